/*
 * Draws the scan overlay from CameraManager's framing square: a dim mask around it, a border, a
 * blinking middle line, and the candidate points the decoder reports. Each onDraw schedules the
 * next redraw of the square 80 ms later, so the overlay animates. Points arrive on the decode
 * thread through addPossibleResultPoint and are handed to drawing by swapping the list under the
 * view's lock.
 */
package com.norderel.online.util.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.norderel.online.R;
import com.norderel.online.util.zxing.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫码取景框：取景框外加遮罩，框内画扫描线和解码时找到的可能结果点。
 */
public final class ViewfinderView extends View {

    private static final long ANIMATION_DELAY = 80L;
    /**
     * Eight alpha steps, one per draw; at 80 ms per draw, one blink takes 640 ms.
     */
    private static final int[] LASER_ALPHA = {0, 64, 128, 192, 255, 192, 128, 64};
    private static final int POINT_SIZE = 6;
    private static final int MAX_POINTS = 20;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int maskColor;
    private final int frameColor;
    private final int laserColor;
    private final int pointColor;
    private int laserAlphaIndex;
    private List<ResultPoint> possiblePoints = new ArrayList<>();
    /**
     * The points drawn last time, shown once more smaller and half transparent; null when there
     * were none.
     */
    private List<ResultPoint> lastPossiblePoints;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskColor = context.getResources().getColor(R.color.viewfinder_mask);
        frameColor = context.getResources().getColor(R.color.viewfinder_frame);
        laserColor = context.getResources().getColor(R.color.viewfinder_laser);
        pointColor = context.getResources().getColor(R.color.possible_result_points);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CameraManager cameraManager = CameraManager.get();
        // There is nothing to draw before CameraManager.init has run.
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        int width = getWidth();
        int height = getHeight();

        // The screen outside the frame is dimmed.
        paint.setColor(maskColor);
        // Four bands cover the areas above, left of, right of and below the frame; the +1 counts
        // the right and bottom edges as inside the frame.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        paint.setColor(frameColor);
        // A two-pixel border drawn as top, left, right and bottom strips.
        canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, paint);
        canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, paint);
        canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, paint);
        canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, paint);

        // A blinking laser line across the middle.
        paint.setColor(laserColor);
        paint.setAlpha(LASER_ALPHA[laserAlphaIndex]);
        laserAlphaIndex = (laserAlphaIndex + 1) % LASER_ALPHA.length;
        int middle = frame.height() / 2 + frame.top;
        // A line three pixels high, from middle - 1 to middle + 2.
        canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, paint);

        List<ResultPoint> current;
        List<ResultPoint> last;
        synchronized (this) {
            current = possiblePoints;
            last = lastPossiblePoints;
            // A fresh list takes new points, so the decode thread never adds to the list being
            // drawn. After a round with no points there is nothing left to fade the next time.
            lastPossiblePoints = current.isEmpty() ? null : current;
            possiblePoints = new ArrayList<>();
        }
        paint.setColor(pointColor);
        paint.setAlpha(255);
        for (ResultPoint point : current) {
            // Point coordinates are taken as relative to the top-left corner of the framing
            // square.
            canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), POINT_SIZE, paint);
        }
        if (last != null) {
            paint.setAlpha(128);
            for (ResultPoint point : last) {
                canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), POINT_SIZE / 2, paint);
            }
        }
        // Redraws only the framing square, which holds every part that changes.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }

    public void drawViewfinder() {
        invalidate();
    }

    /** Called from the decode thread for each point that may belong to a code. */
    public void addPossibleResultPoint(ResultPoint point) {
        synchronized (this) {
            possiblePoints.add(point);
            // Keeps the 20 newest points by dropping the oldest.
            if (possiblePoints.size() > MAX_POINTS) {
                possiblePoints.remove(0);
            }
        }
    }
}
