/*
 * Checkbox listener that writes 7 into the fragment's bonusSeven when checked and 0 when
 * unchecked. SupportTypeConfirmListener later sums and joins these codes to build partnerId.
 */
package com.norderel.online.ui.dream.support;

import android.widget.CompoundButton;

class SupportTypeSevenListener implements CompoundButton.OnCheckedChangeListener {

    final SelectSupportFragment fragment;

    SupportTypeSevenListener(SelectSupportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.bonusSeven = 7;
        }
        if (!isChecked) {
            fragment.bonusSeven = 0;
        }
    }

}
