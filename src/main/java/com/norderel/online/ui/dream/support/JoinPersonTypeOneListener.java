/*
 * Checkbox listener for choosing the joining method: it writes 4 into the fragment's typeFour when
 * checked and 0 when unchecked. JoinTypeConfirmListener sums and joins these codes into partnerId.
 */
package com.norderel.online.ui.dream.support;

import android.widget.CompoundButton;

// 选择入伙方式
class JoinPersonTypeOneListener implements CompoundButton.OnCheckedChangeListener {
    final JoinPersonFragment fragment;

    JoinPersonTypeOneListener(JoinPersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.typeFour = 4;
        }
        if (!isChecked) {
            fragment.typeFour = 0;
        }
    }
}
