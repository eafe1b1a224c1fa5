/*
 * Checks the count field of DistributeRedBagFragment on every text change. When the trimmed value
 * is not within the limit of 100 checked by InputValidator, it shakes the count row and shows an
 * over-limit toast.
 */
package com.norderel.online.ui.me.wallet.redbag;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.norderel.online.R;
import com.norderel.online.util.InputValidator;
import com.norderel.online.util.ShakeUtil;
import com.norderel.online.util.ToastUtils;

class RedBagCountWatcher implements TextWatcher {

    final DistributeRedBagFragment fragment;

    RedBagCountWatcher(DistributeRedBagFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads and trims the field itself instead of using s, so surrounding spaces are ignored;
        // an empty field gets no warning.
        String number = fragment.countInput.getText().toString().trim();
        if (!TextUtils.isEmpty(number)) {
            // The watcher only warns and leaves the entered text unchanged.
            if (!InputValidator.isWithinLimit(number, 100)) {
            	ShakeUtil.shake(fragment.findView(R.id.rl_red_bag_num));
                ToastUtils.showShortToast(R.string.error_over_limit_num);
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
