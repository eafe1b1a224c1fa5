/*
 * Turns raw touch events into drag, fling and pinch-scale callbacks on a GestureListener. Each
 * event goes first to an Android ScaleGestureDetector, which calls back into this class for
 * scaling. It then goes to pointer tracking, which picks the finger that drives dragging, and last
 * to drag handling, which applies the touch slop and collects velocity. The active pointer id, its
 * index in the current event and the last touch point are shared state, and each event must update
 * them in that order.
 */
package com.norderel.online.view.photoview.base;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class ScaleDragGestureDetector implements ScaleGestureDetector.OnScaleGestureListener {

	private static final int INVALID_POINTER_ID = -1;
	/**
	 * Id of the finger that drives dragging; it is INVALID_POINTER_ID before the first touch and
	 * after an up or cancel.
	 */
	private int activePointerId = INVALID_POINTER_ID;
	/**
	 * Index of the active pointer inside the current event, recomputed at the end of every
	 * updatePointer call; it is -1 when the id is not found in the event.
	 */
	private int activePointerIndex = 0;
	private final ScaleGestureDetector scaleDetector;
	private VelocityTracker velocityTracker;
	/**
	 * Set once movement from the down point reaches the touch slop; it stays true after ACTION_UP
	 * until the next ACTION_DOWN resets it.
	 */
	private boolean dragging;
	float lastTouchX;
	float lastTouchY;
	/**
	 * Touch slop and minimum fling velocity come from ViewConfiguration, scaled for the screen
	 * density, in pixels and pixels per second.
	 */
	private final float touchSlop;
	private final float minFlingVelocity;
	private final GestureListener listener;

	/**
	* 创建 <code> ScaleDragGestureDetector </ code>，使用默认行为
	*
	* @param context
	*            上下文引用
	* @param listener
	*            {@link GestureListener} 回调接口
	*/
	public ScaleDragGestureDetector(Context context, GestureListener listener) {
		// This object is registered as the scale listener, so the platform detector calls onScale,
		// onScaleBegin and onScaleEnd below.
		scaleDetector = new ScaleGestureDetector(context, this);
		this.listener = listener;

		ViewConfiguration configuration = ViewConfiguration.get(context);
		minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		touchSlop = configuration.getScaledTouchSlop();
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		float scaleFactor = detector.getScaleFactor();
		boolean scale = false;
		// A NaN or infinite factor is not forwarded; returning false lets the platform detector
		// keep accumulating the span change into the next event instead of resetting it.
		if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor));
		else {
			listener.onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
			scale = true;
		}
		return scale;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Accepting every begin lets each pinch reach onScale.
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		listener.onScaleEnd();
	}

	/**
	 * 如果缩放正在进行中，返回 <code> true </ code>
	 *
	 * @return 如果已进入缩放手势，则缩放正在进行中
	 */
	public boolean isScaling() {
		return scaleDetector.isInProgress();
	}

	/**
	 * 如果手势当前正在拖动，则返回 <code> true </ code>
	 *
	 * @return 如果已发生拖动，则为 true
	 */
	public boolean isDragging() {
		return dragging;
	}

	/**
	 * 获得给定 MotionEvent 的活动指针的 X 坐标
	 * {@link #activePointerId}. Single pointer only.
	 *
	 * @param e
	 *            给定事件中
	 * @return 活动指针的 X 坐标
	 */
	private float getActiveX(MotionEvent e) {
		try {
			// When the stored index is invalid for this event and the lookup throws, the first
			// pointer's coordinate from getX() is used instead.
			return MotionEventCompat.getX(e, activePointerIndex);
		} catch (Exception e1) {
			return e.getX();
		}
	}

	/**
	 * 获取给定的MotionEvent的活动指针的Y坐标 {@link #activePointerId}. Single pointer only.
	 *
	 * @param e
	 *            给定事件中
	 * @return 活动指针的Y坐标
	 */
	private float getActiveY(MotionEvent e) {
		try {
			return MotionEventCompat.getY(e, activePointerIndex);
		} catch (Exception e1) {
			return e.getY();
		}
	}

	/**
	 * 将原始的 MotionEvents 传递到 <code> ScaleDragGestureDetector， </ code>
	 * 来检测任何捏、平移或抛掷手势
	 *
	 * @param event
	 *            需要检查的原始事件
	 * @return 始终为 true
	 */
	public boolean onTouchEvent(MotionEvent event) {
		// The scale detector sees each event before the pointer bookkeeping, and updatePointer
		// runs before handleDragAction so the drag math reads the index for this event; the result
		// is true whatever the gesture.
		scaleDetector.onTouchEvent(event);
		int action = MotionEventCompat.getActionMasked(event);
		updatePointer(action, event);
		handleDragAction(action, event);
		return true;
	}

	private void updatePointer(int action, MotionEvent e) {
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			activePointerId = e.getPointerId(0);
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			activePointerId = INVALID_POINTER_ID;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			int pointerIndex = MotionEventCompat.getActionIndex(e);
			int pointerId = MotionEventCompat.getPointerId(e, pointerIndex);
			if (pointerId == activePointerId) {
				// When the active finger lifts, the other of the first two pointers takes over,
				// and the last touch point moves to it so the next move does not report the gap
				// between the fingers as a drag.
				final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
				activePointerId = MotionEventCompat.getPointerId(e, newPointerIndex);
				lastTouchX = MotionEventCompat.getX(e, newPointerIndex);
				lastTouchY = MotionEventCompat.getY(e, newPointerIndex);
			}
			break;
		}
		// With no active pointer, the lookup falls back to pointer id 0.
		activePointerIndex = MotionEventCompat.findPointerIndex(e, activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
	}

	private void handleDragAction(int action, MotionEvent e){
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture gets a fresh tracker, which is recycled on ACTION_UP or
                // ACTION_CANCEL.
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null) {
                    velocityTracker.addMovement(e);
                }
                lastTouchX = getActiveX(e);
                lastTouchY = getActiveY(e);
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float x = getActiveX(e);
                float y = getActiveY(e);
                final float dx = x - lastTouchX, dy = y - lastTouchY;
                if (!dragging) {
                    // The last point only moves while dragging, so before the slop is crossed the
                    // distance is measured from the down point. For example, dx 3 and dy 4 give 5,
                    // which starts dragging only if touchSlop is 5 or less, and the first onDrag
                    // then carries that whole offset.
                    dragging = Math.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                }
                if (dragging) {
                    listener.onDrag(dx, dy);
                    lastTouchX = x;
                    lastTouchY = y;
                    if (velocityTracker != null) {
                        velocityTracker.addMovement(e);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Only a gesture that became a drag can fling, and the up event is added to the
                // tracker first so the final velocity includes the lift point.
                if (dragging) {
                    if (velocityTracker != null) {
                        lastTouchX = getActiveX(e);
                        lastTouchY = getActiveY(e);
                        /**
						 * 将当前触点添加到速度计算中 VelocityTracker.computeCurrentVelocity(..)
						 * 这个方法,使用units对速度进行计算
                         */
                        velocityTracker.addMovement(e);
                        // 计算当前速度
                        velocityTracker.computeCurrentVelocity(1000);
                        // Units of 1000 make these pixels per second.
                        final float vX = velocityTracker.getXVelocity(), vY = velocityTracker.getYVelocity();
                        //仅当速度达到最小抛掷速度时回调
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            // The larger axis speed decides: vX -300 and vY 50 compare 300 against
                            // minFlingVelocity. Both velocities are passed negated.
                            listener.onFling(lastTouchX, lastTouchY, -vX, -vY);
                        }
                    }
                }
                // The tracker is released on every up, whether or not a drag happened.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
        }
	}
}
