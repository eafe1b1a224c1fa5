/*
 * When the login dialog is cancelled, this delegates to cancelRequests on the LoginManager passed
 * in at construction.
 */
package com.norderel.online.account;

import android.content.DialogInterface;

class ControllerCancelListener implements DialogInterface.OnCancelListener {
    final LoginManager controller;

    ControllerCancelListener(LoginManager loginManager) {
        this.controller = loginManager;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.controller.cancelRequests();
    }
}
