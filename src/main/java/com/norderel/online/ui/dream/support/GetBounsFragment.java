/*
 * Screen where the user enters a whole amount to pay toward a Dream passed in the fragment
 * arguments. initData reads the Dream, builds a PayManager wired back through BonusPayCallback and
 * fills the name labels. The submit button runs validateInput, stores the parsed amount in
 * bonusAmount and opens the payment dialog. When PayManager reports success, onPaySuccess shows a
 * toast, sends the Dream ID and amount through PairEventRegistry and closes the page. Activity
 * results are relayed to PayManager, and release drops the views, the Dream and the helper.
 */
package com.norderel.online.ui.dream.support;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.norderel.online.R;
import com.norderel.online.base.BundleArgs;
import com.norderel.online.base.MvcFragment;
import com.norderel.online.model.Dream;
import com.norderel.online.util.KeyboardUtil;
import com.norderel.online.util.ShakeUtil;
import com.norderel.online.util.ToastUtils;
import com.norderel.online.util.event.PairEventRegistry;
import com.norderel.online.util.pay.PayManager;

public class GetBounsFragment extends MvcFragment implements View.OnClickListener {

    private EditText moneyInput;
    private PayManager payHelper;
    private Dream dream;
    /**
     * Amount last handed to the payment dialog. onPaySuccess reports this value, so it must be set
     * before showDialog is called.
     */
    private int bonusAmount;

    @Override
    public int getLayoutId() {
        return R.layout.get_bonus_fragment;
    }

    @Override
    public void initView() {
        findTextView(R.id.tv_top_bar_title).setText(R.string.i_get_bonus);
        findView(R.id.iv_top_bar_back).setVisibility(View.VISIBLE);
        moneyInput = (EditText) findView(R.id.et_pay);
    }

    @Override
    public void initData() {
        // A missing Dream closes the page before PayManager is built, because everything below
        // needs the Dream ID.
        dream = BundleArgs.getDreamArg(arguments);
        if (dream == null) {
            onBackPressed();
            return;
        }
        initPayHelper();
        showBonusInfo();
    }

    @Override
    public void initListener() {
        findView(R.id.iv_top_bar_back).setOnClickListener(this);
        findView(R.id.bt_support).setOnClickListener(this);
        findView(R.id.rl_pay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_bar_back:
                onBackPressed();
                break;
            case R.id.rl_pay:
                // Tapping the amount row opens the keyboard on the field and places the cursor
                // after any digits already typed.
                KeyboardUtil.showKeyboard(context, moneyInput);
                KeyboardUtil.moveCursorToEnd(moneyInput);
                break;
            case R.id.bt_support:
                if (validateInput()) {
                    // validateInput has already parsed this same trimmed text and accepted it, so
                    // this parse repeats a successful one and yields a value from 1 to 200.
                    bonusAmount = Integer.parseInt(moneyInput.getText().toString().trim());
                    payHelper.showDialog(bonusAmount);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // payHelper is null when the Dream argument was missing or after release, so results are
        // forwarded only while it exists.
        if (payHelper != null) {
            payHelper.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initPayHelper() {
        PayManager.PayCallback callback = BonusPayCallback.create(this);
        // PayManager is tied to this Dream's ID and reports back through BonusPayCallback into
        // onPaySuccess.
        payHelper = new PayManager(this, dream.getnDreamID(), callback);
    }

    final void onPaySuccess() {
        ToastUtils.showShortToast(R.string.pay_success);
        // Listeners on PairEventRegistry learn which Dream received how much; for example, paying
        // 50 sends the Dream's ID together with 50.
        PairEventRegistry.getInstance().notifyChanged(dream.getnDreamID(), bonusAmount);
        onBackPressed();
    }

    private void showBonusInfo() {
        findTextView(R.id.tv_user_name).setText(dream.getStrRealName() + context.getString(R.string.of));
        findTextView(R.id.tv_dream_name).setText(dream.getStrDreamName());
        // The length filter caps the field at three characters, for example "150". validateInput
        // then narrows the accepted values to 1 through 200.
        moneyInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

    }

    /**
     * 验证数据
     */
    private boolean validateInput() {
        // Checks run in order: empty, zero, above 200. Only values from 1 to 200 return true. For
        // example, "0" clears the field and fails, "150" passes, and "250" clears the field and
        // fails with a message that names 200.
        String money = moneyInput.getText().toString().trim();
        boolean ret = false;

        if (TextUtils.isEmpty(money)) {
            /*
             * 金额未输入
             */
            ShakeUtil.shake(findView(R.id.rl_pay));
            ToastUtils.showShortToast(R.string.error_input_money);
        } else {
            final int moneyValue = Integer.parseInt(money);
            if (moneyValue == 0) {
                /*
                 * 金额为零
                 */
                moneyInput.setText("");
                ShakeUtil.shake(findView(R.id.rl_pay));
                ToastUtils.showShortToast(context.getString(R.string.error_no_money_zero));
            } else if (moneyValue > 200) {
                /*
                 * 金额超限
                 */
                moneyInput.setText("");
                ShakeUtil.shake(findView(R.id.rl_pay));
                ToastUtils.showShortToast(
                        context.getString(R.string.error_beyond_bonus,
                                String.valueOf(200)));
            } else {
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public void release() {
        moneyInput = null;
        dream = null;
        // PayManager gets its own release call before the reference is cleared.
        if (payHelper != null) payHelper.release();
        payHelper = null;
    }

    /**
     * The arguments must carry the Dream that BundleArgs.getDreamArg reads, or initData closes the
     * page.
     */
    public static GetBounsFragment newInstance(Bundle args) {
        GetBounsFragment fragment = new GetBounsFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
