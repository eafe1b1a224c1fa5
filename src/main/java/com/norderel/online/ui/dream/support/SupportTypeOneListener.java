/*
 * Checkbox listener that writes 1 into the fragment's bonusOne when checked and 0 when unchecked.
 * SupportTypeConfirmListener later sums and joins these codes to build partnerId.
 */
package com.norderel.online.ui.dream.support;

import android.widget.CompoundButton;

class SupportTypeOneListener implements CompoundButton.OnCheckedChangeListener {

    final SelectSupportFragment fragment;

    SupportTypeOneListener(SelectSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.bonusOne = 1;
        }
        if (!isChecked) {
            fragment.bonusOne = 0;
        }
    }


}
