/*
 * Handles a tap anywhere on the red-bag dialog: it calls the confirm callback if one was given,
 * then dismisses the dialog either way.
 */
package com.norderel.online.view;

import android.view.View;

class RedBagClickListener implements View.OnClickListener {
  final RedBagDialog dialog;

  RedBagClickListener(RedBagDialog redBagDialog) {
    dialog = redBagDialog;
  }

  @Override
  public void onClick(View v) {
    if (dialog.callback != null) {
      dialog.callback.onConfirm();
    }
    dialog.dismiss();
  }
}
