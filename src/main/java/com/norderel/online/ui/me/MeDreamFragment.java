/*
 * Shows one of the user's dream lists (published, followed, supported or joined) in a
 * pull-to-refresh grid, chosen by an int under PREF_DREAM_TYPE in the arguments. onCreateView
 * finds views and wires listeners. onActivityCreated validates the type, subscribes followListener
 * to SerialRegistry, sets the titles, builds the adapter and starts a header refresh; a header
 * refresh loads page 1 through loadDreams(false). DreamListLoadCallback merges each page and
 * advances pageNo, while DreamFollowListener edits the same list on follow events.
 */
package com.norderel.online.ui.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.LifecycleCallbacks;
import com.norderel.online.base.SubBasicFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.model.Dream;
import com.norderel.online.net.ApiClient;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.ui.dream.DreamBagDetailFragment;
import com.norderel.online.util.DailyViewHelper;
import com.norderel.online.util.event.SerialRegistry;
import com.norderel.online.util.event.callback.ObjectListener;
import com.norderel.online.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 我的梦想
 */
public class MeDreamFragment extends SubBasicFragment implements View.OnClickListener, AdapterView.OnItemClickListener, LifecycleCallbacks,
        PullToRefreshView.FooterRefreshListener, PullToRefreshView.HeaderRefreshListener {
    /**
     * MeFragment puts the type under the same literal key, so the two must stay equal.
     */
    public static final String PREF_DREAM_TYPE = "me_dream_type";
    /**
     * The type codes only need to be distinct and non-zero, since readDreamType treats 0 as
     * missing.
     */
    public static final int TYPE_PUBLISH = 14563;// 发布
    public static final int TYPE_ATTENTION = 24563;//关注
    public static final int TYPE_SUPPORT = 34986;// 支持
    public static final int TYPE_PARTICIPATE = 2435;// 参与

    PullToRefreshView refreshView;
    private GridView gridView;

    TextView noticeText;

    int dreamType;

    /**
     * Mutated by both DreamListLoadCallback and DreamFollowListener; recreated empty on each
     * setupAdapter.
     */
    List<Dream> dreams;
    CommonAdapter<Dream> dreamAdapter;

    private HttpTask httpTask;

    /**
     * 1-based page sent with the next request; reset to 1 on a header refresh and incremented by
     * DreamListLoadCallback after a page with flag 1.
     */
    int pageNo = 1;

    public static MeDreamFragment newInstance(Bundle args) {
        MeDreamFragment fragment = new MeDreamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.common_gv_sub_fragment, container, false);
        onLoad();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        onRefresh();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onLoad() {
        noticeText = rootView.findViewById(R.id.tv_notice);
        rootView.findViewById(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        refreshView = rootView.findViewById(R.id.p2rv);
        gridView = rootView.findViewById(R.id.gv);
        onRelease();
    }

    @Override
    public void onRefresh() {
        // A missing or zero type leaves nothing to show, so the screen closes instead.
        if (!readDreamType()) {
            onBackPressed();
        } else {
            if (dreamType == TYPE_ATTENTION) {
                rootView.findViewById(R.id.top).setVisibility(View.GONE);
            }

            // Removed again in releaseResources. followListener is non-null here because field
            // initializers run when the fragment is constructed, wherever they appear in the
            // source.
            SerialRegistry.getInstance().addListener(followListener);
            setTitle();
            setupAdapter();
        }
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.gv:
                DreamBagDetailFragment.start(hostActivity, dreams.get(position));
                break;
        }
    }

    /**
     * Returns true only when the key is present and its value is non-zero; a zero value still gets
     * stored in dreamType before false is returned.
     */
    private boolean readDreamType() {
        boolean flag = false;
        if (arguments != null && arguments.containsKey(PREF_DREAM_TYPE)) {
            dreamType = arguments.getInt(PREF_DREAM_TYPE);
            if (dreamType != 0) {
                flag = true;
            }
        }
        return flag;
    }

    /**
     * Picks the title and the empty-list suffix, which is formatted into error_myself_nothing. For
     * TYPE_SUPPORT the suffix is the support string followed by the dream string. An unknown type
     * keeps the me_my_dream title and an empty suffix.
     */
    private void setTitle() {
        int resId = R.string.me_my_dream;
        String noticeSuffix = "";
        switch (dreamType) {
            case TYPE_PUBLISH:
                resId = R.string.me_my_dream;
                noticeSuffix = hostActivity.getString(R.string.publish) + hostActivity.getString(R.string.dream);
                break;
            case TYPE_ATTENTION:
                resId = R.string.me_my_attention;
                noticeSuffix = hostActivity.getString(R.string.attention) + hostActivity.getString(R.string.dream);
                break;
            case TYPE_SUPPORT:
                resId = R.string.me_my_support_dream;
                noticeSuffix = hostActivity.getString(R.string.support) + hostActivity.getString(R.string.dream);
                break;
            case TYPE_PARTICIPATE:
                resId = R.string.me_my_participate_dream;
                noticeSuffix = hostActivity.getString(R.string.participate) + hostActivity.getString(R.string.dream);
                break;
        }
        ((TextView) rootView.findViewById(R.id.tv_top_bar_title)).setText(resId);
        noticeText.setText(hostActivity.getString(R.string.error_myself_nothing, noticeSuffix));
    }

    /**
     * Each call makes a new list and adapter, so earlier rows are dropped before the header
     * refresh reloads from page 1.
     */
    private void setupAdapter() {
        dreams = new ArrayList<Dream>();
        dreamAdapter = DailyViewHelper.newDefaultDreamAdapter(hostActivity, dreams);
        gridView.setAdapter(dreamAdapter);
        refreshView.startHeaderRefresh();
    }

    /**
     * footFresh false is a header refresh: the page resets to 1 and load-more is re-enabled. true
     * requests the current pageNo. Two successful loads leave pageNo at 3, so the next footer
     * refresh sends nPage=3.
     */
    private void loadDreams(boolean footFresh) {
        ResultCallback callback = new DreamListLoadCallback(this);
        if (!footFresh) {
            pageNo = 1;
            refreshView.setEnablePullLoadMoreDataStatus(true);
        }

        TreeMap<String, String> param = new TreeMap<String, String>();
        param.put("nPage", String.valueOf(pageNo));
        param.put("nPageSize", String.valueOf(OnLineApp.getPageSize()));
        param.put("strOrderBy", "DESC");
        // Published dreams are filtered by the logged-in user's ID and the other three types by a
        // strType value. A type matching none of the constants sends paging and order only.
        if (dreamType == TYPE_PUBLISH) {
            param.put("nUserID", ApiClient.getUserId());
        } else if (dreamType == TYPE_ATTENTION) {
            param.put("strType", "myfollow");
        } else if (dreamType == TYPE_SUPPORT) {
            param.put("strType", "mysupport");
        } else if (dreamType == TYPE_PARTICIPATE) {
            param.put("strType", "myteam");
        }

        // Only one task is tracked; a previous one still held here is cancelled before the new one
        // takes its place.
        if (httpTask != null) {
            httpTask.cancel();
        }
        httpTask = new HttpTask(hostActivity).setRequestType(HttpTask.RequestType.NO_ENCRYPT).setPath("Dream/getdreamlist").setParams(param);
        httpTask.setListener(callback);
        httpTask.execute();
    }


    private ObjectListener followListener = new DreamFollowListener(this);

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadDreams(false);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        loadDreams(true);
    }

    /**
     * The follow listener is removed before dreams is nulled, because DreamFollowListener iterates
     * that list on every event.
     */
    @Override
    public void releaseResources() {
        SerialRegistry.getInstance().removeListener(followListener);
        followListener = null;
        if (httpTask != null) {
            httpTask.cancel();
        }
        httpTask = null;
        refreshView = null;
        gridView = null;
        dreams = null;
        dreamAdapter = null;
    }
}
