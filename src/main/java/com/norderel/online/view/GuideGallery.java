package com.norderel.online.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * 引导页的Gallery
 */
public class GuideGallery extends Gallery {

	public GuideGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GuideGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Turns every fling into a single arrow-key step, so one fling moves by one item instead of
	 * scrolling by momentum.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		int keyCode;
		if (isFlingRight(e1, e2)) {
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		} else {
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}
		this.onKeyDown(keyCode, null);
		return false;
	}

	/**
	 * while fling right,if two touch points are horizontal, x-axis of the
	 * second point is greater than that of first
	 * 
	 * @param e1
	 * @param e2
	 */
	private boolean isFlingRight(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX();
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return super.onScroll(e1, e2, distanceX, distanceY);
	}
}
