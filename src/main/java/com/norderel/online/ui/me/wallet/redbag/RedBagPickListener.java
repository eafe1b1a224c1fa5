/*
 * Turns the zero-based option picked in the dialog into a one-based commandMode, so position 0
 * gives mode 1, and redraws the command view.
 */
package com.norderel.online.ui.me.wallet.redbag;

import com.norderel.online.view.CameraDialog;

class RedBagPickListener implements CameraDialog.OptionSelectListener {

    final DistributeRedBagFragment fragment;

    RedBagPickListener(DistributeRedBagFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionSelected(int position) {
        fragment.commandMode = position + 1;
        fragment.refreshCommandView();
    }
}
