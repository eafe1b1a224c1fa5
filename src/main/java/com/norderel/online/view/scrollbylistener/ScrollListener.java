package com.norderel.online.view.scrollbylistener;

/**
 * Scroll position changes of a ScrollListenerView.
 */
public interface ScrollListener {
  void onScrollChanged(ScrollListenerView view, int x, int y, int oldx, int oldy);
}
