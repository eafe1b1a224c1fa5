/*
 * Click listener that dismisses the dialog passed to its constructor when the view it is attached
 * to is tapped.
 */
package com.norderel.online.ui.main;

import android.app.Dialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final MainActivity activity;
    final Dialog dialog;

    DismissClickListener(MainActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
