/*
 * Watches the six-cell password field: once the text reaches six characters it hands the password
 * to the dialog's listener, then closes the dialog 300 ms later through the dialog's handler.
 */
package com.norderel.online.view;

import com.norderel.online.view.gridpassword.GridPasswordView;

class PasswordChangeListener implements GridPasswordView.OnPasswordChangedListener {

  final SupportPasswordDialog dialog;

  PasswordChangeListener(SupportPasswordDialog supportPasswordDialog) {
    dialog = supportPasswordDialog;
  }

  @Override
  public void onTextChanged(String psw) {
    // Shorter input is ignored.
    if (psw.length() == 6) {
      if (dialog.listener != null) {
        dialog.listener.onPasswordEntered(psw);
      }
      // The dialog's dismiss clears the field and hides the keyboard.
      dialog.handler.postDelayed(new Runnable() {
        @Override
        public void run() {
          dismissDialog();
        }
      }, 300L);
    }

  }

  final void dismissDialog() {
    dialog.dismiss();
  }

  @Override
  public void onInputFinish(String psw) {
  }
}
