/*
 * Draws an arc as a spinning loading indicator. Each onDraw draws the arc, turns it by 8 degrees
 * and changes its length by sweepStep. It then schedules the next frame 16 ms later while the view
 * is visible and attached. rotation, sweep and sweepStep carry the animation from one frame to the
 * next.
 */
package com.norderel.online.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 转圈的加载指示：an arc that grows, shrinks and turns for as long as the view is shown.
 */
public class ProgressBarCircularIndeterminate extends View {

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF oval = new RectF();
  private float rotation;
  private float sweep = 10f;
  private float sweepStep = 6f;

  public ProgressBarCircularIndeterminate(Context context) {
    this(context, null);
  }

  public ProgressBarCircularIndeterminate(Context context, AttributeSet attrs) {
    super(context, attrs);
    float density = getResources().getDisplayMetrics().density;
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(3 * density);
    paint.setColor(0xFF1E88E5);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // With no size constraint, the view is 32dp square.
    int size = (int) (32 * getResources().getDisplayMetrics().density);
    setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // The oval is inset by the stroke width so that the stroke is not clipped at the view's edges.
    float inset = paint.getStrokeWidth();
    // The oval is square, uses the shorter side and sits at the top-left corner.
    float side = Math.min(getWidth(), getHeight());
    oval.set(inset, inset, side - inset, side - inset);
    canvas.drawArc(oval, rotation, sweep, false, paint);
    // At 8 degrees per frame, one full turn takes 45 frames.
    rotation = (rotation + 8f) % 360f;
    sweep += sweepStep;
    // The arc grows to 270 degrees and shrinks back to 10.
    if (sweep >= 270f || sweep <= 10f) {
      sweepStep = -sweepStep;
    }
    // Keeps turning only while it is on screen.
    if (getVisibility() == VISIBLE && getWindowToken() != null) {
      // Once this stops, the loop only starts again when something else makes the view draw.
      postInvalidateDelayed(16);
    }
  }
}
