/*
 * Lists the current user's buyer orders from "Goods/buyersorder", one page at a time. onRefresh
 * creates the order list and its adapter and starts a header refresh. A header pull reloads from
 * page 1, and a footer pull asks for the next page. handleOrderResult replaces the list on page 1
 * and appends on later pages. It then advances pageIndex and turns off load-more once the server's
 * last page is passed. Tapping an order opens its first goods item in sub-activity 61, with the
 * shop name and image copied into that item.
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
import com.norderel.online.model.Goods;
import com.norderel.online.model.Order;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 购买订单列表
 */
public class BuyOrderFragment extends MvcFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshView.FooterRefreshListener, PullToRefreshView.HeaderRefreshListener {

    private ListView listView;

    private PullToRefreshView refreshView;

    private HttpTask httpTask;
    /**
     * This is the list the adapter shows, so it is changed in place and then notifyDataSetChanged
     * is called.
     */
    private List<Order> orders;
    /**
     * The page number the next request asks for. It starts at 1 and goes up by one after each
     * successful response.
     */
    private int pageIndex = 1;
    private CommonAdapter<Order> orderAdapter;

    public static BuyOrderFragment newInstance(final Bundle arguments) {
        final BuyOrderFragment goodsFragment = new BuyOrderFragment();
        goodsFragment.setArguments(arguments);
        return goodsFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.common_lv_sub_fragment;
    }

    @Override
    public void onLoad() {
        findTextView(R.id.tv_top_bar_title).setText(R.string.my_support_tiny_create);
        findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        refreshView = (PullToRefreshView) findView(R.id.p2rv);
        listView = (ListView) findView(R.id.lv);
    }

    @Override
    public void onRefresh() {
        orders = new ArrayList<>();
        orderAdapter = new BuyOrderAdapter(this, hostActivity, orders, R.layout.item_buy_order);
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
                // Only the first goods item of the order is opened. A null or empty goods list
                // makes the tap do nothing.
                final Order order = orders.get(position);
                final List<Goods> goodsList = order.getGoodsList();
                if (goodsList != null && goodsList.size() > 0) {
                    final Goods goods = goodsList.get(0);
                    if (goods != null) {
                        final Bundle bundle = new Bundle();
                        // This overwrites the item's name and avatar with the shop's, so the
                        // detail screen shows the seller.
                        goods.setStrRealName(order.getStrShopName());
                        goods.setStrAvatar(order.getStrShopImage());
                        bundle.putSerializable("goods", goods);
                        startSubActivity(61, bundle);
                    }
                }
                break;
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadOrders(false);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        loadOrders(true);
    }

    private void loadOrders(boolean loadMore) {
        final ResultCallback callback = this::handleOrderResult;
        // A header refresh restarts at page 1 and turns load-more back on, in case an earlier load
        // turned it off.
        if (!loadMore) {
            pageIndex = 1;
            refreshView.setEnablePullLoadMoreDataStatus(true);
        }
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("nPage", String.valueOf(pageIndex));
        params.put("nPageSize", String.valueOf(OnLineApp.getPageSize()));
        params.put("strOrderBy", "DESC");
        // Any request still running is cancelled, so only one order request is in flight at a
        // time.
        if (httpTask != null) {
            httpTask.cancel();
        }
        httpTask = new HttpTask(hostActivity).setRequestType(HttpTask.RequestType.ENCRYPT).setPath("Goods/buyersorder").setParams(params);
        httpTask.setListener(callback);
        httpTask.execute();
    }

    void handleOrderResult(Result result) {
        // The refresh indicator is stopped for every result, including flags other than 1 and 0,
        // which show nothing else.
        refreshView.onRefreshComplete();
        if (result.getnFlag() == 1) {
            // Page 1 replaces the old rows, and later pages are added after them.
            if (pageIndex == 1) {
                orders.clear();
            }
            orders.addAll(result.getOrderList());
            orderAdapter.notifyDataSetChanged();
            pageIndex++;
            // For example, when nMaxPage is 3 and page 3 has just loaded, pageIndex becomes 4.
            // Since 4 is greater than 3, further footer loads are turned off.
            if (pageIndex > result.getnMaxPage()) {
                refreshView.setEnablePullLoadMoreDataStatus(false);
            }
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
    }

    @Override
    public void releaseViews() {
        refreshView = null;
        listView = null;
        orders = null;
        orderAdapter = null;
        // Cancelling here keeps a late response from reaching handleOrderResult after the views
        // are set to null.
        if (httpTask != null) {
            httpTask.cancel();
        }
        httpTask = null;
    }
}
