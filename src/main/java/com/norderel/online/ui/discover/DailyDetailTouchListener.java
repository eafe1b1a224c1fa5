/*
 * Forwards every touch event from the view it is attached to into the fragment's onListTouch,
 * whose boolean result tells Android whether the event was consumed.
 */
package com.norderel.online.ui.discover;

import android.view.MotionEvent;
import android.view.View;

final class DailyDetailTouchListener implements View.OnTouchListener {

  private final DailyDetailFragment fragment;

  private DailyDetailTouchListener(DailyDetailFragment fragment) {
    this.fragment = fragment;
  }

  public static View.OnTouchListener create(DailyDetailFragment fragment) {
    return new DailyDetailTouchListener(fragment);
  }

  @Override public boolean onTouch(View v, MotionEvent event) {
    return fragment.onListTouch(v, event);
  }
}
