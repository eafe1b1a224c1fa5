/*
 * Lists the seller's orders in a pull-to-refresh list and opens an order's detail screen when a
 * row is tapped. A header pull reloads from page 1, and a footer pull asks for the next page of
 * the encrypted "Goods/sellerorder" request, sorted DESC with the app's page size. Responses go to
 * handleOrderList, which hands the list, current page, adapter and refresh view to ListUpdater and
 * advances the page counter on success.
 */
package com.norderel.online.ui.goods;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.model.Order;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ListUpdater;
import com.norderel.online.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class SellOrderFragment extends MvcFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshView.HeaderRefreshListener,
        PullToRefreshView.FooterRefreshListener {


    private PullToRefreshView refreshView;
    private ListView listView;
    private CommonAdapter<Order> orderAdapter;
    /**
     * The adapter is built over this list, so edits to it show in the rows once the adapter is
     * notified.
     */
    private List<Order> orders;
    private HttpTask task;
    /**
     * Page number sent with the next request: 1 after a header refresh, and one higher after each
     * successful response.
     */
    private int page = 1;

    public static SellOrderFragment newInstance(Bundle args) {
        SellOrderFragment fragment = new SellOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_lv_sub_fragment;
    }

    @Override
    public void initView() {
        findTextView(R.id.tv_top_bar_title).setText(R.string.all_order);
        findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);

        refreshView = (PullToRefreshView) findView(R.id.p2rv);
        listView = (ListView) findView(R.id.lv);
    }

    @Override
    public void initData() {
        orders = new ArrayList<>();
        orderAdapter = new GoodsOrderAdapter(this, hostActivity, orders, R.layout.item_sell_order);
        listView.setAdapter(orderAdapter);
        refreshView.startHeaderRefresh();
    }

    @Override
    public void initListener() {
        findView(R.id.iv_top_bar_back).setOnClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        refreshView.setOnFooterRefreshListener(this);
        listView.setOnItemClickListener(this);
    }

    // region action
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv:
                Bundle args = new Bundle();
                // The tapped order is serialized into the arguments for sub-activity 66.
                args.putSerializable("order", orders.get(position));
                startSubActivity(66, args);
                break;
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Passing false resets paging to the first page; onFooterRefresh passes true, which keeps
        // the current page.
        requestOrders(false);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        requestOrders(true);
    }

    // endregion

    // region data
    private void requestOrders(boolean loadMore) {
        ResultCallback resultCallback = SellOrderResultCallback.create(this);
        // A pull-down restarts at page 1 and re-enables load-more. A footer refresh sends the
        // page after the last one shown.
        if(!loadMore) {
            page = 1;
            refreshView.setEnablePullLoadMoreDataStatus(true);
        }
        TreeMap<String, String> params = new TreeMap<>();
        params.put("nPage", String.valueOf(page));
        params.put("nPageSize", String.valueOf(OnLineApp.getPageSize()));
        params.put("strOrderBy", "DESC");
        // Cancelling the running task keeps a stale page from being merged after a newer request
        // starts.
        if(task != null) {
            task.cancel();
        }
        task = new HttpTask(hostActivity)
                .setRequestType(HttpTask.RequestType.ENCRYPT)
                .setPath("Goods/sellerorder")
                .setParams(params);
        task.setListener(resultCallback);
        task.execute();
    }

    void handleOrderList(Result result) {
        // Success handling and ending the refresh are left to ListUpdater, which receives the
        // current page; the next load-more asks for the page after it.
        ListUpdater.refreshOrderList(result, orders, page, orderAdapter, refreshView);
        // Example: after page 1 loads with flag 1, page becomes 2, so the next footer pull sends
        // nPage=2. A failed response leaves page unchanged, so the same page is asked for again.
        if (result.getnFlag() == 1) page++;
    }

    // endregion

    @Override
    public void releaseResources() {
        refreshView = null;
        listView = null;
        orders = null;
        orderAdapter = null;
        // Cancelling stops a late response from reaching handleOrderList after the list and views
        // were dropped.
        if(task != null) {
            task.cancel();
        }
        task = null;
    }
}
