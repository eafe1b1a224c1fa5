/*
 * Forwards each tick of the banner's periodic timer to BannerController.advancePage, which moves
 * to the next page or stops the timer.
 */
package com.norderel.online.view;

import com.norderel.online.util.PeriodicTimer;

class BannerTimerCallback implements PeriodicTimer.Listener {

  final BannerController controller;


  BannerTimerCallback(BannerController controller) {
    this.controller = controller;
  }

  @Override
  public void onTick() {
    controller.advancePage();
  }
}
