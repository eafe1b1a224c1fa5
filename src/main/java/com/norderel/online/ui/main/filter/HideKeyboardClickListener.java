/*
 * Click listener for AreaRadioActivity that hides the soft keyboard tied to the clicked view.
 */
package com.norderel.online.ui.main.filter;

import android.view.View;

import com.norderel.online.util.KeyboardUtil;

class HideKeyboardClickListener implements View.OnClickListener {

    final AreaRadioActivity activity;

    HideKeyboardClickListener(AreaRadioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        KeyboardUtil.hideSoftInput(activity, view);
    }

}
