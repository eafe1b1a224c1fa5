/*
 * Draws the whole view through one Matrix that holds the current zoom and pan, and changes that
 * matrix from touch gestures. Each touch event goes to a GestureDetector for taps and to a
 * ScaleDragGestureDetector, which calls back onScale, onDrag and onScaleEnd. Every change then
 * passes through keepInBounds before the view is redrawn. The scale is read back from the matrix
 * rather than kept in a field, and flings change nothing.
 */
package com.norderel.online.view.photoview.base;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 可缩放的图片：pinch zooms between 1x and 3x, a double tap toggles 1x and 2x, and a zoomed
 * picture can be dragged within its bounds. A single tap goes to the PhotoTapListener.
 */
public class PhotoDraweeView extends SimpleDraweeView implements GestureListener {

	private static final float MIN_SCALE = 1.0f;
	private static final float MID_SCALE = 2.0f;
	private static final float MAX_SCALE = 3.0f;

	private final Matrix matrix = new Matrix();
	private final float[] values = new float[9];
	private ScaleDragGestureDetector scaleDragDetector;
	private GestureDetector tapDetector;
	private PhotoTapListener photoTapListener;

	public PhotoDraweeView(Context context) {
		super(context);
		init();
	}

	public PhotoDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		scaleDragDetector = new ScaleDragGestureDetector(getContext(), this);
		tapDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (photoTapListener != null) {
					photoTapListener.onTap(PhotoDraweeView.this, e.getX() / getWidth(), e.getY() / getHeight());
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Below 2x the target is 2x, otherwise it is 1x: at 1.5x the factor is 2/1.5 ≈
				// 1.33, at 3x it is 1/3, both applied around the tap point.
				float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
				onScale(target / getScale(), e.getX(), e.getY());
				return true;
			}
		});
	}

	public void setOnPhotoTapListener(PhotoTapListener listener) {
		photoTapListener = listener;
	}

	/**
	 * A newly loaded picture starts unzoomed.
	 */
	public void updateImageSize(int width, int height) {
		matrix.reset();
		invalidate();
	}

	private float getScale() {
		matrix.getValues(values);
		// The X scale stands for both axes, since every postScale here uses the same factor for
		// both.
		return values[Matrix.MSCALE_X];
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		tapDetector.onTouchEvent(event);
		scaleDragDetector.onTouchEvent(event);
		// While zoomed in, the page keeps the gesture from the pager.
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE || event.getPointerCount() > 1);
		}
		return true;
	}

	@Override
	public void onScale(float scaleFactor, float focusX, float focusY) {
		float scale = getScale();
		// The result is clamped to 1x–3x: at 2.8x a pinch factor of 1.2 would give 3.36, so the
		// matrix is scaled by 3/2.8 instead.
		float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * scaleFactor));
		matrix.postScale(target / scale, target / scale, focusX, focusY);
		keepInBounds();
	}

	@Override
	public void onScaleEnd() {
		keepInBounds();
	}

	@Override
	public void onDrag(float dx, float dy) {
		if (getScale() > MIN_SCALE) {
			matrix.postTranslate(dx, dy);
			keepInBounds();
		}
	}

	@Override
	public void onFling(float startX, float startY, float velocityX, float velocityY) {
	}

	/**
	 * The zoomed view never leaves a gap at its edges.
	 */
	private void keepInBounds() {
		// Maps the view's rectangle through the matrix. At 1x or more the mapped rectangle is at
		// least as large as the view, so one shift per axis closes any gap: at 2x on a 1000 px
		// wide view, left 100 and right 2100 give dx = -100.
		RectF rect = new RectF(0, 0, getWidth(), getHeight());
		matrix.mapRect(rect);
		float dx = 0;
		float dy = 0;
		if (rect.left > 0) {
			dx = -rect.left;
		} else if (rect.right < getWidth()) {
			dx = getWidth() - rect.right;
		}
		if (rect.top > 0) {
			dy = -rect.top;
		} else if (rect.bottom < getHeight()) {
			dy = getHeight() - rect.bottom;
		}
		matrix.postTranslate(dx, dy);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int saveCount = canvas.save();
		canvas.concat(matrix);
		super.onDraw(canvas);
		canvas.restoreToCount(saveCount);
	}
}
