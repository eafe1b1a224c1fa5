/*
 * Pins tagged descendants to the top of the ScrollView. Each layout collects the descendants
 * tagged "sticky". Each layout or scroll picks the one to pin: the last one that has reached the
 * top. It also picks the next one below it, which decides how far up the pinned view is pushed.
 * dispatchDraw paints the pinned view again at the top of the visible area, over the scrolled
 * content. A redraw runnable runs only while a view is pinned and the view is attached.
 */
package com.norderel.online.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A ScrollView that pins each descendant tagged "sticky" to its top once the view scrolls past
 * it; the next sticky view pushes the pinned one up as it arrives.
 */
public class StickyScrollView extends ScrollView {

  /**
   * Compared with equals against getTag(), so a view must carry this exact String as its tag.
   */
  public static final String STICKY_TAG = "sticky";

  /**
   * Rebuilt on every layout, so sticky views that are added, removed or moved are picked up.
   */
  private final List<View> stickyViews = new ArrayList<View>();
  View currentStickyView;
  /**
   * Zero or negative: how far the next sticky view has pushed the pinned one up.
   */
  float stickyTopOffset;
  /**
   * The runnable is handed this view; updateStickyView and the attach and detach methods start and
   * cancel it.
   */
  private final Runnable redrawRunnable = new StickyRedrawRunnable(this);

  public StickyScrollView(Context context) {
    super(context);
  }

  public StickyScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    stickyViews.clear();
    if (getChildCount() > 0) {
      findStickyViews(getChildAt(0));
    }
    updateStickyView();
  }

  private void findStickyViews(View view) {
    // A tagged view's own children are not searched, so a sticky view inside another sticky view
    // is never pinned.
    if (STICKY_TAG.equals(view.getTag())) {
      stickyViews.add(view);
    } else if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      for (int i = 0; i < group.getChildCount(); i++) {
        findStickyViews(group.getChildAt(i));
      }
    }
  }

  @Override
  protected void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);
    updateStickyView();
  }

  private void updateStickyView() {
    View pinned = null;
    View next = null;
    for (View view : stickyViews) {
      // Position relative to the top of the visible area; 0 or less means the view has scrolled to
      // or past the top.
      int top = getStickyTop(view) - getScrollY();
      if (top <= 0) {
        // Of the views that have reached the top, the one with the largest top was passed most
        // recently, so it is the one pinned.
        if (pinned == null || top > getStickyTop(pinned) - getScrollY()) {
          pinned = view;
        }
      } else if (next == null || top < getStickyTop(next) - getScrollY()) {
        next = view;
      }
    }
    stickyTopOffset = 0;
    if (pinned != null && next != null) {
      // When next is 40 px below the top and the pinned view is 60 px tall, the offset is -20 and
      // the pinned view is drawn 20 px higher. When next is farther away than the pinned view's
      // height, the offset stays 0.
      stickyTopOffset = Math.min(0, getStickyTop(next) - getScrollY() - pinned.getHeight());
    }
    if (pinned != currentStickyView) {
      // The redraw loop runs only while a view is pinned.
      removeCallbacks(redrawRunnable);
      if (pinned != null) {
        post(redrawRunnable);
      }
      // The runnable is only cancelled and reposted when the pinned view changes, not on every
      // scroll.
      currentStickyView = pinned;
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Restarts the loop that detaching cancelled, if a view was still pinned.
    if (currentStickyView != null) {
      removeCallbacks(redrawRunnable);
      post(redrawRunnable);
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    removeCallbacks(redrawRunnable);
    super.onDetachedFromWindow();
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);
    if (currentStickyView != null) {
      canvas.save();
      // The canvas is in content coordinates, so moving it down by the scroll position puts the
      // pinned view at the visible top, shifted by the push offset.
      canvas.translate(getStickyLeft(currentStickyView), getScrollY() + stickyTopOffset);
      // The clip stops the second drawing from spilling outside the pinned view's own bounds.
      canvas.clipRect(0, 0, currentStickyView.getWidth(), currentStickyView.getHeight());
      currentStickyView.draw(canvas);
      canvas.restore();
    }
  }

  /**
   * Left edge of the view within the scrolled content.
   */
  int getStickyLeft(View view) {
    int left = view.getLeft();
    // Adds up each ancestor's left edge until this view is reached; getStickyTop does the same
    // with top edges.
    for (View p = (View) view.getParent(); p != null && p != this; p = (View) p.getParent()) {
      left += p.getLeft();
    }
    return left;
  }

  int getStickyTop(View view) {
    int top = view.getTop();
    for (View p = (View) view.getParent(); p != null && p != this; p = (View) p.getParent()) {
      top += p.getTop();
    }
    return top;
  }

  int getStickyRight(View view) {
    return getStickyLeft(view) + view.getWidth();
  }
}
