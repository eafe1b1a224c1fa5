package com.norderel.online.ui.main;

import android.content.DialogInterface;

/**
 * Dismiss listener that forwards each dismissal to the main activity's onMenuDismissed, passing
 * along the dialog interface that closed. Instances come from create, because the constructor is
 * private.
 */
final class MainPopupDismissListener implements DialogInterface.OnDismissListener {
  private final MainActivity mainActivity;

  private MainPopupDismissListener(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  public static DialogInterface.OnDismissListener create(MainActivity mainActivity) {
    return new MainPopupDismissListener(mainActivity);
  }

  private static DialogInterface.OnDismissListener of(MainActivity mainActivity) {
    return new MainPopupDismissListener(mainActivity);
  }


  public void onDismiss(DialogInterface dialogInterface) {
    mainActivity.onMenuDismissed(dialogInterface);
  }
}
