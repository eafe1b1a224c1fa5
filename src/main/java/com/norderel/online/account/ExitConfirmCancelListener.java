/*
 * Negative-button handler for the AccountApi.confirmExit dialog. Clicking it shows a long toast
 * with a fixed text and takes no other action.
 */
package com.norderel.online.account;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

final class ExitConfirmCancelListener implements DialogInterface.OnClickListener {
    final Context context;

    ExitConfirmCancelListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Toast.makeText(this.context, "xccccc", Toast.LENGTH_LONG).show();
    }
}
