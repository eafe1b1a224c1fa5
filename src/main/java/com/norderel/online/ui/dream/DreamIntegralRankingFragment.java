/*
 * Shows a ranking list of users' dreams taken from the "Integral/getdreamsortlist" endpoint. A
 * pull at the top and a pull at the bottom of the refresh view both lead to loadRanking. It sends
 * the current topLimit as the row count, cancels any request still running and passes the result
 * to a handler built once per fragment. The friends list is owned here and handed to the adapter,
 * so list positions match clicked rows. Listeners registered in three event registries during
 * initData are removed, using the same instances, in releaseResources.
 */
package com.norderel.online.ui.dream;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norderel.online.R;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.model.Dream;
import com.norderel.online.model.Friend;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.event.IndexRegistry;
import com.norderel.online.util.event.PairDataRegistry;
import com.norderel.online.util.event.PairRegistry;
import com.norderel.online.util.event.callback.ChangeListener;
import com.norderel.online.util.event.callback.IntListener;
import com.norderel.online.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class DreamIntegralRankingFragment extends MvcFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshView.FooterRefreshListener, PullToRefreshView.HeaderRefreshListener {
    private HttpTask rankingTask;
    private ResultCallback responseListener;

    private ChangeListener dataListener;
    private IntListener eventListener;

    PullToRefreshView refreshView;
    private ListView listView;
    CommonAdapter<Friend> friendAdapter;
    List<Friend> friends;

    boolean needsRefresh = false;
    /**
     * Row count sent as nTop. A header refresh puts it back to 25, while a load-more sends
     * whatever value the field holds at that moment.
     */
    int topLimit = 25;

    public static DreamIntegralRankingFragment newInstance(Bundle bundle) {
        DreamIntegralRankingFragment fragment = new DreamIntegralRankingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dream_integral_ranking_fragment;
    }

    @Override
    public void initViews() {
        refreshView = (PullToRefreshView) findView(R.id.p2rv);
        refreshView.setBarColor(hostActivity.getResources().getColor(R.color.white));
        listView  = (ListView) findView(R.id.lv);
        listView.setDividerHeight(0);
        listView.setDivider(null);
    }

    @Override
    public void initData() {

        registerDataListeners();

        friends = new ArrayList<>();
        // The adapter wraps this same list instance, so onItemClick can index friends by row
        // position and get the row that was shown.
        friendAdapter = new DreamIntegralRankingAdapter(this, hostActivity, friends, R.layout.item_dream_integral_ranking);
        listView.setAdapter(friendAdapter);

        // Triggers onHeaderRefresh, which makes the first loadRanking(false) request.
        refreshView.startHeaderRefresh();
    }


    @Override
    public void bindListeners() {
        findView(R.id.iv_top_bar_back).setOnClickListener(this);
        listView.setOnItemClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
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
            case R.id.lv:
                // Position i indexes friends directly because the adapter is backed by this list.
                // The row object itself is changed: its friend id is set to its user id before the
                // dream screen opens.
                Friend data = friends.get((i));
                data.setnFriendID(data.getnUserID());
                Bundle args = new Bundle();
                // Only the dream id and name are copied into a new Dream, so the screen opened
                // with code 19 gets no other dream fields.
                Dream dream = new Dream();
                dream.setnDreamID(data.getnDreamID());
                dream.setStrDreamName(data.getStrDreamName());
                args.putSerializable("dream", dream);
                startSubActivity(19, args);
                break;
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadRanking(false);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        loadRanking(true);
    }

    @Override
    public void onResume() {
        // The flag makes a pending reload run once on the next resume, and then it is cleared.
        if(needsRefresh) {
            refreshView.startHeaderRefresh();
            needsRefresh = false;
        }
        super.onResume();
    }

    private void loadRanking(boolean loadMore) {
        // Created on the first load and reused for every later request.
        if(responseListener == null)
            responseListener = new DreamIntegralRankingResultHandler(this);

        if(!loadMore)
            topLimit = 25;

        // Cancelling the previous request keeps an older response from reaching the handler after
        // a newer request has been sent.
        if(rankingTask != null)
            rankingTask.cancel();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("nTop", String.valueOf(topLimit));
        rankingTask = new HttpTask(hostActivity)
                .setPath("Integral/getdreamsortlist")
                .setParams(params)
                .setRequestType(HttpTask.RequestType.ENCRYPT);
        rankingTask.setListener(responseListener);
        rankingTask.execute();
    }

    private void registerDataListeners() {
        dataListener = new DreamIntegralRankingRefreshListener(this);
        eventListener = new DreamIntegralRankingIntListener(this);
        // dataListener is added to both PairRegistry and PairDataRegistry, so releaseResources
        // must remove that same reference from both.
        PairRegistry.getInstance().addListener(dataListener);
        IndexRegistry.getInstance().addListener(eventListener);
        PairDataRegistry.getInstance().addListener(dataListener);
    }

    @Override
    public void releaseResources() {
        // Removal has to happen before the fields are nulled, because the registries are given
        // these exact instances to remove.
        PairRegistry.getInstance().removeListener(dataListener);
        IndexRegistry.getInstance().removeListener(eventListener);
        PairDataRegistry.getInstance().removeListener(dataListener);
        dataListener = null;
        eventListener = null;
        refreshView = null;
        listView = null;
        friendAdapter = null;
        friends = null;
        if(rankingTask != null)
            rankingTask.cancel();
        rankingTask = null;
        responseListener = null;
    }
}
