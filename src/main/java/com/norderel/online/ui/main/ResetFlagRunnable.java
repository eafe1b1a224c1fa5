/*
 * Runnable that clears the main activity's exitPending flag when run, by writing the field
 * directly.
 */
package com.norderel.online.ui.main;

class ResetFlagRunnable implements Runnable {
  final MainActivity mainActivity;

  ResetFlagRunnable(MainActivity mainActivity) {
    this.mainActivity = mainActivity;
  }

  public void run() {
    mainActivity.exitPending = false;
  }
}
