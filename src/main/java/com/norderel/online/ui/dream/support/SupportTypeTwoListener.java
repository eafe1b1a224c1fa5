/*
 * Checkbox listener that writes 2 into the fragment's bonusTwo when checked and 0 when unchecked.
 * SupportTypeConfirmListener later sums and joins these codes to build partnerId.
 */
package com.norderel.online.ui.dream.support;

import android.widget.CompoundButton;

class SupportTypeTwoListener implements CompoundButton.OnCheckedChangeListener {

    final SelectSupportFragment fragment;

    SupportTypeTwoListener(SelectSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.bonusTwo = 2;
        }
        if (!isChecked) {
            fragment.bonusTwo = 0;
        }
    }

}
