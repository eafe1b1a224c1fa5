/*
 * Shows one dream feed, picked by the columnCount argument: 0 for hot, 1 for new and 2 for nearby.
 * When its view is created it binds its three list fields to one ListView, builds fresh data lists
 * and adapters, then starts the matching request to Dream/getdreamlist for page 1 with 30 items in
 * descending order. The hot and new requests add their own sort order, and the nearby request adds
 * the saved coordinates. handleNewResult and handleListResult apply results through ListUpdater
 * and end the refresh of parentFragment, the FirstFragment set by its pager adapter. Tapping the
 * empty layout opens the full list screen, and tapping a row opens the detail screen.
 */
package com.norderel.online.ui.dream;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.norderel.online.R;
import com.norderel.online.base.BaseFragment;
import com.norderel.online.base.LifecycleCallbacks;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.model.Dream;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ListUpdater;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.location.LocationManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

/**
 * A fragment representing a list of Items.
 */
public class HotAndNewFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, LifecycleCallbacks {
    /**
     * This takes the class's simple name at construction time.
     */
    private String logTag = HotAndNewFragment.class.getSimpleName();

    /**
     * Drops the views, lists, adapters and parent reference, then cancels any of the three
     * requests that are still pending.
     */
    @Override
    public void releaseResources() {
        parentFragment = null;
        nearbyList = null;
        newList = null;
        hotList = null;
        logTag = null;
        newData = null;
        nearbyData = null;
        hotData = null;
        nearbyAdapter = null;
        newAdapter = null;
        hotAdapter = null;
        if (newTask != null) {
            newTask.cancel();
        }
        if (hotTask != null) {
            hotTask.cancel();
        }
        if (nearbyTask != null) {
            nearbyTask.cancel();
        }
    }

    /**
     * Argument key for the feed selector that onCreate reads into columnCount.
     */
    private static final String ARG_COLUMN_COUNT = "column-count";
    private static final String ARG_ITEM_TYPE = "item_type";
    /**
     * Defaults to 1 (the new feed) when no arguments are set.
     */
    private int columnCount = 1;
    private String itemType = "";
    /**
     * Set by FirstFragment's pager adapter after newInstance. loadNearbyList and both result
     * handlers dereference it, so it must be set before the view is created.
     */
    public FirstFragment parentFragment;
    /*获取列表数据的请求*/
    private HttpTask hotTask;
    private HttpTask newTask;
    private HttpTask nearbyTask;
    /*其他控件*/
    private ListView hotList;
    ListView newList;
    private ListView nearbyList;
    private RelativeLayout emptyLayout;
    /*列表数据*/
    private List<Dream> hotData;
    List<Dream> newData;
    private List<Dream> nearbyData;
    /*列表数据适配器*/
    private CommonAdapter<Dream> hotAdapter;
    CommonAdapter<Dream> newAdapter;
    private CommonAdapter<Dream> nearbyAdapter;
    private boolean loaded = false;
    /**
     * The one endpoint for all three feeds, and the prefix of each feed's cache key.
     */
    final private String listUrl = "Dream/getdreamlist";

    /**
     * Android needs a public no-argument constructor to recreate the fragment; the values come
     * from the arguments set in newInstance.
     */
    public HotAndNewFragment() {
    }

    /**
     * columnCount selects the feed; itemType is only written to the log.
     */
    public static HotAndNewFragment newInstance(int columnCount, String itemType) {
        HotAndNewFragment fragment = new HotAndNewFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        args.putString(ARG_ITEM_TYPE, itemType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(logTag, "onCreate: mFirstFragment= " + parentFragment);
        if (getArguments() != null) {
            // getString returns null when the key is missing, so itemType can be null.
            columnCount = getArguments().getInt(ARG_COLUMN_COUNT);
            itemType = getArguments().getString(ARG_ITEM_TYPE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.w(logTag, "onAttach: mFirstFragment= " + parentFragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Order matters: onLoad finds the views and attaches listeners, onRefresh creates the data
        // lists and adapters, and only then does a load start, because the loads touch
        // emptyLayout.
        rootView = inflater.inflate(R.layout.fragment_items, container, false);
        onLoad();
        onRefresh();
        Log.w(logTag, "onCreateView: columnCount=" + columnCount
                + ",type=" + itemType);
        // A columnCount outside 0 to 2 starts no request.
        if (columnCount == 0) {
            loadHotList();
        } else if (columnCount == 1) {
            loadNewList();
        } else if (columnCount == 2) {
            loadNearbyList();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.w(logTag, "onResume: columnCount=" + columnCount
                + ",type=" + itemType);
    }

    /*加载方法*/
    private void loadHotList() {
        // TreeMap keeps the parameters sorted by key. The cache key is the path plus 87985 plus
        // "dream", the same number onClick passes as the type for this feed.
        HotAndNewResultHandler listener = new HotAndNewResultHandler(this);
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("nPage", "1");
        params.put("nPageSize", "30");
        params.put("strOrderBy", "DESC");
        params.put("strOrder", "Hot");

        if (hotTask != null) {
            hotTask.cancel();
        }
        hotTask = new HttpTask(hostActivity)
                .setRequestType(HttpTask.RequestType.NO_ENCRYPT)
                .setPath(listUrl)
                .setParams(params)
                .setCacheEnabled(true)
                .setCacheKey(listUrl + String.valueOf(87985) + "dream");
        hotTask.setListener(listener);
        hotTask.execute();
        // The empty layout is shown as soon as the request starts.
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Same as loadHotList but ordered by "New", with 23652 in the cache key.
     */
    private void loadNewList() {
        ResultCallback listener = HotAndNewResultDelegate.create(this);

        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("nPage", "1");
        params.put("nPageSize", "30");
        params.put("strOrderBy", "DESC");
        params.put("strOrder", "New");

        if (newTask != null) {
            newTask.cancel();
        }
        newTask = new HttpTask(hostActivity)
                .setRequestType(HttpTask.RequestType.NO_ENCRYPT)
                .setPath(listUrl)
                .setParams(params)
                .setCacheEnabled(true)
                .setCacheKey(listUrl + String.valueOf(23652) + "dream");
        newTask.setListener(listener);
        newTask.execute();
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /*数据加载完成后调用*/
    final void handleListResult(Result result) {
        if (result.getnFlag() == 1) {
            if (ListUpdater.refreshDreamList(result, nearbyData, nearbyAdapter,
                    parentFragment.refreshView)) {
                parentFragment.refreshView.onRefreshComplete();
            }
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
    }

    /**
     * Reads the coordinates stored by FirstFragment.saveLocation. Only the latitude is checked; if
     * it is not valid, a toast is shown, the parent's refresh ends, and no request is made.
     */
    private void loadNearbyList() {
        String lati = PrefsUtil.getStringByRes(R.string.OnLine_LATITUDE);
        String longt = PrefsUtil.getStringByRes(R.string.OnLine_LONGITUDE);
        if (!LocationManager.isValidCoordinate(lati)) {
            ToastUtils.showShortToast(R.string.error_no_location);
            parentFragment.refreshView.onRefreshComplete();
            return;
        }
        ResultCallback listener = HotAndNewResultRelay.create(this);

        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("nPage", "1");
        params.put("nPageSize", "30");
        params.put("strOrderBy", "DESC");
        params.put("strLat", lati);
        params.put("strLng", longt);

        if (nearbyTask != null) {
            nearbyTask.cancel();
        }
        nearbyTask = new HttpTask(hostActivity)
                .setRequestType(HttpTask.RequestType.NO_ENCRYPT)
                .setPath(listUrl)
                .setParams(params)
                .setCacheEnabled(true)
                .setCacheKey(listUrl + String.valueOf(14785) + "dream");
        nearbyTask.setListener(listener);
        nearbyTask.execute();
        emptyLayout.setVisibility(View.VISIBLE);
    }

    /*数据加载完成后调用*/
    void handleNewResult(Result result) {
        if (result.getnFlag() == 1) {
            if (ListUpdater.refreshDreamList(result, hotData, hotAdapter, parentFragment.refreshView)) {
                hotList.setAdapter(hotAdapter);
                parentFragment.finishRefreshIfReady();
            }
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
    }

    @Override
    public void onLoad() {
        // All three list fields look up the same view id, so they point to one ListView. Its
        // adapter is whichever setAdapter call ran last.
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.rl_xm_more_again);
        hotList = (ListView) rootView.findViewById(R.id.gridView_comm);
        newList = (ListView) rootView.findViewById(R.id.gridView_comm);
        nearbyList = (ListView) rootView.findViewById(R.id.gridView_comm);

        onRelease();
    }

    @Override
    public void onRefresh() {
        // Each call makes new data lists and adapters; after the three setAdapter calls the shared
        // ListView shows nearbyAdapter.
        newData = new ArrayList<>();
        hotData = new ArrayList<>();
        nearbyData = new ArrayList<>();
        hotAdapter = new HotAndNewDreamAdapter(this, hostActivity, hotData, R.layout.item_first);
        hotList.setAdapter(hotAdapter);
        newAdapter = new HotAndNewNoDistanceAdapter(this, hostActivity, newData, R.layout.item_first);
        newList.setAdapter(newAdapter);

        nearbyAdapter = new HotAndNewPublishTimeAdapter(this, hostActivity, nearbyData, R.layout.item_first);
        nearbyList.setAdapter(nearbyAdapter);

        hotList.setFocusable(false); //能解决跳转的问题
        newList.setFocusable(false);//能解决跳转的问题
        nearbyList.setFocusable(false);//能解决跳转的问题

        // The shared list is measured here while its lists are still empty, right after they are
        // rebuilt.
        setListHeight(newList);
        setListHeight(hotList);
        setListHeight(nearbyList);
    }

    @Override
    public void onRelease() {
        // Each setOnItemClickListener call replaces the previous one on the shared ListView, and
        // all three set this fragment.
        emptyLayout.setOnClickListener(this);
        nearbyList.setOnItemClickListener(this);
        hotList.setOnItemClickListener(this);
        newList.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Runs only for emptyLayout clicks. It opens the full list screen titled for this feed,
        // passing the same type number used in that feed's cache key.
        switch (columnCount) {
            case 0:
                openDreamList("最热项目", 87985);
                break;
            case 1:
                openDreamList("最新项目", 23652);
                break;
            case 2:
                openDreamList("附近项目", 14785);
                break;
        }
    }

    private void openDreamList(String title, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("dream_title", title);
        bundle.putInt("dream_type", type);
        startSubActivity(17, bundle);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Bundle b = new Bundle();
        Log.w(logTag, "onItemClick: " + columnCount);
        switch (columnCount) {
            case 0:
                b.putSerializable("dream", newData.get(i));
                startSubActivity(19, b);
                break;
            case 1:
                b.putSerializable("dream", nearbyData.get(i));
                startSubActivity(19, b);
                break;
            case 2:
                b.putSerializable("dream", hotData.get(i));
                startSubActivity(19, b);
                break;
        }
    }

    /**
     * Sums every row's height measured with an unspecified spec (0), adds one divider between each
     * pair of rows, and fixes that as the list height. For example, 3 rows of 100 px with a 2 px
     * divider give 300 + 2 × 2 = 304 px.
     */
    public void setListHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        int totalHeight = 0;
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View view = adapter.getView(i, null, listView);
                view.measure(0, 0);
                totalHeight += view.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }

    /**
     * Treats time as seconds since the epoch and formats it as yyyy-MM-dd in the device's default
     * time zone; "86400" gives 1970-01-02 when that zone is UTC. A null or non-numeric string
     * throws NumberFormatException.
     */
    public String formatDate(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Long myLong = Long.valueOf(time);
        Date date = new Date(myLong * 1000L);
        return sdf.format(date);
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onPause() {
        super.onPause();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }
}
