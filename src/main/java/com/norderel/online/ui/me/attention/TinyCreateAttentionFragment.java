/*
 * Shows a pull-to-refresh, paged list of followed goods from Goods/myfollowgoods, and tapping a
 * row opens sub-activity 61 with that Goods. A header pull reloads from page 1 and a footer pull
 * fetches the next page. Both go through loadGoods, which sends an encrypted HttpTask whose
 * TinyCreateResultCallback hands the Result to handleResult. handleResult lets ListUpdater update
 * goodsList and the adapter, and advances pageNumber on success. A TinyCreateRefreshCallback
 * registered with RangeRegistry can restart the header refresh from elsewhere; releaseViews
 * unregisters it and cancels any pending request.
 */
package com.norderel.online.ui.me.attention;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.model.Goods;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ListUpdater;
import com.norderel.online.util.event.RangeRegistry;
import com.norderel.online.util.event.callback.IntListener;
import com.norderel.online.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class TinyCreateAttentionFragment extends MvcFragment implements AdapterView.OnItemClickListener,
        PullToRefreshView.FooterRefreshListener, PullToRefreshView.HeaderRefreshListener
{
    PullToRefreshView refreshView;
    private ListView listView;
    private List<Goods> goodsList;
    private CommonAdapter<Goods> goodsAdapter;
    private HttpTask goodsTask;
    /**
     * 1-based page to request next: reset to 1 by a header refresh and incremented only by a
     * result with flag 1.
     */
    private int pageNumber = 1;
    /**
     * Registered in initData and unregistered in releaseViews before being nulled, so
     * registrations stay balanced.
     */
    private IntListener refreshCallback = new TinyCreateRefreshCallback(this);

    public static TinyCreateAttentionFragment newInstance(Bundle args)
    {
        TinyCreateAttentionFragment fragment = new TinyCreateAttentionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.common_lv_sub_fragment;
    }

    @Override
    public void initViews()
    {
        refreshView = (PullToRefreshView) findView(R.id.p2rv);
        listView = (ListView) findView(R.id.lv);
        listView.setDivider(null);
        listView.setDividerHeight(0);

        findView(R.id.top).setVisibility(View.GONE);

    }

    @Override
    public void initData()
    {
        RangeRegistry.getInstance().register(refreshCallback);
        goodsList = new ArrayList<Goods>();
        goodsAdapter = new TinyCreateGoodsAdapter(this, hostActivity, goodsList,
                R.layout.item_tiny_create);
        listView.setAdapter(goodsAdapter);
        refreshView.startHeaderRefresh();
    }

    @Override
    public void bindListeners()
    {
        listView.setOnItemClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        switch (adapterView.getId())
        {
            case R.id.lv:
                Bundle args = new Bundle();
                // The clicked position indexes goodsList directly, so the list and the adapter
                // must hold the same items in the same order.
                args.putSerializable("goods", goodsList.get(i));
                startSubActivity(61, args);
                break;
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView pullToRefreshView)
    {
        loadGoods(false);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView pullToRefreshView)
    {
        loadGoods(true);
    }

    void handleResult(Result result)
    {
        // ListUpdater receives the page number before it is incremented, so it sees the page that
        // was actually requested.
        ListUpdater.refreshGoodsList(result, goodsList, pageNumber,
                goodsAdapter, refreshView);
        // The next load-more asks for the page after the one just shown.
        if (result.getnFlag() == 1) pageNumber++;
    }

    private void loadGoods(boolean isLoadMore)
    {
        // A new callback for each request, bound to this fragment.
        ResultCallback resultCallback = TinyCreateResultCallback.create(this);
        if (!isLoadMore)
        {
            // A header refresh starts over. For example, after pages 1 and 2 have loaded,
            // pageNumber is 3; it drops back to 1 here, and loading more is enabled again.
            pageNumber = 1;
            refreshView.setEnablePullLoadMoreDataStatus(true);
        }
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("nPage", String.valueOf(pageNumber));
        params.put("nPageSize", String.valueOf(OnLineApp.getPageSize()));
        // Any earlier request is cancelled before a new one is sent, so only the latest page
        // request stays active.
        if (goodsTask != null)
        {
            goodsTask.cancel();
        }
        goodsTask = new HttpTask(hostActivity)
                .setRequestType(HttpTask.RequestType.ENCRYPT)
                .setPath("Goods/myfollowgoods")
                .setParams(params);
        goodsTask.setListener(resultCallback);
        goodsTask.execute();
    }

    @Override
    public void releaseViews()
    {
        // Unregistered first so that a later RangeRegistry event cannot reach the refreshView,
        // which is nulled below.
        RangeRegistry.getInstance().unregister(refreshCallback);
        refreshCallback = null;
        listView = null;
        refreshView = null;
        goodsList = null;
        goodsAdapter = null;
        // Cancels a request still in flight, because its result handler would otherwise touch the
        // fields cleared above.
        if (goodsTask != null)
        {
            goodsTask.cancel();
        }
        goodsTask = null;
    }
}
