/*
 * Passes each tick of the company banner's periodic timer to CompanyBannerController.advancePage,
 * which either pages forward or stops the timer.
 */
package com.norderel.online.view;

import com.norderel.online.util.PeriodicTimer;

class CompanyBannerTimerCallback implements PeriodicTimer.Listener {

  final CompanyBannerController controller;


  CompanyBannerTimerCallback(CompanyBannerController controller) {
    this.controller = controller;
  }

  @Override
  public void onTick() {
    controller.advancePage();
  }
}
