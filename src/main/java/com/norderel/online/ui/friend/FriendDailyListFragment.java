/*
 * Lists the diary entries of one user, with pull-to-refresh and paged loading from the encrypted
 * "Diary/getdiarylist" endpoint. The user is the friend given by "friend_id", or the logged-in
 * user when "daily_is_mine" is set. onCreateView inflates the layout and calls onLoad, which finds
 * the views and then calls onRelease to bind the click and refresh listeners. onActivityCreated
 * then calls onRefresh, which reads the arguments, registers three listeners with shared
 * registries, builds the adapter and starts a header refresh. Header refresh reloads from page 1,
 * while footer refresh requests page as it stands. DiaryLoadCallback receives this fragment to
 * handle the results. releaseResources unregisters the listeners, cancels the request and clears
 * the views.
 */
package com.norderel.online.ui.friend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.LifecycleCallbacks;
import com.norderel.online.base.SubBasicFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.model.Daily;
import com.norderel.online.model.Dream;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.util.DailyViewHelper;
import com.norderel.online.util.event.IndexRegistry;
import com.norderel.online.util.event.PairRegistry;
import com.norderel.online.util.event.QueueRegistry;
import com.norderel.online.util.event.callback.ChangeListener;
import com.norderel.online.util.event.callback.IntListener;
import com.norderel.online.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 好友动态日程列表
 */
public class FriendDailyListFragment extends SubBasicFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, LifecycleCallbacks,
        PullToRefreshView.HeaderRefreshListener, PullToRefreshView.FooterRefreshListener {

    private ListView listView;
    PullToRefreshView refreshView; //下拉刷新、上拉加载控件
    TextView emptyNotice;
    List<Daily> dailyList;
    CommonAdapter<Daily> dailyAdapter;
    private HttpTask requestTask;
    private ChangeListener dailyListener;
    private IntListener dreamListener;
    private IntListener userListener;
    /**
     * Stays 0 when neither argument supplies an id.
     */
    int userId = 0;
    /**
     * Only reset to 1 in this class, never advanced here; footer loads send whatever value it
     * holds.
     */
    int page = 1;
    private boolean isMine = false;
    private ImageView addButton;

    public static FriendDailyListFragment newInstance(Bundle args) {
        FriendDailyListFragment fragment = new FriendDailyListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.common_lv_sub_fragment, container, false);
        // onLoad also binds the listeners through onRelease, so views and listeners are ready
        // before onActivityCreated triggers the first load.
        onLoad();
        return rootView;
    }

    /**
     * onRefresh runs before the superclass handles the callback, so arguments, listeners and the
     * adapter are ready by then.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        onRefresh();
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 初始化控件
     */
    @Override
    public void onLoad() {
        rootView.findViewById(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        listView = (ListView) rootView.findViewById(R.id.lv);
        listView.setDividerHeight(0);
        refreshView = (PullToRefreshView) rootView.findViewById(R.id.p2rv);
        emptyNotice = (TextView) rootView.findViewById(R.id.tv_notice);
        String prefix = hostActivity.getString(R.string.publish);
        String notice = prefix + hostActivity.getString(R.string.daily);
        emptyNotice.setText(hostActivity.getString(R.string.error_myself_nothing, notice));
        onRelease();
    }

    /**
     * 异步数据初始化
     */
    @Override
    public void onRefresh() {
        if (!readArguments()) {
            onBackPressed();
            return;
        }
        registerListeners();
        TextView textView = (TextView) rootView.findViewById(R.id.tv_top_bar_title);
        textView.setText(isMine ? R.string.me_my_daily : R.string.friend_he_daily);
        // An existing list is kept, but a new adapter is built on every call, so the list view
        // always gets a fresh adapter over the same data.
        if (dailyList == null) dailyList = new ArrayList<>();
        dailyAdapter = DailyViewHelper.newDailyAdapter(this, null, dailyList, true, isMine);
        listView.setAdapter(dailyAdapter);
        // Starts the header refresh, whose listener was set in onRelease, so the first page loads
        // without user action.
        refreshView.startHeaderRefresh();
    }

    private boolean readArguments() {
        // Either key is enough. Having only "daily_is_mine" leaves userId at 0 unless that flag is
        // true.
        if (arguments == null
                || (!arguments.containsKey("friend_id") && !arguments.containsKey("daily_is_mine"))) {
            return false;
        }
        userId = arguments.getInt("friend_id", 0);
        isMine = arguments.getBoolean("daily_is_mine");
        // When the list is the user's own, the login user id replaces any friend id, and the add
        // button is shown.
        if (isMine) {
            userId = OnLineApp.getLoginUserId();
            addButton = (ImageView) rootView.findViewById(R.id.imageoutxxtop);
            addButton.setVisibility(View.VISIBLE);
            addButton.setOnClickListener(FriendDailyListFragment.this);
        }
        return true;
    }

    /**
     * 绑定监听器
     */
    @Override
    public void onRelease() {
        rootView.findViewById(R.id.iv_top_bar_back).setOnClickListener(this);
        listView.setOnItemClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
            case R.id.imageoutxxtop:
                startSubActivity(20, new Bundle());
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv:
                Bundle bundle = new Bundle();
                // position indexes dailyList directly, which holds only while the list view has no
                // header rows.
                Daily daily = dailyList.get(position);
                Dream dream = new Dream();
                dream.setnDreamID(daily.getnDreamID());
                dream.setStrDreamName(daily.getStrDreamName());
                bundle.putSerializable("dream", dream);
                bundle.putSerializable("daily", daily);
                bundle.putInt("daily_type", 65469490);
                startSubActivity(25, bundle);
                break;
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadDailies(false);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        loadDailies(true);
    }

    private void loadDailies(boolean append) {
        //create listener
        DiaryLoadCallback listener = new DiaryLoadCallback(this);
        //構造參數
        if (!append) {
            // A header refresh restarts at page 1 and re-enables load-more, which may have been
            // turned off after an earlier last page.
            page = 1;
            refreshView.setEnablePullLoadMoreDataStatus(true);
        }
        TreeMap<String, String> map = new TreeMap<>();
        map.put("nPage", String.valueOf(page));
        map.put("nPageSize", String.valueOf(OnLineApp.getPageSize()));
        map.put("strOrderBy", "DESC");
        map.put("nUserID", String.valueOf(userId));
        // Cancelling the running request keeps header and footer loads from overlapping.
        if (null != requestTask) requestTask.cancel();
        requestTask = new HttpTask(hostActivity)
                .setRequestType(HttpTask.RequestType.ENCRYPT).setPath("Diary/getdiarylist").setParams(map);
        requestTask.setListener(listener);
        requestTask.execute();
    }

    /**
     * Each listener is added to a shared registry. releaseResources() must remove all three, or the
     * registries keep holding this fragment.
     */
    private void registerListeners() {//注册监听
        dailyListener = new DiaryMoveListener(this);
        dreamListener = new DiaryDeleteListener(this);
        userListener = new DiaryUpdateListener(this);
        QueueRegistry.getInstance().addListener(userListener);
        PairRegistry.getInstance().addListener(dailyListener);
        IndexRegistry.getInstance().addListener(dreamListener);
    }

    @Override
    public void releaseResources() {
        //反注册
        QueueRegistry.getInstance().removeListener(userListener);
        PairRegistry.getInstance().removeListener(dailyListener);
        IndexRegistry.getInstance().removeListener(dreamListener);
        userListener = null;
        dailyListener = null;
        dreamListener = null;
        listView = null;
        refreshView = null;
        emptyNotice = null;
        dailyList = null;
        dailyAdapter = null;
        // The request is cancelled before its reference is cleared, so no load keeps running after
        // release.
        if (null != requestTask) requestTask.cancel();
        requestTask = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
