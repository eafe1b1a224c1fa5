/*
 * Runnable that closes the guide activity it holds by calling finish when run.
 */
package com.norderel.online.ui.main;

class GuideFinisher implements Runnable {
  final GuideActivity guideActivity;

  GuideFinisher(GuideActivity guideActivity) {
    this.guideActivity = guideActivity;
  }

  public void run() {
    guideActivity.finish();
  }
}
