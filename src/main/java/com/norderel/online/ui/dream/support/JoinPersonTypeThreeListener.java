/*
 * Checkbox listener that writes 6 into the fragment's typeSix when checked and 0 when unchecked.
 * JoinTypeConfirmListener later sums and joins these codes to build partnerId.
 */
package com.norderel.online.ui.dream.support;

import android.widget.CompoundButton;

class JoinPersonTypeThreeListener implements CompoundButton.OnCheckedChangeListener {
    final JoinPersonFragment fragment;

    JoinPersonTypeThreeListener(JoinPersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.typeSix = 6;
        }
        if (!isChecked) {
            fragment.typeSix = 0;
        }
    }
}
