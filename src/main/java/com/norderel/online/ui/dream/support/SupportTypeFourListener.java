/*
 * Checkbox listener that writes 4 into the fragment's bonusFour when checked and 0 when unchecked.
 * SupportTypeConfirmListener later sums and joins these codes to build partnerId.
 */
package com.norderel.online.ui.dream.support;

import android.widget.CompoundButton;

class SupportTypeFourListener implements CompoundButton.OnCheckedChangeListener {

    final SelectSupportFragment fragment;

    SupportTypeFourListener(SelectSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.bonusFour = 4;
        }
        if (!isChecked) {
            fragment.bonusFour = 0;
        }
    }

}
