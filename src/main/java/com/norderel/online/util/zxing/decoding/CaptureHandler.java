/*
 * Drives the scan loop between the main thread and a private decode thread. The main-thread
 * handler asks CameraManager for one preview frame addressed to DecodeHandler. The decode thread
 * crops and decodes that frame and replies with decode_succeeded or decode_failed, and a failure
 * asks for the next frame. An auto-focus loop runs alongside, re-armed each time its delayed
 * message comes back while the state is PREVIEW. The State field decides which incoming messages
 * still restart work.
 */
package com.norderel.online.util.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import com.norderel.online.R;
import com.norderel.online.ui.discover.ScanQrCodeFragment;
import com.norderel.online.util.zxing.camera.CameraManager;
import com.norderel.online.util.zxing.view.ViewfinderView;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Vector;

/**
 * 扫码流程：在解码线程里逐帧解码预览画面，解出后把结果交给扫码页面，未解出则取下一帧。
 */
public final class CaptureHandler extends Handler {

    /**
     * Bundle key for the thumbnail of the decoded area.
     */
    private static final String BARCODE_BITMAP = "barcode_bitmap";

    /**
     * PREVIEW means frame and focus requests are running; SUCCESS means no frame is being decoded,
     * as after a hit and at construction; DONE means quit has run.
     */
    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final ScanQrCodeFragment fragment;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private State state;

    /**
     * decodeFormats null: QR codes and the common 1D codes; characterSet null: as the code says.
     * Starts the preview and the first decode.
     */
    public CaptureHandler(ScanQrCodeFragment fragment, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        // Bound to the main looper, so the fragment is always called on the UI thread, whichever
        // thread builds this handler.
        super(Looper.getMainLooper());
        this.fragment = fragment;
        decodeThread = new HandlerThread("CaptureHandler-decode");
        decodeThread.start();
        decodeHandler = new DecodeHandler(decodeThread.getLooper(), this,
                hints(decodeFormats, characterSet, fragment.getViewfinderView()));
        // Set to SUCCESS first because restartPreviewAndDecode acts only from SUCCESS, so the loop
        // starts.
        state = State.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.auto_focus) {
            // Keeps focusing while the preview runs.
            if (state == State.PREVIEW) {
                // The request is skipped once a code is found or quit has run, which stops the
                // focus loop.
                CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            }
        } else if (message.what == R.id.decode_succeeded) {
            // Nothing in this class asks for another frame after a hit, so scanning pauses here.
            state = State.SUCCESS;
            Bundle bundle = message.getData();
            // This is the thumbnail DecodeHandler stored under BARCODE_BITMAP; a message with no
            // bundle gives null.
            Bitmap barcode = bundle == null ? null : (Bitmap) bundle.getParcelable(BARCODE_BITMAP);
            fragment.handleDecode((Result) message.obj, barcode);
        } else if (message.what == R.id.decode_failed) {
            // Nothing found in that frame: decode the next one.
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeHandler, R.id.decode);
        }
    }

    /** Stops the preview and the decode thread; no result is delivered afterwards. */
    public void quit() {
        state = State.DONE;
        CameraManager.get().stopPreview();
        // The decode thread's looper stops after the message in hand. The join waits up to half a
        // second for that, so the thread's reply is normally queued before the removals below.
        decodeThread.quit();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of losing it.
            Thread.currentThread().interrupt();
        }
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
        removeMessages(R.id.auto_focus);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeHandler, R.id.decode);
            CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
            fragment.drawViewfinder();
        }
    }

    private static Map<DecodeHintType, Object> hints(Vector<BarcodeFormat> decodeFormats, String characterSet,
                                                     final ViewfinderView viewfinderView) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            // With no formats given, the set is QR_CODE plus six 1D formats.
            hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE,
                    BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                    BarcodeFormat.CODE_128, BarcodeFormat.CODE_39));
        } else {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        if (viewfinderView != null) {
            // The reader calls this on the decode thread while it searches, which is why
            // ViewfinderView guards its point list with a lock.
            hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointCallback() {
                @Override
                public void foundPossibleResultPoint(ResultPoint point) {
                    viewfinderView.addPossibleResultPoint(point);
                }
            });
        }
        return hints;
    }

    /** Decodes one preview frame at a time on the decode thread. */
    private static final class DecodeHandler extends Handler {
        private final CaptureHandler captureHandler;
        /**
         * Used only on the decode thread, one frame at a time.
         */
        private final MultiFormatReader reader = new MultiFormatReader();

        DecodeHandler(Looper looper, CaptureHandler captureHandler, Map<DecodeHintType, Object> hints) {
            super(looper);
            this.captureHandler = captureHandler;
            reader.setHints(hints);
        }

        @Override
        public void handleMessage(Message message) {
            if (message.what == R.id.decode) {
                decode((byte[]) message.obj, message.arg1, message.arg2);
            }
        }

        private void decode(byte[] data, int width, int height) {
            if (CameraManager.get().isPortrait()) {
                // Camera frames are landscape: turn the luminance plane upright.
                byte[] rotated = new byte[width * height];
                for (int y = 0; y < height; y++) {
                    for (int x = 0; x < width; x++) {
                        // Turns the plane 90 degrees clockwise: source pixel (x, y) lands at row
                        // x, column height - 1 - y. With width 4 and height 2, pixel (0, 0) goes
                        // to index 1.
                        rotated[x * height + height - y - 1] = data[x + y * width];
                    }
                }
                data = rotated;
                // Width and height swap so they describe the upright frame.
                int swap = width;
                width = height;
                height = swap;
            }
            PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
            Result result = null;
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException e) {
                result = null;
            } finally {
                // Clears the reader's per-frame state whether or not a code was found.
                reader.reset();
            }
            if (result != null) {
                Message message = Message.obtain(captureHandler, R.id.decode_succeeded, result);
                Bundle bundle = new Bundle();
                // renderThumbnail gives greyscale ARGB pixels of the cropped area, scaled down by
                // the library's thumbnail factor.
                bundle.putParcelable(BARCODE_BITMAP, Bitmap.createBitmap(source.renderThumbnail(),
                        source.getThumbnailWidth(), source.getThumbnailHeight(), Bitmap.Config.ARGB_8888));
                message.setData(bundle);
                message.sendToTarget();
            } else {
                // No code was found in this frame, so the main thread will ask for another.
                Message.obtain(captureHandler, R.id.decode_failed).sendToTarget();
            }
        }
    }
}
