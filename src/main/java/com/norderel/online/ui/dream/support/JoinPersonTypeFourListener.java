/*
 * Checkbox listener that writes 7 into the fragment's typeSeven when checked and 0 when unchecked.
 * JoinTypeConfirmListener later sums and joins these codes to build partnerId.
 */
package com.norderel.online.ui.dream.support;

import android.widget.CompoundButton;

class JoinPersonTypeFourListener implements CompoundButton.OnCheckedChangeListener {
    final JoinPersonFragment fragment;

    JoinPersonTypeFourListener(JoinPersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.typeSeven = 7;
        }
        if (!isChecked) {
            fragment.typeSeven = 0;
        }
    }
}
