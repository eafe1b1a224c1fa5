package com.norderel.online.view.photoview.base;

/**
 * Scale, drag and fling callbacks of a ScaleDragGestureDetector.
 */
public interface GestureListener {
	void onDrag(float dx, float dy);

	void onFling(float startX, float startY, float velocityX, float velocityY);

	void onScale(float scaleFactor, float focusX, float focusY);

	void onScaleEnd();
}
