/*
 * Shows one order's details. The order passed in the fragment arguments fills the order number,
 * relative creation time, total and first goods item at once. An encrypted "Goods/getorder"
 * request for that order's ID then fills the buyer's name, phone and address. The loading dialog
 * is shown for that request and dismissed when a result arrives or resources are released. The
 * phone number from the response is kept in a field so the contact-buyer button can place a call
 * with it.
 */
package com.norderel.online.ui.goods;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.base.BundleArgs;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.model.Data;
import com.norderel.online.model.Goods;
import com.norderel.online.model.Order;
import com.norderel.online.model.Result;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.DateFormatter;
import com.norderel.online.util.DimensionCache;
import com.norderel.online.util.ImageViewUtils;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.view.LoadingDialog;

import java.util.TreeMap;

public class OrderDetailFragment extends MvcFragment implements View.OnClickListener {

    /**
     * Read from the arguments in initData, and every later step reads it, so a missing order
     * closes the screen before any of them run.
     */
    private Order order;
    /**
     * Set only by a successful detail response; the contact button builds its "tel:" URI from it.
     */
    private String mobile;
    private LoadingDialog loadingDialog;
    /**
     * Kept so that a new request or releaseResources can cancel the one still in flight.
     */
    private HttpTask task;

    public static OrderDetailFragment newInstance(Bundle args) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.order_detail_fragment;
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(hostActivity);
        findTextView(R.id.tv_top_bar_title).setText(R.string.order_detail);
        findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
    }

    @Override
    public void initData() {
        order = BundleArgs.getOrderArg(arguments);
        // Without an order there is no ID to request, so the screen is closed instead.
        if(order == null) {
            onBackPressed();
        } else {
            fillOrderInfo();
            requestOrderDetail();
        }
    }

    @Override
    public void initListener() {
        findView(R.id.iv_top_bar_back).setOnClickListener(this);
        findView(R.id.tv_contact_buyer).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
            case R.id.tv_contact_buyer:
                // Starts a direct call to the buyer using whatever number the last detail response
                // provided.
                startActivity(new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + mobile)));
                break;
        }
    }

    private void fillOrderInfo() {
        String rmbIcon = hostActivity.getString(R.string.RMB_ICON);
        findTextView(R.id.tv_order).setText(order.getStrOrderNum());
        findTextView(R.id.tv_time).setText(DateFormatter.formatRelativeToNow(order.getnCreateTime()));
        findTextView(R.id.tv_total_pay).setText(rmbIcon + order.getStrPrice());

        // With a null or empty goods list, the order-level fields above are still shown and the
        // goods views keep their layout defaults.
        if(order.getGoodsList() == null || order.getGoodsList().size() < 1) {
            return;
        }
        // Only the first goods item is displayed, even when the order holds several.
        Goods goods = order.getGoodsList().get(0);
        ImageViewUtils.loadImage((SimpleDraweeView) findView(R.id.sdv_pic),
                goods.getStrTitlePage(), DimensionCache.getDp85(), DimensionCache.getDp57_5());
        findTextView(R.id.tv_goods_title).setText(goods.getStrGoodsName());
        findTextView(R.id.tv_goods_num).setText("X" + goods.getnNumber());
        findTextView(R.id.tv_goods_price).setText(rmbIcon + goods.getStrPrice());
    }

    // region data
    private void requestOrderDetail() {
        ResultCallback resultCallback = OrderDetailResultCallback.create(this);
        loadingDialog.show();
        TreeMap<String, String> params = new TreeMap<>();
        params.put("nOrderID", String.valueOf(order.getnOrderID()));

        // Cancelling the previous task keeps an earlier response from arriving after a newer one.
        if(task != null) {
            task.cancel();
        }
        task = new HttpTask(hostActivity)
                .setPath("Goods/getorder")
                .setParams(params)
                .setRequestType(HttpTask.RequestType.ENCRYPT);
        task.setListener(resultCallback);
        task.execute();
    }

    /**
     * Package-private, so other classes in this package, such as the callback created in
     * requestOrderDetail, can reach it. A flag of 1 fills the buyer fields, 0 shows the server's
     * error text, and any other flag only closes the dialog.
     */
    void handleOrderDetail(Result result) {
        if(result.getnFlag() == 1) {
            Data data = result.getData();
            // An empty success body leaves the buyer fields blank, and the dialog is still
            // dismissed before returning.
            if(data == null) {
                loadingDialog.dismiss();
                return;
            }
            mobile = data.getStrMobile();
            // Name and phone share one text view, separated by three spaces.
            findTextView(R.id.tv_user_info).setText(data.getStrRealName()+ "   " + mobile);
            findTextView(R.id.tv_address).setText(data.getStrAddress());
        } else  if(result.getnFlag() == 0) {
            ToastUtils.showShortToast(result.getStrError());
        }

        loadingDialog.dismiss();
    }

    // endregion

    @Override
    public void releaseResources() {
        // Cancelling here stops a late response from touching views after release.
        if(task != null) {
            task.cancel();
            task = null;
        }
        if(loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
