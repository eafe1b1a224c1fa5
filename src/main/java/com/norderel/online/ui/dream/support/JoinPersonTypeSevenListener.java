/*
 * Checkbox listener that writes 3 into the fragment's typeThree when checked and 0 when unchecked.
 * JoinTypeConfirmListener later sums and joins these codes to build partnerId.
 */
package com.norderel.online.ui.dream.support;

import android.widget.CompoundButton;

class JoinPersonTypeSevenListener implements CompoundButton.OnCheckedChangeListener {
    final JoinPersonFragment fragment;

    JoinPersonTypeSevenListener(JoinPersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.typeThree = 3;
        }
        if (!isChecked) {
            fragment.typeThree = 0;
        }
    }
}
