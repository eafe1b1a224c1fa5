/*
 * Draws a horizontal, centred row of count dots. The dot at index selection uses the selected
 * colour and every other dot uses the normal colour. Count, gap, dot size and colours come from
 * the FlowIndicator attributes; the gap and dot size default to 6dp. setCount changes the measured
 * width, so it requests a layout, while setSeletion only redraws.
 */
package com.norderel.online.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.norderel.online.R;

/**
 * 轮播图下方的圆点指示器：one dot per page, the current one in the selected colour.
 */
public class FlowIndicator extends View {

  private int count;
  private int selection;
  private float space;
  private float radius;
  private int selectedColor;
  private int normalColor;
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public FlowIndicator(Context context) {
    this(context, null);
  }

  public FlowIndicator(Context context, AttributeSet attrs) {
    super(context, attrs);
    float density = getResources().getDisplayMetrics().density;
    TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowIndicator);
    count = a.getInt(R.styleable.FlowIndicator_count, 0);
    space = a.getDimension(R.styleable.FlowIndicator_space, 6 * density);
    float size = a.getDimension(R.styleable.FlowIndicator_point_size, 6 * density);
    // When no radius is set, it is half the dot size, so the 6dp default gives a 3dp radius.
    radius = a.getDimension(R.styleable.FlowIndicator_point_radius, size / 2);
    selectedColor = a.getColor(R.styleable.FlowIndicator_point_seleted_color, 0xFFFFFFFF);
    normalColor = a.getColor(R.styleable.FlowIndicator_point_normal_color, 0x88FFFFFF);
    a.recycle();
  }

  public void setCount(int count) {
    this.count = count;
    requestLayout();
    invalidate();
  }

  /**
   * Any index outside 0 to count - 1 leaves every dot in the normal colour.
   */
  public void setSeletion(int index) {
    selection = index;
    invalidate();
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Dot diameters plus the gaps between them. With 3 dots, a radius of 3 and a gap of 6, that is
    // 18 + 12 = 30, plus padding. Math.max keeps a count of 0 at zero width instead of a negative
    // gap.
    int width = (int) (count * radius * 2 + Math.max(0, count - 1) * space) + getPaddingLeft() + getPaddingRight();
    int height = (int) (radius * 2) + getPaddingTop() + getPaddingBottom();
    setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    float total = count * radius * 2 + Math.max(0, count - 1) * space;
    // The row is centred in the full view width, and x is the centre of the first dot. With a
    // width of 40 and a row of 30, the first centre is at 5 + 3 = 8.
    float x = (getWidth() - total) / 2 + radius;
    float y = getHeight() / 2f;
    for (int i = 0; i < count; i++) {
      paint.setColor(i == selection ? selectedColor : normalColor);
      canvas.drawCircle(x, y, radius, paint);
      x += radius * 2 + space;
    }
  }
}
