/*
 * Runnable that shows the first-login notice dialog it was built with each time run is called, so
 * whoever runs it decides when the dialog appears.
 */
package com.norderel.online.ui.main;

import com.norderel.online.view.FirstLoginNoticeDialog;

class DialogShowRunnable implements Runnable {
  final MainActivity mainActivity;
  final FirstLoginNoticeDialog dialog;

  DialogShowRunnable(MainActivity mainActivity, FirstLoginNoticeDialog dialog) {
    this.mainActivity = mainActivity;
    this.dialog = dialog;
  }

  public void run() {
    dialog.show();
  }
}
