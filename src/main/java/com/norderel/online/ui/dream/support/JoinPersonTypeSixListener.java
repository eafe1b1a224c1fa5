/*
 * Checkbox listener that writes 2 into the fragment's typeTwo when checked and 0 when unchecked.
 * JoinTypeConfirmListener later sums and joins these codes to build partnerId.
 */
package com.norderel.online.ui.dream.support;

import android.widget.CompoundButton;

class JoinPersonTypeSixListener implements CompoundButton.OnCheckedChangeListener {
    final JoinPersonFragment fragment;

    JoinPersonTypeSixListener(JoinPersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.typeTwo = 2;
        }
        if (!isChecked) {
            fragment.typeTwo = 0;
        }
    }
}
