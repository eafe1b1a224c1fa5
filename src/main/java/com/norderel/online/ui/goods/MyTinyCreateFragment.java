/*
 * Shows the signed-in seller's own goods, with badges for new orders and comments, and lets the
 * seller list, unlist or delete items. The header refresh loads everything in one request to
 * "Goods/sellergoodslist" and replaces the list. toggleGoodsStatus calls "Goods/downgoods" or
 * "Goods/upgoods" depending on the current status, and flips that status locally on success.
 * Deletion runs from actionDialog's confirm button through onDeleteConfirmed to deleteGoods.
 * deleteGoods uses selectedGoodsId and removes the matching row on success. A page listener is
 * registered with TickRegistry in onRefresh and unregistered in releaseViews. Cancelling the
 * loading dialog cancels any status or delete request.
 */
package com.norderel.online.ui.goods;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.base.adapter.CommonAdapter;
import com.norderel.online.model.Goods;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.DimensionCache;
import com.norderel.online.util.ImageViewUtils;
import com.norderel.online.util.PrefsUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.event.TickRegistry;
import com.norderel.online.util.event.callback.IntListener;
import com.norderel.online.view.ConfirmDialog;
import com.norderel.online.view.LoadingDialog;
import com.norderel.online.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 我的商品
 */
public class MyTinyCreateFragment extends MvcFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshView.HeaderRefreshListener {

    PullToRefreshView refreshView;

    private ListView listView;

    private LoadingDialog loadingDialog;

    /**
     * This is rebuilt in setupDialog on every onRefresh. Its confirm button leads to
     * onDeleteConfirmed.
     */
    ConfirmDialog actionDialog;

    private List<Goods> goodsList;
    private CommonAdapter<Goods> goodsAdapter;

    /**
     * The goods id the next delete targets. Zero means none: deleteGoods does nothing at 0, and a
     * successful delete resets it to 0.
     */
    int selectedGoodsId;

    private HttpTask loadTask;
    private HttpTask statusTask;
    private HttpTask deleteTask;

    /**
     * Created here and again in onRefresh if releaseViews has cleared it, so each registration has
     * a listener object.
     */
    private IntListener eventListener = new MyTinyCreatePageListener(this);

    public static MyTinyCreateFragment newInstance(final Bundle arguments) {
        final MyTinyCreateFragment goodsFragment = new MyTinyCreateFragment();
        goodsFragment.setArguments(arguments);
        return goodsFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.my_ting_create_fragment;
    }

    @Override
    public void onLoad() {
        loadingDialog = new LoadingDialog(hostActivity);
        findTextView(R.id.tv_top_bar_title).setText(R.string.my_tiny_create);
        findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        refreshView = (PullToRefreshView) findView(R.id.p2rv);
        // Load-more is off because loadGoods fetches the whole list as a single page.
        refreshView.setEnablePullLoadMoreDataStatus(false);
        listView = (ListView) findView(R.id.lv);
        // The header shows the stored real name and photo of the signed-in user, not data from the
        // server.
        findTextView(R.id.tv_user_name).setText(PrefsUtil.getStringByRes(R.string.OnLine_REAL_NAME));
        ImageViewUtils.loadImageWithPlaceholder(hostActivity, (SimpleDraweeView) findView(R.id.sdv_avatar), PrefsUtil.getStringByRes(R.string.OnLine_PHOTO), DimensionCache.getDp48(), DimensionCache.getDp48());
    }

    @Override
    public void onRefresh() {
        setupDialog();
        if (eventListener == null) {
            eventListener = new MyTinyCreatePageListener(this);
        }
        // This is paired with the unregister call in releaseViews.
        TickRegistry.getInstance().register(eventListener);
        goodsList = new ArrayList<>();
        goodsAdapter = new MyTinyCreateAdapter(this, hostActivity, goodsList, R.layout.item_my_order);
        listView.setAdapter(goodsAdapter);
        refreshView.startHeaderRefresh();
    }

    @Override
    public void initListener() {
        findView(R.id.iv_top_bar_back).setOnClickListener(this);
        refreshView.setOnHeaderRefreshListener(this);
        listView.setOnItemClickListener(this);
        // Cancelling the loading dialog stops status and delete requests only. The list load is
        // left running.
        loadingDialog.setOnCancelListener(this::cancelRequests);
        findView(R.id.rl_all).setOnClickListener(this);
    }

    void cancelRequests(DialogInterface dialog) {
        if (statusTask != null) {
            statusTask.cancel();
        }
        if (deleteTask != null) {
            deleteTask.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
            case R.id.rl_all:
                startSubActivity(65);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.lv:
                final Bundle bundle = new Bundle();
                final Goods goods = goodsList.get(position);
                // The seller's stored name and photo are copied into the item before it opens in
                // sub-activity 61.
                goods.setStrRealName(PrefsUtil.getStringByRes(R.string.OnLine_REAL_NAME));
                goods.setStrAvatar(PrefsUtil.getStringByRes(R.string.OnLine_PHOTO));
                bundle.putSerializable("goods", goods);
                startSubActivity(61, bundle);
                break;
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        loadGoods();
    }

    private void setupDialog() {
        final ConfirmDialog.ConfirmListener listener = this::onDeleteConfirmed;
        actionDialog = new ConfirmDialog(hostActivity, listener);
    }

    final void onDeleteConfirmed() {
        // The confirm dialog closes before the delete request and its loading dialog start.
        actionDialog.dismiss();
        deleteGoods();
    }

    void handleGoodsList(Result result) {
        // Badges are updated before the list is replaced.
        setBadge(findTextView(R.id.tv_new_order_num), result.getnNewOrderCount());
        setBadge(findTextView(R.id.tv_comment_num), result.getnNewCommentCount());
        // The whole list is replaced on each load. A null goods list from the server leaves it
        // empty.
        goodsList.clear();
        if (result.getGoodsList() != null) {
            goodsList.addAll(result.getGoodsList());
        }
        goodsAdapter.notifyDataSetChanged();
    }

    private void setBadge(TextView tv, int count) {
        // Counts are capped for display: 150 shows as "99". Zero or a negative count hides the
        // badge.
        if (count > 99) {
            count = 99;
        }
        tv.setText(String.valueOf(count));
        tv.setVisibility(count <= 0 ? View.GONE : View.VISIBLE);
    }

    private void loadGoods() {
        final ResultCallback callback = this::handleListResult;
        if (loadTask != null) {
            loadTask.cancel();
        }
        final TreeMap<String, String> params = new TreeMap<>();
        params.put("nPage", "1");
        // All goods are requested as page 1 with a page size of 1000.
        params.put("nPageSize", "1000");
        loadTask = new HttpTask(hostActivity).setPath("Goods/sellergoodslist").setParams(params).setRequestType(HttpTask.RequestType.ENCRYPT);
        loadTask.setListener(callback);
        loadTask.execute();
    }

    void handleListResult(Result result) {
        if (result.getnFlag() == 1) {
            handleGoodsList(result);
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
        // The refresh indicator stops for every result. Flags other than 1 and 0 only do this.
        refreshView.onRefreshComplete();
    }

    void toggleGoodsStatus(final Goods goods) {
        // 状态为 201 的商品不切换上下架
        if (goods.getnGoodsStatus() != 201) {
            // The callback holds the goods it was started for, and handleStatusResult reads that
            // item's status when the response arrives.
            final ResultCallback callback = result -> handleStatusResult(goods, result);
            loadingDialog.show();
            if (statusTask != null) {
                statusTask.cancel();
            }
            final TreeMap<String, String> params = new TreeMap<>();
            params.put("nGoodsID", String.valueOf(goods.getnGoodsID()));
            // Status 101 sends a down request, and any other status, such as 301, sends an up
            // request.
            statusTask = new HttpTask(hostActivity).setPath(goods.getnGoodsStatus() == 101 ? "Goods/downgoods" : "Goods/upgoods").setParams(params).setRequestType(HttpTask.RequestType.ENCRYPT);
            statusTask.setListener(callback);
            statusTask.execute();
        }
    }

    void handleStatusResult(Goods goods, Result result) {
        if (result.getnFlag() == 1) {
            // The row is matched by goods id. If a reload has removed it in the meantime, nothing
            // changes.
            for (Goods existed : goodsList) {
                if (existed.getnGoodsID() == goods.getnGoodsID()) {
                    // The new status is read from goods, which here is normally the same list
                    // object. For example, 101 becomes 301, and 301 becomes 101. Any other value
                    // becomes 301.
                    existed.setnGoodsStatus(goods.getnGoodsStatus() == 301 ? 101 : 301);
                    goodsAdapter.notifyDataSetChanged();
                    break;
                }
            }
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
        // The loading dialog is dismissed for every result, whether the change succeeded or
        // failed.
        loadingDialog.dismiss();
    }

    private void deleteGoods() {
        if (selectedGoodsId != 0) {
            final ResultCallback callback = this::handleDeleteResult;
            loadingDialog.show();
            if (deleteTask != null) {
                deleteTask.cancel();
            }
            final TreeMap<String, String> params = new TreeMap<>();
            params.put("nGoodsID", String.valueOf(selectedGoodsId));
            deleteTask = new HttpTask(hostActivity).setPath("Goods/deletegoods").setParams(params).setRequestType(HttpTask.RequestType.ENCRYPT);
            deleteTask.setListener(callback);
            deleteTask.execute();
        }
    }

    private void handleDeleteResult(Result result) {
        if (result.getnFlag() == 1) {
            // The loop breaks right after remove, because continuing the for-each loop after a
            // removal would throw ConcurrentModificationException.
            for (Goods existed : goodsList) {
                if (existed.getnGoodsID() == selectedGoodsId) {
                    goodsList.remove(existed);
                    goodsAdapter.notifyDataSetChanged();
                    break;
                }
            }
            // The selection is cleared on success even if no row matched, so a repeated confirm
            // sends nothing.
            selectedGoodsId = 0;
        } else if (result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }
        loadingDialog.dismiss();
    }

    @Override
    public void releaseViews() {
        refreshView = null;
        listView = null;
        loadingDialog = null;
        goodsList = null;
        goodsAdapter = null;
        // All three requests are cancelled before their fields are set to null, so pending
        // responses do not reach handlers whose views are gone.
        if (statusTask != null) {
            statusTask.cancel();
        }
        if (deleteTask != null) {
            deleteTask.cancel();
        }
        if (loadTask != null) {
            loadTask.cancel();
        }
        loadTask = null;
        statusTask = null;
        deleteTask = null;
        TickRegistry.getInstance().unregister(eventListener);
        eventListener = null;
    }
}
