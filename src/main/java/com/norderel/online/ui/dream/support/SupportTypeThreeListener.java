/*
 * Checkbox listener that writes 3 into the fragment's bonusThree when checked and 0 when
 * unchecked. SupportTypeConfirmListener later sums and joins these codes to build partnerId.
 */
package com.norderel.online.ui.dream.support;

import android.widget.CompoundButton;

class SupportTypeThreeListener implements CompoundButton.OnCheckedChangeListener {

    final SelectSupportFragment fragment;

    SupportTypeThreeListener(SelectSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.bonusThree = 3;
        }
        if (!isChecked) {
            fragment.bonusThree = 0;
        }
    }

}
