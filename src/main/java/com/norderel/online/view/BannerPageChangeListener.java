/*
 * Keeps the banner's indicator in step with the pager: each selected page position is reduced
 * modulo the image count, so with 3 images position 4 lights dot 1.
 */
package com.norderel.online.view;

import android.support.v4.view.ViewPager;

import java.util.List;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
  final BannerController controller;
  final List images;

  BannerPageChangeListener(BannerController controller, List images) {
    this.controller = controller;
    this.images = images;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

  }

  @Override
  public void onPageSelected(int position) {
    // The list is non-empty when setImages installs this listener, so the divisor starts above
    // zero.
    controller.indicator.setSeletion(position % images.size());
  }

  @Override
  public void onPageScrollStateChanged(int state) {

  }
}
