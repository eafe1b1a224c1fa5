package com.norderel.online.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewInSv extends GridView {
  public GridViewInSv(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public GridViewInSv(Context context) {
    super(context);
  }

  public GridViewInSv(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * The height is shifted right by two because a MeasureSpec keeps its mode in the top two bits,
   * leaving 30 bits for the size.
   */
  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Measure with a huge AT_MOST height so every item is shown inside a ScrollView
    int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
    super.onMeasure(widthMeasureSpec, expandSpec);
  }
}
