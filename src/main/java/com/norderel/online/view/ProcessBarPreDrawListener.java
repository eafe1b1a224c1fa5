/*
 * Before each draw, copies the measured width of the bar's processView into barWidth and reapplies
 * the current progress; returning true lets the draw go ahead.
 */
package com.norderel.online.view;

import android.view.ViewTreeObserver;

class ProcessBarPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  final DreamProcessBar bar;

  ProcessBarPreDrawListener(DreamProcessBar processbar) {
    bar = processbar;
  }

  @Override
  public boolean onPreDraw() {
    bar.barWidth = bar.processView.getMeasuredWidth();
    bar.setProcess(bar.process);
    return true;
  }
}
