/*
 * Flows its visible children into rows. onMeasure and onLayout both walk the children with the
 * same rule: place left to right, and move to a new row when the next child would pass the inner
 * width. Measuring adds up the widest row and the row heights. Layout then places each child at
 * the padded x and y that the walk reaches. GONE children take no space, and the row and column
 * gaps come from the FlowLayout attributes.
 */
package com.norderel.online.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.norderel.online.R;

/**
 * Lays its children left to right and starts a new row when the next child does not fit.
 */
public class FlowLayout extends ViewGroup {

  private int horizontalSpacing;
  private int verticalSpacing;

  public FlowLayout(Context context) {
    this(context, null);
  }

  public FlowLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
    horizontalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_horizontalSpacing, 0);
    verticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_verticalSpacing, 0);
    a.recycle();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
    // With an UNSPECIFIED width there is no limit, so every child is measured into a single row.
    boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
    int x = 0;
    int y = 0;
    int rowHeight = 0;
    int widest = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }
      measureChild(child, widthMeasureSpec, heightMeasureSpec);
      int w = child.getMeasuredWidth();
      // The x > 0 check means a child wider than the row starts a row of its own instead of
      // leaving an empty row in front of it.
      if (bounded && x > 0 && x + w > maxWidth) {
        x = 0;
        y += rowHeight + verticalSpacing;
        rowHeight = 0;
      }
      // x includes a trailing gap after each child, so widest takes that gap off again. With
      // children 50 and 30 wide and a gap of 10, x reaches 100 and widest is 90.
      x += w + horizontalSpacing;
      widest = Math.max(widest, x - horizontalSpacing);
      rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
    }
    int width = widest + getPaddingLeft() + getPaddingRight();
    // y is the top of the last row, so adding its height gives the total content height.
    int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
    setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // Layout wraps against the width it was actually given and has no UNSPECIFIED case. Its rows
    // therefore match the measured rows only when that width is the one measured against.
    int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
    int x = 0;
    int y = 0;
    int rowHeight = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) {
        continue;
      }
      int w = child.getMeasuredWidth();
      int h = child.getMeasuredHeight();
      if (x > 0 && x + w > maxWidth) {
        x = 0;
        y += rowHeight + verticalSpacing;
        rowHeight = 0;
      }
      // Child positions are offset by the left and top padding; x and y are counted inside the
      // padding.
      child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
      x += w + horizontalSpacing;
      rowHeight = Math.max(rowHeight, h);
    }
  }
}
