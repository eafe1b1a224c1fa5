/*
 * Redraws the strip taken by the current sticky view roughly every 16 ms, re-posting itself after
 * each run until removed from the view's queue.
 */
package com.norderel.online.view;

class StickyRedrawRunnable implements Runnable {
  final StickyScrollView scrollView;

  StickyRedrawRunnable(StickyScrollView owner) {
    scrollView = owner;
  }

  @Override
  public void run() {
    if (scrollView.currentStickyView != null) {
      int left = scrollView.getStickyLeft(scrollView.currentStickyView);
      int top = scrollView.getStickyTop(scrollView.currentStickyView);
      int right = scrollView.getStickyRight(scrollView.currentStickyView);
      // The bottom edge is the scroll position plus the sticky height and offset, cut to int:
      // scrollY 200, height 50, offset 10 gives 260.
      int bottom = (int) (scrollView.getScrollY() + (scrollView.currentStickyView.getHeight() + scrollView.stickyTopOffset));
      scrollView.invalidate(left, top, right, bottom);
    }
    scrollView.postDelayed(this, 16L);
  }
}
