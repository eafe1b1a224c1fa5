/*
 * Shows a purchase form for one goods item passed in the fragment arguments, and starts payment
 * for the chosen quantity. onLoad binds the input fields, and initListener relies on numberEdit
 * already being set there. onRefresh reads the goods, fills the header and totals, and builds the
 * PayManager. If the goods argument is missing, it leaves the screen instead. On submit, the form
 * values are copied into that same goods object, and the pay dialog opens with quantity times unit
 * price. A successful payment shows a toast and goes back. releaseViews drops every view and model
 * reference and releases the pay helper.
 */
package com.norderel.online.ui.goods;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.facebook.drawee.view.SimpleDraweeView;
import com.norderel.online.R;
import com.norderel.online.base.BundleArgs;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.model.Goods;
import com.norderel.online.util.CommonStrings;
import com.norderel.online.util.DecimalFormatter;
import com.norderel.online.util.DimensionCache;
import com.norderel.online.util.ImageViewUtils;
import com.norderel.online.util.KeyboardUtil;
import com.norderel.online.util.StringUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.pay.PayManager;

/**
 * 购买商品
 */
public class BuyGoodsFragment extends MvcFragment implements View.OnClickListener {

    /**
     * The text in this quantity field is what getBuyNumber reads, so it drives the buy count, the
     * totals and the amount sent to payment.
     */
    EditText numberEdit;

    /**
     * This is null until onRefresh runs. It is the same instance handed to PayManager, so the
     * setters called on submit act on the object the helper was given.
     */
    private Goods goods;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText addressEdit;
    /**
     * This is created only when onRefresh finds goods, so it stays null if the screen backed out.
     */
    private PayManager payHelper;

    public static BuyGoodsFragment newInstance(final Bundle arguments) {
        final BuyGoodsFragment goodsFragment = new BuyGoodsFragment();
        goodsFragment.setArguments(arguments);
        return goodsFragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.bug_goods_fragment;
    }

    @Override
    public void onLoad() {
        findTextView(R.id.tv_top_bar_title).setText(R.string.buy);
        findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        numberEdit = (EditText) findView(R.id.et_num);
        nameEdit = (EditText) findView(R.id.et_input_name);
        phoneEdit = (EditText) findView(R.id.et_input_phone);
        addressEdit = (EditText) findView(R.id.et_address);
    }

    @Override
    public void onRefresh() {
        goods = BundleArgs.getGoodsArg(arguments);
        // A missing goods argument skips filling the views and creating payHelper, so the fragment
        // is only closed.
        if (goods == null) {
            onBackPressed();
        } else {
            fillGoodsInfo();
            setupPayHelper();
        }
    }

    @Override
    public void initListener() {
        findView(R.id.iv_top_bar_back).setOnClickListener(this);
        findView(R.id.iv_add).setOnClickListener(this);
        findView(R.id.iv_reduce).setOnClickListener(this);
        findView(R.id.rl_num).setOnClickListener(this);
        findView(R.id.rl_address).setOnClickListener(this);
        findView(R.id.bt_submit).setOnClickListener(this);
        // The watcher receives this fragment itself.
        NumberTextWatcher watcher = new NumberTextWatcher(this);
        numberEdit.addTextChangedListener(watcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
            case R.id.iv_add:
                changeNumber(true);
                break;
            case R.id.iv_reduce:
                changeNumber(false);
                break;
            case R.id.rl_num:
                // Tapping the quantity row only moves focus to the field. Tapping the address row
                // also brings up the soft keyboard for the address field.
                KeyboardUtil.focusInput(numberEdit);
                break;
            case R.id.rl_address:
                KeyboardUtil.showSoftInput(hostActivity, addressEdit);
                break;
            case R.id.bt_submit:
                // Submit only goes ahead when the price parses to a number other than 0. An empty
                // or unparsable price makes the button do nothing.
                final double unitPrice = getUnitPrice();
                if (unitPrice != 0) {
                    final String name = nameEdit.getText().toString().trim();
                    final String phone = phoneEdit.getText().toString().trim();
                    final String address = addressEdit.getText().toString().trim();
                    // getBuyNumber is read again when the amount is computed. For example, "2" at
                    // price "12.50" gives 2 × 12.5 = 25.0 passed to showDialog.
                    goods.setnNumber(getBuyNumber());
                    goods.setStrContact(name);
                    goods.setStrTelPhone(phone);
                    goods.setStrAddress(address);
                    payHelper.showDialog(getBuyNumber() * unitPrice);
                }
                break;
        }
    }

    private void setupPayHelper() {
        // PayManager is handed onBuySuccess as its success callback.
        final PayManager.PayCallback callback = this::onBuySuccess;
        payHelper = new PayManager(this, goods, callback);
    }

    final void onBuySuccess() {
        ToastUtils.showShortToast(R.string.success_buy_goods);
        onBackPressed();
    }

    private void fillGoodsInfo() {
        // The quantity starts at 1. refreshTotal is then called directly, so the totals are filled
        // without relying on the text watcher.
        numberEdit.setText(String.valueOf(1));
        ImageViewUtils.loadImageWithPlaceholder(hostActivity, (SimpleDraweeView) findView(R.id.sdv_avatar), goods.getStrAvatar(), DimensionCache.getDp25(), DimensionCache.getDp25());
        findTextView(R.id.tv_user_name).setText(goods.getStrRealName());
        ImageViewUtils.loadImage((SimpleDraweeView) findView(R.id.sdv_pic), goods.getStrTitlePage(), DimensionCache.getDp117_5(), DimensionCache.getDp72_5());
        findTextView(R.id.tv_goods_title).setText(goods.getStrGoodsName());
        // The price string is shown unparsed after the currency symbol, while the totals use the
        // parsed value.
        findTextView(R.id.tv_goods_price).setText(CommonStrings.getRmbIcon() + goods.getStrPrice());
        refreshTotal();
    }

    /**
     * Keeps the fraction: "12.80" gives 12.8. Any parse failure gives 0.
     */
    private double getUnitPrice() {
        final String priceStr = goods.getStrPrice();
        double price = 0;
        if (!TextUtils.isEmpty(priceStr)) {
            try {
                price = Double.parseDouble(priceStr);
            } catch (Exception ignored) {
            }
        }
        return price;
    }

    final int getBuyNumber() {
        final String edit = numberEdit.getText().toString().trim();
        // Text that StringUtil.isNumber rejects counts as 0 items.
        return StringUtil.isNumber(edit) ? Integer.parseInt(edit) : 0;
    }

    final void refreshTotal() {
        findTextView(R.id.tv_total_goods).setText(hostActivity.getString(R.string.total_num_goods, getBuyNumber()));
        // The item count label is always updated. The money label changes only when a price string
        // exists, and an unparsable price shows 0.00.
        if (!TextUtils.isEmpty(goods.getStrPrice())) {
            double unitPrice = 0;
            try {
                unitPrice = Double.parseDouble(goods.getStrPrice());
            } catch (Exception ignored) {
            }
            // For example, "12.80" with quantity 2 gives 25.6, which "0.00" formats as 25.60.
            final double totalMoney = unitPrice * (double) getBuyNumber();
            findTextView(R.id.tv_total_money).setText(CommonStrings.getRmbIcon() + DecimalFormatter.formatNumber(totalMoney, "0.00"));
        }
    }

    private void changeNumber(boolean increase) {
        int count = getBuyNumber();
        if (increase) {
            // Invalid or empty text reads as 0, so pressing plus from there gives 1.
            numberEdit.setText(String.valueOf(++count));
        } else {
            // 数量最少为 1
            if (count >= 2) {
                numberEdit.setText(String.valueOf(--count));
            }
        }
    }

    @Override
    public void releaseViews() {
        numberEdit = null;
        nameEdit = null;
        phoneEdit = null;
        addressEdit = null;
        goods = null;
        // The null check covers the case where onRefresh backed out before creating the helper.
        if (payHelper != null) {
            payHelper.release();
        }
        payHelper = null;
    }
}
