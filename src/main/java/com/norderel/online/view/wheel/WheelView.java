/*
 * Draws the texts around currentItem, one item height apart, with two lines marking the middle
 * band, and moves through them by touch. A drag adds up its distance in offset. Each full item
 * height of offset moves currentItem by one, and the remainder shifts the drawn texts. On release
 * the leftover offset rounds to the nearer item and is reset. The scrolling listeners hear the
 * first move of a drag and its end.
 */
package com.norderel.online.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择：a vertical list of texts with the current one in the middle band. Dragging moves one
 * item per item height; on release the wheel rests on the item in the band.
 */
public class WheelView extends View {

  private static final int VISIBLE_ITEMS = 5;

  private String[] items = new String[0];
  private int currentItem;
  private int itemHeight;
  private float lastY;
  /**
   * Drag distance in px not yet turned into item steps; a positive value draws the texts lower.
   */
  private float offset;
  private boolean scrolling;
  private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint bandPaint = new Paint();
  private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

  public WheelView(Context context) {
    this(context, null);
  }

  public WheelView(Context context, AttributeSet attrs) {
    super(context, attrs);
    float density = getResources().getDisplayMetrics().density;
    textPaint.setTextSize(18 * density);
    textPaint.setTextAlign(Paint.Align.CENTER);
    bandPaint.setColor(0xFFCCCCCC);
    bandPaint.setStrokeWidth(density);
    itemHeight = (int) (40 * density);
  }

  public void setItems(String[] items) {
    this.items = items;
    if (currentItem >= items.length) {
      currentItem = Math.max(0, items.length - 1);
    }
    invalidate();
  }

  public int getItemsCount() {
    return items.length;
  }

  public int getCurrentItem() {
    return currentItem;
  }

  /**
   * Out-of-range indexes are clamped to the first or last item.
   */
  public void setCurrentItem(int index) {
    // With no items, min gives -1 and max turns it into 0.
    currentItem = Math.max(0, Math.min(index, items.length - 1));
    invalidate();
  }

  public void addScrollingListener(OnWheelScrollListener listener) {
    scrollingListeners.add(listener);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Height defaults to five item heights, e.g. 400 px at density 2, unless the parent's spec
    // sets or caps it.
    setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
        resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    int centerY = getHeight() / 2;
    canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, bandPaint);
    canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, bandPaint);
    // i runs from -3 to 3, one row past each visible edge, so items entering during a drag are
    // drawn.
    for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
      int index = currentItem + i;
      if (index < 0 || index >= items.length) {
        continue;
      }
      textPaint.setColor(i == 0 ? 0xFF333333 : 0xFF999999);
      // Subtracting half of descent + ascent (ascent is negative) centres the text on its row.
      float baseline = centerY + i * itemHeight + offset - (textPaint.descent() + textPaint.ascent()) / 2;
      canvas.drawText(items[index], getWidth() / 2, baseline, textPaint);
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        lastY = event.getY();
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
      case MotionEvent.ACTION_MOVE:
        if (!scrolling) {
          scrolling = true;
          for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
          }
        }
        // With an 80 px item height, an offset of 170 px at item 5 steps to item 4 (offset 90) and
        // then to item 3 (offset 10). At the first or last item the offset keeps growing instead.
        offset += event.getY() - lastY;
        lastY = event.getY();
        // Dragging down shows earlier items; the offset keeps the part below one item height.
        while (offset >= itemHeight && currentItem > 0) {
          currentItem--;
          offset -= itemHeight;
        }
        while (offset <= -itemHeight && currentItem < items.length - 1) {
          currentItem++;
          offset += itemHeight;
        }
        invalidate();
        return true;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // More than half an item left over moves one item further: with 80 px items, an offset of
        // 50 steps back one item, while 30 stays.
        if (offset > itemHeight / 2 && currentItem > 0) {
          currentItem--;
        } else if (offset < -itemHeight / 2 && currentItem < items.length - 1) {
          currentItem++;
        }
        offset = 0;
        invalidate();
        // A tap with no move never sets scrolling, so it sends neither start nor finish.
        if (scrolling) {
          scrolling = false;
          for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
          }
        }
        return true;
    }
    return super.onTouchEvent(event);
  }
}
