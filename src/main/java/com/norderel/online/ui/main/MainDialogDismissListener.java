package com.norderel.online.ui.main;

import android.content.DialogInterface;

/**
 * Dismiss listener that reports the dismissal of whatever dialog it is attached to by calling the
 * main activity's onGuideDismissed with that dialog interface. Obtain it from create, as the
 * constructor is private.
 */
final class MainDialogDismissListener implements DialogInterface.OnDismissListener {
  private final MainActivity mainActivity;

  private MainDialogDismissListener(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  public static DialogInterface.OnDismissListener create(MainActivity mainActivity) {
    return new MainDialogDismissListener(mainActivity);
  }

  private static DialogInterface.OnDismissListener of(MainActivity mainActivity) {
    return new MainDialogDismissListener(mainActivity);
  }


  public void onDismiss(DialogInterface dialogInterface) {
    mainActivity.onGuideDismissed(dialogInterface);
  }
}
