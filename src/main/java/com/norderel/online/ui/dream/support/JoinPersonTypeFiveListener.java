/*
 * Checkbox listener that writes 1 into the fragment's typeOne when checked and 0 when unchecked.
 * JoinTypeConfirmListener later sums and joins these codes to build partnerId.
 */
package com.norderel.online.ui.dream.support;

import android.widget.CompoundButton;

class JoinPersonTypeFiveListener implements CompoundButton.OnCheckedChangeListener {
    final JoinPersonFragment fragment;

    JoinPersonTypeFiveListener(JoinPersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.typeOne = 1;
        }
        if (!isChecked) {
            fragment.typeOne = 0;
        }
    }
}
