/*
 * Wraps the legacy android.hardware.Camera for the scanner as a process-wide singleton. init must
 * run before get returns anything; then come openDriver, startPreview, and repeated
 * requestPreviewFrame and requestAutoFocus calls, with stopPreview and closeDriver undoing them.
 * Each request stores a handler and a message id, which a camera callback later uses to send one
 * message and then clears. Screen metrics drive both the choice of preview size and the framing
 * square, and buildLuminanceSource maps that square onto frame pixels to crop what the decoder
 * sees.
 */
package com.norderel.online.util.zxing.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * 扫码用的摄像头：打开、预览、自动对焦，并把取景框内的预览帧交给解码。
 */
public final class CameraManager {

    private static final int MIN_FRAME_SIZE = 240;
    private static final int MAX_FRAME_SIZE = 720;
    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

    /**
     * Null until init runs, so get returns null before then, which ViewfinderView checks for.
     */
    private static CameraManager cameraManager;

    private final Context context;
    private Camera camera;
    private Point previewSize;
    private Rect framingRect;
    private boolean previewing;
    private Handler previewHandler;
    private int previewMessage;
    private Handler autoFocusHandler;
    private int autoFocusMessage;

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // One frame per request: the decoder asks again when it is done with this one.
            if (previewHandler != null && previewSize != null) {
                // The frame size travels as arg1 and arg2 and the bytes as obj. Clearing the
                // handler makes any further callback do nothing until the next request.
                previewHandler.obtainMessage(previewMessage, previewSize.x, previewSize.y, data).sendToTarget();
                previewHandler = null;
            }
        }
    };

    private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (autoFocusHandler != null) {
                // Schedules the next focus round 1.5 seconds later on the receiving handler; the
                // message carries the focus outcome as a Boolean.
                autoFocusHandler.sendMessageDelayed(autoFocusHandler.obtainMessage(autoFocusMessage, success),
                        AUTO_FOCUS_INTERVAL_MS);
                autoFocusHandler = null;
            }
        }
    };

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            // Keeping the application context stops the singleton from holding on to an Activity.
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    /** Opens the back camera onto the surface; IOException when there is none. */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            // Camera.open with no argument opens the first back-facing camera and returns null
            // when there is none.
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = bestPreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
                camera.setParameters(parameters);
            }
            // Reads the size back rather than trusting the chosen one, so previewSize matches the
            // frames that actually arrive.
            Camera.Size actual = camera.getParameters().getPreviewSize();
            previewSize = new Point(actual.width, actual.height);
            if (isPortrait()) {
                // Only the on-screen image turns; the frames stay landscape, which is why the
                // decoder rotates them itself.
                camera.setDisplayOrientation(90);
            }
        }
    }

    public void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            previewing = false;
            // Cleared so that the next getFramingRect call measures the screen again.
            framingRect = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // Removing the frame callback and both handlers here means no frame or focus message
            // goes out after the preview stops.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewHandler = null;
            autoFocusHandler = null;
            previewing = false;
        }
    }

    /** The next preview frame goes to handler as message (arg1 width, arg2 height, obj data). */
    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = message;
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public void requestAutoFocus(Handler handler, int message) {
        if (camera != null && previewing) {
            autoFocusHandler = handler;
            autoFocusMessage = message;
            try {
                camera.autoFocus(autoFocusCallback);
            } catch (RuntimeException e) {
                // When autoFocus throws, no callback will reschedule focusing, so clearing the
                // handler ends the focus loop.
                autoFocusHandler = null;
            }
        }
    }

    /** The square the user aims the code into, centred on the screen, in screen pixels. */
    public Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Takes five eighths of the short side, held between 240 and 720. On a 1080 x 1920
            // screen this gives side 675, left 202 and top 622.
            int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 8;
            side = Math.max(MIN_FRAME_SIZE, Math.min(MAX_FRAME_SIZE, side));
            int left = (metrics.widthPixels - side) / 2;
            int top = (metrics.heightPixels - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * The framing square of a frame that is width x height (already turned upright), as luminance
     * data for the decoder.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect frame = getFramingRect();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Scales screen coordinates into frame pixels, with integer division rounding down. With
        // that screen and an upright 720 x 1280 frame, the crop is left 134, top 414, right 584
        // and bottom 864.
        int left = frame.left * width / metrics.widthPixels;
        int top = frame.top * height / metrics.heightPixels;
        int right = Math.min(width, frame.right * width / metrics.widthPixels);
        int bottom = Math.min(height, frame.bottom * height / metrics.heightPixels);
        return new PlanarYUVLuminanceSource(data, width, height, left, top, right - left, bottom - top, false);
    }

    /** Whether frames must be turned by 90 degrees to stand upright on the screen. */
    public boolean isPortrait() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private Camera.Size bestPreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenLong = Math.max(metrics.widthPixels, metrics.heightPixels);
        int screenShort = Math.min(metrics.widthPixels, metrics.heightPixels);
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (Camera.Size size : sizes) {
            // Sums the width and height gaps against the screen in landscape order. Because the
            // test is strict less-than, the first of several equally close sizes wins.
            int diff = Math.abs(size.width - screenLong) + Math.abs(size.height - screenShort);
            if (diff < bestDiff) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }
}
