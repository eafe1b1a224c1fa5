/*
 * Mirrors a checkbox's state into SelectSupportFragment.bonusSix, writing 6 while checked and 0
 * while cleared.
 */
package com.norderel.online.ui.dream.support;

import android.widget.CompoundButton;

class DiscountSixListener implements CompoundButton.OnCheckedChangeListener {
    final SelectSupportFragment fragment;

    DiscountSixListener(SelectSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The two checks together cover every toggle, so the field always follows the latest
        // checked state.
        if (isChecked) {
            fragment.bonusSix = 6;
        }
        if (!isChecked) {
            fragment.bonusSix = 0;

        }
    }
}
