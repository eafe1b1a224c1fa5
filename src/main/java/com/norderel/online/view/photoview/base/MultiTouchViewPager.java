package com.norderel.online.view.photoview.base;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager for zoomable pages: it leaves a gesture to the page while more than one finger is
 * down, and ignores the pointer-index errors ViewPager throws on such gestures.
 */
public class MultiTouchViewPager extends ViewPager {

	public MultiTouchViewPager(Context context) {
		super(context);
	}

	public MultiTouchViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getPointerCount() > 1) {
			return false;
		}
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		try {
			return super.onTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
}
