/*
 * Forwards every scroll position change of the ScrollView to the one listener set last; with no
 * listener set, scrolling runs as in a plain ScrollView.
 */
package com.norderel.online.view.scrollbylistener;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll change to one listener.
 */
public class ScrollListenerView extends ScrollView {

  private ScrollListener scrollListener;

  public ScrollListenerView(Context context) {
    super(context);
  }

  public ScrollListenerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setScrollListener(ScrollListener scrollListener) {
    this.scrollListener = scrollListener;
  }

  @Override
  protected void onScrollChanged(int x, int y, int oldx, int oldy) {
    // ScrollView's own handling runs before the listener hears the new position.
    super.onScrollChanged(x, y, oldx, oldy);
    if (scrollListener != null) {
      scrollListener.onScrollChanged(this, x, y, oldx, oldy);
    }
  }
}
