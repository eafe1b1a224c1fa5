/*
 * Keeps the company banner's indicator in step with the pager by reducing each selected position
 * modulo the image count, so with 2 images position 5 lights dot 1.
 */
package com.norderel.online.view;

import android.support.v4.view.ViewPager;

import java.util.List;

class CompanyBannerPageChangeListener implements ViewPager.OnPageChangeListener {
  final CompanyBannerController controller;
  final List images;

  CompanyBannerPageChangeListener(CompanyBannerController controller, List images) {
    this.controller = controller;
    this.images = images;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // setImages installs this listener only for a non-empty list, so the divisor starts above
    // zero.
    controller.indicator.setSeletion(position % images.size());
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }
}
