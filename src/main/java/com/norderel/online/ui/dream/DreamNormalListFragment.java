/*
 * Shows a grid of dreams for one list type taken from the fragment arguments, with pull-to-refresh
 * and load-more. onRefresh checks the arguments first; if they fail, the screen backs out, and
 * otherwise it sets the title and adapter and starts the first header refresh. Every refresh or
 * load-more goes through loadList. For the nearby type it first obtains a location when no valid
 * latitude is stored. requestDreams then builds parameters that depend on the type and replaces
 * any request still in flight. The newest and hottest types grow a page size and use a cache per
 * type, while the other types page by number.
 */
package com.norderel.online.ui.dream;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.base.LifecycleCallbacks;
import com.norderel.online.base.SubBasicFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.model.Dream;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.DailyViewHelper;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.event.SerialRegistry;
import com.norderel.online.util.event.callback.ObjectListener;
import com.norderel.online.util.location.LocationManager;
import com.norderel.online.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class DreamNormalListFragment extends SubBasicFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener, LifecycleCallbacks,
        PullToRefreshView.FooterRefreshListener, PullToRefreshView.HeaderRefreshListener {

    private HttpTask listTask;
    private ResultCallback responseListener;

    private ObjectListener dataListener;

    PullToRefreshView refreshView;
    private GridView gridView;
    List<Dream> dreams;
    CommonAdapter<Dream> dreamAdapter;

    private String title;
    private int dreamType;
    private boolean sortedByHot = false;
    /**
     * Starting size for the hottest list. Each hot request adds 20 before sending, whether it
     * comes from a refresh or a load-more, so the first asks for 30 items and the next for 50.
     */
    private int hotPageSize = 10;
    /**
     * Starting size for the newest list, grown by 20 on each request in the same way: 30, then 50,
     * then 70.
     */
    private  int newPageSize = 10;


    /**
     * Page number sent for category and nearby lists. It is always reset to 1 for the newest and
     * hottest types.
     */
    int page = 1;

    public static DreamNormalListFragment newInstance(Bundle bundle) {
        DreamNormalListFragment fragment = new DreamNormalListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    public DreamNormalListFragment() {
        // Built in the constructor so the listener already exists when onRefresh registers it and
        // when releaseResources removes it.
        dataListener = new DreamNormalListSerializableListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.common_gv_sub_fragment,container,false);
        onLoad();
        return rootView;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // onRefresh runs before the superclass call and uses the views that onLoad found during
        // onCreateView.
        onRefresh();
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public void onLoad() {
        rootView.findViewById(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        refreshView = (PullToRefreshView) rootView.findViewById(R.id.p2rv);
        gridView = (GridView) rootView.findViewById(R.id.gv);
        // Listeners are attached as soon as the views are found.
        onRelease();
    }
    @Override
    public void onRefresh() {
        if(!hasValidArgs()) {
            // With invalid arguments the screen closes without setting up a list or adapter.
            onBackPressed();
        }else{
            SerialRegistry.getInstance().addListener(dataListener);
            ((TextView) rootView.findViewById(R.id.tv_top_bar_title)).setText(title);
            dreams = new ArrayList<>();
            dreamAdapter = DailyViewHelper.newDreamAdapter(hostActivity, dreams, dreamType);
            gridView.setAdapter(dreamAdapter);
            // Starts the first load through onHeaderRefresh.
            refreshView.startHeaderRefresh();
        }
    }


    /**
     * Fills title and dreamType while it checks them. The arguments are valid only when
     * dream_title is present and non-empty and dream_type is present and non-zero. A missing title
     * key skips the type check entirely.
     */
    private boolean hasValidArgs() {
        boolean valid = false;
        if(arguments.containsKey("dream_title")) {
            title = arguments.getString("dream_title");
            if(!TextUtils.isEmpty(title) && arguments.containsKey("dream_type")) {
                dreamType = arguments.getInt("dream_type");
                if(dreamType != 0)
                    valid = true;
            }
        }
        return valid;
    }

    @Override
    public void onRelease() {
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        gridView.setOnItemClickListener(this);
        rootView.findViewById(R.id.iv_top_bar_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.gv:
                DreamBagDetailFragment.start(hostActivity, dreams.get(i));
                break;
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadList(false);
        // The pull indicator is closed right after the request is started, not when its response
        // comes back.
        refreshView.onRefreshComplete();
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        loadList(true);
        refreshView.onRefreshComplete();
    }

    private void loadList(boolean loadMore) {
        // type 14785 lists nearby dreams and needs a stored location
        if(dreamType == 14785 && !LocationManager.isValidCoordinate(PrefsUtil.getStringByRes(R.string.OnLine_LATITUDE)))
            locateThenLoad(loadMore);
        else
            requestDreams(loadMore);
    }

    private void locateThenLoad(boolean loadMore) {
        // The callback keeps loadMore, so the same kind of load can continue once a location
        // arrives.
        DreamNormalListLocationCallback callback = new DreamNormalListLocationCallback(this, loadMore);
        LocationManager.getInstance().startLocation(hostActivity, callback);
    }

    /**
     * Package-visible so the location callback can resume loading here.
     */
    final void requestDreams(boolean loadMore) {
        String lat = PrefsUtil.getStringByRes(R.string.OnLine_LATITUDE),
               lon = PrefsUtil.getStringByRes(R.string.OnLine_LONGITUDE);

        // Checked again because this method is also reached from the location callback. If
        // locating left no valid latitude, the user sees a toast and the refresh indicator is
        // closed. Only the latitude is tested, not the longitude.
        if(dreamType == 14785 && !LocationManager.isValidCoordinate(lat)) {
            ToastUtils.showShortToast(R.string.error_no_location);
            refreshView.onRefreshComplete();
            return;
        }

        if(responseListener == null)
            responseListener = new DreamNormalListResultHandler(this);

        // The category and nearby lists page on: a load-more asks for the next page, a refresh
        // for the first. The hot and newest lists grow their size instead.
        page = loadMore && dreamType != 23652 && dreamType != 87985 ? page + 1 : 1;
        TreeMap<String, String> params = new TreeMap<>();
        // For example, a category list on page 3 sends nPage 4 on load-more and 1 on refresh.
        params.put("nPage", String.valueOf(page));
        // Category and nearby requests always ask for 50 items per page.
        params.put("nPageSize", String.valueOf(50));
        params.put("strOrderBy", "DESC");
        // type 23652: newest dreams
        if(dreamType == 23652){
            // This type sends its own map with no page number, holding only the grown size and the
            // ordering.
            TreeMap<String, String> params2 = new TreeMap<>();
            newPageSize +=20;
            params2.put("nPageSize", String.valueOf(newPageSize));
            params2.put("strOrderBy", "DESC");
            params2.put("strOrder", "New");
            // A request still running is cancelled before its replacement is created, here and in
            // the other two branches, so only the latest request reports to the handler.
            if (listTask != null)
                listTask.cancel();
            // The cache key includes the type number, so the newest and hottest lists keep
            // separate cache entries.
            listTask = new HttpTask(hostActivity)
                    .setRequestType(HttpTask.RequestType.NO_ENCRYPT)
                    .setPath("Dream/getdreamlist")
                    .setParams(params2)
                    .setCacheEnabled(true)
                    .setCacheKey("Dream/getdreamlist" + String.valueOf(23652) + "dream");
            listTask.setListener(responseListener);
            listTask.execute();
            sortedByHot = false;
        // type 87985: hottest dreams
        }else if(dreamType == 87985) {
            params.put("strOrder", "Hot");
            sortedByHot = true;
            hotPageSize +=20;
            TreeMap<String, String> params2 = new TreeMap<>();
            params2.put("nPageSize", ""+hotPageSize);
            params2.put("strOrderBy", "DESC");
            params2.put("strOrder", "Hot");
            if(listTask != null)
                listTask.cancel();
            listTask = new HttpTask(hostActivity)
                    .setRequestType(HttpTask.RequestType.NO_ENCRYPT)
                    .setPath("Dream/getdreamlist")
                    .setParams(params2)
                    .setCacheEnabled(true)
                    .setCacheKey("Dream/getdreamlist" + String.valueOf(87985) + "dream");
            listTask.setListener(responseListener);
            listTask.execute();
            sortedByHot = false;
        }else {
            if (dreamType == 14785) {
                // Nearby dreams are filtered by the stored coordinates. Any other type number is
                // sent as the category id.
                params.put("strLat", lat);
                params.put("strLng", lon);
            } else
                params.put("nCategoryID", String.valueOf(dreamType));
            if(listTask != null)
                listTask.cancel();
            // Category and nearby requests are built without caching, unlike the newest and
            // hottest lists.
            listTask = new HttpTask(hostActivity)
                    .setRequestType(HttpTask.RequestType.NO_ENCRYPT)
                    .setPath("Dream/getdreamlist")
                    .setParams(params);
            listTask.setListener(responseListener);
            listTask.execute();
        }
    }


    @Override
    public void releaseResources() {
        // Unregisters the same listener instance that onRefresh registered.
        SerialRegistry.getInstance().removeListener(dataListener);
        dataListener = null;
        if(listTask != null)
            listTask.cancel();
        listTask = null;
        refreshView = null;
        gridView = null;
        dreams = null;
        dreamAdapter = null;
        title = null;
        sortedByHot = true;
    }

}
