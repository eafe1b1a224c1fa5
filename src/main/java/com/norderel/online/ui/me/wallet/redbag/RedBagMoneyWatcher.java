/*
 * Mirrors the amount field of DistributeRedBagFragment into its pay amount view on every text
 * change, formatted by DecimalUtil.formatTwoDecimals. When the trimmed amount is not within the
 * limit of 200 checked by InputValidator, it shakes the amount row and shows a toast.
 */
package com.norderel.online.ui.me.wallet.redbag;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.norderel.online.R;
import com.norderel.online.util.DecimalUtil;
import com.norderel.online.util.InputValidator;
import com.norderel.online.util.ShakeUtil;
import com.norderel.online.util.ToastUtils;

class RedBagMoneyWatcher implements TextWatcher {

    final DistributeRedBagFragment fragment;

    RedBagMoneyWatcher(DistributeRedBagFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String money = fragment.moneyInput.getText().toString().trim();
        // The pay view is updated before the empty check, so clearing the field also updates it.
        fragment.payMoneyView.setText(DecimalUtil.formatTwoDecimals(money));
        if (!TextUtils.isEmpty(money)) {
            if (!InputValidator.isWithinLimit(money, 200)) {
            	ShakeUtil.shake(fragment.findView(R.id.rl_red_bag_money));
                ToastUtils.showShortToast(R.string.error_over_limit_money);
            }
        }
    }
    @Override
    public void afterTextChanged(Editable s) {
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
