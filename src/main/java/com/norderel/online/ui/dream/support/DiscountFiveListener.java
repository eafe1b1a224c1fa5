/*
 * Mirrors a checkbox's state into SelectSupportFragment.bonusFive, writing 5 while checked and 0
 * while unchecked.
 */
package com.norderel.online.ui.dream.support;

import android.widget.CompoundButton;

class DiscountFiveListener implements CompoundButton.OnCheckedChangeListener {
    final SelectSupportFragment fragment;

    DiscountFiveListener(SelectSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The two checks together cover every toggle, so each change overwrites the field and
        // checking again restores 5.
        if (isChecked) {
            fragment.bonusFive = 5;
        }
        if (!isChecked) {
            fragment.bonusFive = 0;

        }

    }
}
