package com.norderel.online.view.photoview.base;

import android.view.View;

/**
 * A single tap on a PhotoDraweeView; x and y are fractions of the view's width and height.
 */
public interface PhotoTapListener {
	void onTap(View view, float x, float y);
}
