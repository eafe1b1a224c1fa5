/*
 * Shows a paged list of goods from Goods/getgoodslist, sorted descending and sent with the
 * latitude and longitude stored in preferences. When no latitude is stored, the first refresh
 * starts a location lookup instead, and its callback stores the position and makes the list
 * request. Each answer goes through ListUpdater and then fillGoodsList, which replaces the list
 * with at most 300 items. A footer pull raises pageSize rather than the page number, and tapping a
 * row opens a page with that goods.
 */
package com.norderel.online.ui.goods;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.norderel.online.R;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.model.Goods;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.ListUpdater;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.location.LocationCallback;
import com.norderel.online.util.location.LocationManager;
import com.norderel.online.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class TinyCreateListFragment extends MvcFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshView.HeaderRefreshListener, PullToRefreshView.FooterRefreshListener {


    private ListView listView;
    private List<Goods> goodsList;
    private CommonAdapter<Goods> goodsAdapter;
    private HttpTask goodsTask;
    /**
     * Size of the list kept by the last fillGoodsList, at most 300; onFooterRefresh compares it
     * with pageSize.
     */
    private int totalCount;
    /**
     * Set to 1 on each header refresh and never raised in this class, so every request asks for
     * page 1.
     */
    private int page = 1;
    /**
     * Starts at 30 and grows by 20 on each footer pull; a header refresh does not reset it.
     */
    private int pageSize = 30;
    /**
     * Set once the first location lookup starts, so later refreshes request the list even when no
     * latitude is stored.
     */
    private boolean locationRequested = false;
    private PullToRefreshView refreshView;

    public static TinyCreateListFragment newInstance(Bundle args) {
        TinyCreateListFragment f = new TinyCreateListFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_list_fragment;
    }

    @Override
    public void initView() {
        findTextView(R.id.tv_top_bar_title).setText(R.string.tiny_create);
        findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        findTextView(R.id.et_search).setText(R.string.search_tiny_create);
        refreshView = (PullToRefreshView) findView(R.id.p2rv);
        listView = (ListView) findView(R.id.lv);
        listView.setDivider(null);
        listView.setDividerHeight(0);
    }

    @Override
    public void initData() {
        goodsList = new ArrayList<Goods>();
        CommonAdapter<Goods> adapter = new TinyCreateListAdapter(this, context, goodsList, R.layout.item_tiny_create);
        goodsAdapter = adapter;
        listView.setAdapter(goodsAdapter);
        refreshView.startHeaderRefresh();
    }

    @Override
    public void initListener() {
        findView(R.id.iv_top_bar_back).setOnClickListener(this);
        findView(R.id.rl_search).setOnClickListener(this);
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
            case R.id.rl_search:
                openPage(68);
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.lv) {
            Bundle args = new Bundle();
            // goodsList is the adapter's list, so the row position indexes it.
            args.putSerializable("goods", goodsList.get(position));
            openPage(61, args);
        }
    }


    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        requestGoodsList(false);
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // pageSize starts at 30, so the first pull makes it 50: a totalCount of 28 gives 28 + 21 =
        // 49, below 50, and the pull ends with a toast, while 30 gives 51 and requests 50 items.
        pageSize += 20;
        if (totalCount + 21 < pageSize) {
            ToastUtils.showShortToast("数据已加载完！");
            refreshView.onRefreshComplete();
        } else {
            requestGoodsList(true);
        }
    }


    private void requestGoodsList(boolean b) {
        /* 检查是否有位置信息 */
        if (TextUtils.isEmpty(PrefsUtil.getStringByRes(R.string.OnLine_LATITUDE)) && !locationRequested) {
            // With no stored latitude the first call only starts the lookup; the list request then
            // comes from onLocationReceived.
            requestLocation();
            locationRequested = true;
        } else {
            ResultCallback callback = result -> onGoodsListResult(result);
            // A header refresh resets page to 1 and re-enables loading more; a footer refresh
            // keeps both.
            if (!b) {
                page = 1;
                refreshView.setEnablePullLoadMoreDataStatus(true);
            }
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("nPage", String.valueOf(page));
            params.put("nPageSize", String.valueOf(pageSize));
            params.put("strLat", PrefsUtil.getStringByRes(R.string.OnLine_LATITUDE));
            params.put("strLng", PrefsUtil.getStringByRes(R.string.OnLine_LONGITUDE));
            params.put("strOrderBy", "DESC");
            // The previous list request is cancelled, so only the newest answer updates the list.
            if(goodsTask != null){
                goodsTask.cancel();
            }
            goodsTask = new HttpTask(context).setRequestType(HttpTask.RequestType.NO_ENCRYPT).
                    setPath("Goods/getgoodslist").
                    setParams(params);
            goodsTask.setListener(callback);
            goodsTask.execute();
        }
    }

    void onGoodsListResult(Result result) {
        ListUpdater.refreshGoodsList(result, goodsList, page, goodsAdapter, refreshView);
        // Runs after ListUpdater and replaces goodsList with at most 300 items from this result,
        // when it holds a list.
        fillGoodsList(result);
    }

    private void requestLocation() {
        LocationCallback callback = location -> onLocationReceived(location);
        LocationManager.getInstance().startLocation(context, callback);
    }


    void onLocationReceived(BDLocation location) {
        // A null location stores nothing, and locationRequested blocks another location request:
        // the list loads without a position.
        if (location != null) {
            PrefsUtil.putStringByRes(R.string.OnLine_LATITUDE, String.valueOf(location.getLatitude()));
            PrefsUtil.putStringByRes(R.string.OnLine_LONGITUDE, String.valueOf(location.getLongitude()));
        }
        requestGoodsList(false);
    }

    void fillGoodsList(Result result) {
        // An answer without a goods list, such as a failed request, keeps the list shown.
        if (result.getGoodsList() == null) return;
        goodsList.clear();
        // Caps the kept items at 300: 450 results keep 300, 120 results keep 120.
        totalCount = result.getGoodsList().size() <= 300 ? result.getGoodsList().size() : 300;
        for (int i = 0; i < totalCount; i++) {
            goodsList.add(result.getGoodsList().get(i));
        }
    }

    @Override
    public void releaseResources() {
        refreshView = null;
        listView = null;
        goodsList = null;
        goodsAdapter = null;
        // A running list request is cancelled before the field is dropped.
        if(goodsTask != null){
            goodsTask.cancel();
        }
        goodsTask = null;
    }


}
