/*
 * Extends ListView so that, inside a scrolling parent, it is measured at the combined height of
 * all its rows and leaves the scrolling to that parent.
 */
package com.norderel.online.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewInSv extends ListView {
  public ListViewInSv(Context context, android.util.AttributeSet attrs) {
    super(context, attrs);
  }

  public ListViewInSv(Context context) {
    super(context);
  }

  public ListViewInSv(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Measure with a huge AT_MOST height so every item is shown inside a ScrollView
    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
    // The shift keeps the size below the two high bits that MeasureSpec reserves for the mode; the
    // width spec passes through unchanged.
    super.onMeasure(widthMeasureSpec, expandSpec);
  }
}
