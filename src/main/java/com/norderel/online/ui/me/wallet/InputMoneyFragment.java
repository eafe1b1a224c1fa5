/*
 * Tops up the wallet. The user enters a whole-number amount and confirms it in a PayDialog, and
 * the code then requests a pay order from Pay/pay with the amount encrypted under a
 * timestamp-based sign. A successful order's transaction number opens PayResultActivity with
 * request code 9. onActivityResult reads its result and, on success, queries AccountApi for the
 * pay info before showing the finished state. pay, handleQueryResult and handlePayOrderResult are
 * package-private, so the callback classes in this package, each given this fragment, can use
 * them.
 */
package com.norderel.online.ui.me.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norderel.online.R;
import com.norderel.online.account.AccountApi;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.model.Result;
import com.norderel.online.net.ApiClient;
import com.norderel.online.net.async.HttpTask;
import com.norderel.online.net.async.ResultCallback;
import com.norderel.online.util.KeyboardUtil;
import com.norderel.online.util.ShakeUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.crypto.Encoder;
import com.norderel.online.util.pay.PayResultActivity;
import com.norderel.online.view.LoadingDialog;
import com.norderel.online.view.PayDialog;

import java.text.DecimalFormat;
import java.util.TreeMap;

public class InputMoneyFragment extends MvcFragment implements View.OnClickListener {
    private LoadingDialog progressDialog;
    private PayDialog payDialog;

    private EditText amountInput; //充值金额
    private TextView detailText;
    private Button confirmButton;

    /**
     * Parsed from the input in confirmAmount and kept for the order request and the success text.
     */
    private int amount;
    private HttpTask httpTask; //后台交互使用

    /**
     * Becomes true only in showSuccess; after that the confirm button goes back instead of
     * submitting.
     */
    private boolean isSuccess = false;


    public static InputMoneyFragment newInstance(Bundle bundle) {
        InputMoneyFragment fragment = new InputMoneyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.input_money_fragment;
    }

    @Override
    public void initViews() {
        progressDialog = new LoadingDialog(hostActivity);
        findTextView(R.id.tv_top_bar_title).setText(R.string.input_money);
        findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        amountInput = (EditText) findView(R.id.et_pay);
        detailText = (TextView) findView(R.id.tv_pay_detail);
        confirmButton = (Button) findView(R.id.bt);
    }

    @Override
    public void initData() {
        createPayDialog();
    }

    @Override
    public void bindListeners() {
        findView(R.id.iv_top_bar_back).setOnClickListener(this);
        findView(R.id.iv_del).setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_bar_back: //返回
                onBackPressed();
                break;
            case R.id.iv_del:
                amountInput.setText("");
                break;
            case R.id.bt: //提交金额
                if (!isSuccess)
                    confirmAmount();
                else
                    onBackPressed();
                break;
        }

    }

    /**
     * 处理银联支付结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_OK && data != null) {
            // 9 is the request code used in handlePayOrderResult, so only results of that launch
            // are handled.
            if (requestCode == 9) {
                String str = data.getExtras().getString(PayResultActivity.KEY_PAY_RESULT);
                // 解析支付结果
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                // Results are compared ignoring case; a reported success is checked with the
                // server before the success view appears.
                if (str.equalsIgnoreCase(PayResultActivity.RESULT_SUCCESS)) {
                    ToastUtils.showShortToast(R.string.pay_success);
                    queryPayResult();
                } else if (str.equalsIgnoreCase(PayResultActivity.RESULT_FAIL)) {
                    ToastUtils.showShortToast(R.string.pay_fail);
                } else if (str.equalsIgnoreCase(PayResultActivity.RESULT_CANCEL)) {
                    ToastUtils.showShortToast(R.string.pay_cancel);
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void createPayDialog() {
        PayDialog.OnDismissListener listener = InputMoneyDismissCallback.create(this);
        payDialog = new PayDialog(hostActivity, listener);
    }

    final void pay() {
        requestPayOrder();
    }

    private void confirmAmount() {
        String input = amountInput.getText().toString().trim();
        if (TextUtils.isEmpty(input)) { //充值金额
            ToastUtils.showEditEmptyError(R.string.input_money_num);
            ShakeUtil.shake(findView(R.id.rl_pay));
        } else {
            // For example "50" gives 50 and opens the pay dialog, while "0" is rejected below and
            // the field cleared.
            amount = Integer.parseInt(input);
            if (amount <= 0) {
                ToastUtils.showShortToast(R.string.error_no_money_zero);
                ShakeUtil.shake(findView(R.id.rl_pay));
                amountInput.setText("");
            } else {
                // The dialog gets the title and the amount; the order request itself starts only
                // through pay.
                payDialog.show(hostActivity.getString(R.string.input_money), amount);
            }
        }
    }

    private void showSuccess() {
        isSuccess = true;
        // Two fixed decimals: an amount of 50 is shown as the currency sign followed by 50.00.
        DecimalFormat format = new DecimalFormat("0.00");
        detailText.setText(hostActivity.getString(R.string.RMB_ICON) + format.format(amount));
        confirmButton.setText(R.string.complete);
        // The edit row is swapped for the success row, and the keyboard is hidden from the amount
        // field.
        findView(R.id.ll_edit).setVisibility(View.GONE);
        findView(R.id.ll_success).setVisibility(View.VISIBLE);
        KeyboardUtil.hideKeyboard(hostActivity, amountInput);
    }


    private void queryPayResult() {
        // 向服务器查询充值结果
        AccountApi.getPayInfo(InputMoneyTradeCallback.create(this));
        // The dialog stays open until handleQueryResult dismisses it.
        progressDialog.show();
    }

    /**
     * 处理充值结果
     */
    void handleQueryResult(Result result) {
        progressDialog.dismiss();
        // Only flags 1 and 0 are handled; any other flag just closes the dialog.
        if (result.getnFlag() == 1) {
            showSuccess();
        } else if (result.getnFlag() == 0) {
            ToastUtils.showToast(result.getStrError());
        }
    }

    private void requestPayOrder() {
        ResultCallback callback = InputMoneyResultCallback.create(this);

        progressDialog.show();
        //加载Sign
        String timeStamp = ApiClient.currentTimestamp();
        // The timestamp is signed here, and the same value is attached to the task with
        // setTimeStamp, so the sign used to encrypt strPrice matches the timestamp sent with the
        // request.
        String sign = ApiClient.sign(timeStamp);

        //加载参数
        TreeMap<String, String> params = new TreeMap<>();
        // TreeMap keeps the parameters sorted by key.
        params.put("strType", "recharge");
        params.put("nPayType", "1");
        params.put("strPrice", Encoder.encrypt(String.valueOf(amount), sign));

        if (httpTask != null)
            httpTask.cancel();

        // 发起请求
        httpTask = new HttpTask(hostActivity)
                .setPath("Pay/pay")
                .setParams(params)
                .setTimeStamp(timeStamp)
                .setRequestType(HttpTask.RequestType.ENCRYPT);
        httpTask.setListener(callback);
        httpTask.execute();
    }

    void handlePayOrderResult(Result result) {
        progressDialog.dismiss();
        // A flag of 1 without a transaction number only closes the dialog. With one, it launches
        // the payment screen, whose result comes back to onActivityResult.
        if (result.getnFlag() == 1 && !TextUtils.isEmpty(result.getStrUnionPayTN())) {
            Bundle bundle = new Bundle();
            bundle.putString(PayResultActivity.KEY_TN, result.getStrUnionPayTN());
            openActivityForResult(PayResultActivity.class, bundle, 9);
        } else if (result.getnFlag() == 0) {
            ToastUtils.showToast(result.getStrError());
        }
    }

    @Override
    public void release() {
        progressDialog = null;
        payDialog = null;
        amountInput = null;
        detailText = null;
        confirmButton = null;
        // Any pending order request is cancelled before its reference is dropped.
        if (httpTask != null)
            httpTask.cancel();
        httpTask = null;
    }
}
