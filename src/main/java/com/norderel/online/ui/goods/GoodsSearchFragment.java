/*
 * Searches goods by keyword through "Goods/getgoodslist" and pages the results with footer
 * load-more only. Instead of a layout id, onCreateView inflates the view and runs onLoad, which
 * binds views and then calls onRelease to attach every listener. onActivityCreated runs onRefresh
 * to show the keyboard and bind an empty list to the adapter. The search button and each footer
 * pull both re-read the keyword from the edit box and call requestGoods. requestGoods rejects an
 * empty keyword and otherwise sends the page request. handleSearchResult passes the response to
 * ListUpdater with the page just requested, and advances pageIndex on success. releaseResources
 * cancels the request and clears all references.
 */
package com.norderel.online.ui.goods;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.app.OnLineApp;
import com.norderel.online.base.LifecycleCallbacks;
import com.norderel.online.base.SubBasicFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.model.Goods;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.KeyboardUtil;
import com.norderel.online.util.ListUpdater;
import com.norderel.online.util.ShakeUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.view.LoadingDialog;
import com.norderel.online.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 商品搜索
 */
public class GoodsSearchFragment extends SubBasicFragment implements View.OnClickListener, AdapterView.OnItemClickListener, LifecycleCallbacks, PullToRefreshView.FooterRefreshListener {

    /**
     * This is package-visible, unlike listView. The text watcher receives this fragment.
     */
    EditText searchEdit;

    ImageView clearButton;

    PullToRefreshView refreshView;

    private ListView listView;

    private CommonAdapter<Goods> goodsAdapter;
    private LoadingDialog loadingDialog;
    private HttpTask searchTask;
    /**
     * This is built once on the first request and reused for later ones. releaseResources sets it
     * back to null.
     */
    private ResultCallback searchCallback;
    private List<Goods> goodsList;
    /**
     * This is written by search() before every request, so a load-more uses whatever is in the box
     * at that moment.
     */
    private String keyword;
    /**
     * The page number the next request asks for. A new search resets it to 1.
     */
    private int pageIndex = 1;

    public static GoodsSearchFragment newInstance(final Bundle arguments) {
        final GoodsSearchFragment fragment = new GoodsSearchFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Inflates its own layout and calls onLoad directly, and onLoad in turn calls onRelease.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.goods_search_fragment, container, false);
        onLoad();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs the list and keyboard setup in onRefresh before the base class's onActivityCreated.
        onRefresh();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onLoad() {
        loadingDialog = new LoadingDialog(hostActivity);
        ((TextView) rootView.findViewById(R.id.tv_top_bar_title)).setText(R.string.search_tiny_create);
        rootView.findViewById(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        searchEdit = (EditText) rootView.findViewById(R.id.et_search);
        refreshView = (PullToRefreshView) rootView.findViewById(R.id.p2rv);
        listView = (ListView) rootView.findViewById(R.id.lv);
        // Removing the divider and setting its height to 0 leaves no separator lines between rows.
        listView.setDivider(null);
        listView.setDividerHeight(0);
        clearButton = (ImageView) rootView.findViewById(R.id.ivClearText);
        // Pulling down does not refresh. New searches start only from the button, and the footer
        // adds pages.
        refreshView.setEnablePullTorefresh(false);
        // onRelease attaches the listeners here and does not free anything, so it must run after
        // the views above are bound.
        onRelease();
    }

    @Override
    public void onRefresh() {
        KeyboardUtil.showSoftInput(hostActivity, searchEdit);
        goodsList = new ArrayList<>();
        goodsAdapter = new GoodsSearchAdapter(this, hostActivity, goodsList, R.layout.item_tiny_create);
        listView.setAdapter(goodsAdapter);
    }

    void clearKeyword(View v) {
        searchEdit.setText("");
    }

    @Override
    public void onRelease() {
        // Clearing the box is a text change, so the added GoodsSearchTextWatcher also sees it.
        clearButton.setOnClickListener(this::clearKeyword);
        searchEdit.addTextChangedListener(new GoodsSearchTextWatcher(this));
        rootView.findViewById(R.id.iv_top_bar_back).setOnClickListener(this);
        rootView.findViewById(R.id.bt_search).setOnClickListener(this);
        listView.setOnItemClickListener(this);
        refreshView.setOnFooterRefreshListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
            case R.id.bt_search:
                search(false);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv:
                final Bundle bundle = new Bundle();
                // The row position indexes goodsList directly, so the list must stay the one the
                // adapter was built with.
                bundle.putSerializable("goods", goodsList.get(position));
                startSubActivity(61, bundle);
                break;
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        search(true);
    }

    private void search(boolean loadMore) {
        keyword = searchEdit.getText().toString().trim();
        requestGoods(loadMore);
    }

    private void requestGoods(boolean loadMore) {
        // An empty keyword shows the hint and shakes the field. No request is sent and pageIndex
        // is not changed.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShortToast(R.string.friend_search_hint);
            ShakeUtil.shake(searchEdit);
        } else {
            // A new search turns load-more back on and starts over at page 1.
            if (!loadMore) {
                refreshView.setEnablePullLoadMoreDataStatus(true);
                pageIndex = 1;
            }
            if (searchCallback == null) {
                searchCallback = this::handleSearchResult;
            }
            final TreeMap<String, String> params = new TreeMap<>();
            params.put("nPage", String.valueOf(pageIndex));
            params.put("nPageSize", String.valueOf(OnLineApp.getPageSize()));
            params.put("strKeyword", keyword);
            params.put("strOrderBy", "DESC");
            // The blocking loading dialog appears only for the first page. Later pages rely on the
            // footer indicator.
            if (pageIndex == 1) {
                loadingDialog.show();
            }
            // A request still running is cancelled before the new one replaces it.
            if (searchTask != null) {
                searchTask.cancel();
            }
            searchTask = new HttpTask(hostActivity).setParams(params).setPath("Goods/getgoodslist").setRequestType(HttpTask.RequestType.ENCRYPT);
            searchTask.setListener(searchCallback);
            searchTask.execute();
        }
    }

    void handleSearchResult(Result result) {
        // The dialog is dismissed on every response, even when only a later page was loading and
        // it was never shown.
        loadingDialog.dismiss();
        // ListUpdater sees the page that was just requested. For example, page 1 arrives with
        // pageIndex 1, and only afterwards does pageIndex become 2.
        ListUpdater.refreshGoodsList(result, goodsList, pageIndex, goodsAdapter, refreshView);
        // The next load-more asks for the page after the one just shown.
        if (result.getnFlag() == 1) pageIndex++;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void releaseResources() {
        // Cancelling first keeps a pending response from reaching handleSearchResult after the
        // fields below are set to null.
        if (searchTask != null) {
            searchTask.cancel();
        }
        searchTask = null;
        searchCallback = null;
        searchEdit = null;
        clearButton = null;
        refreshView = null;
        listView = null;
        loadingDialog = null;
        goodsAdapter = null;
        goodsList = null;
        keyword = null;
    }
}
