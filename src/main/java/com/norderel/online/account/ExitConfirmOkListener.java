/*
 * Positive-button handler for the AccountApi.confirmExit dialog. Clicking it shows a long toast
 * with a fixed text and does not close the app.
 */
package com.norderel.online.account;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

final class ExitConfirmOkListener implements DialogInterface.OnClickListener {
    final Context context;

    ExitConfirmOkListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(this.context, "qdddddd", Toast.LENGTH_LONG).show();
    }
}
