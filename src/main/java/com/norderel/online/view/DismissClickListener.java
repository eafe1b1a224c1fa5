/*
 * Click handler that closes the first-login notice dialog; that dialog's dismiss also stores its
 * guide preference values.
 */
package com.norderel.online.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
  final FirstLoginNoticeDialog dialog;

  DismissClickListener(FirstLoginNoticeDialog noticeDialog) {
    dialog = noticeDialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
