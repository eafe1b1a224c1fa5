package com.norderel.online.view.wheel;

/**
 * Start and end of a drag on a WheelView.
 */
public interface OnWheelScrollListener {
  void onScrollingStarted(WheelView wheel);

  void onScrollingFinished(WheelView wheel);
}
