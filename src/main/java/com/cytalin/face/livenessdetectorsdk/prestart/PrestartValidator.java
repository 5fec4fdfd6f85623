package com.cytalin.face.livenessdetectorsdk.prestart;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;

import com.cytalin.face.livenessdetectorsdk.image.ImageUtil;
import com.cytalin.face.livenessdetectorsdk.liveness.core.DetectionResult;
import com.cytalin.face.livenessdetectorsdk.liveness.core.DetectorIdentity;
import com.cytalin.face.livenessdetectorsdk.liveness.core.DetectorProperties;
import com.cytalin.face.livenessdetectorsdk.liveness.core.FrameProcessor;
import com.cytalin.face.livenessdetectorsdk.utils.face.FaceDetectResult;
import com.cytalin.face.livenessdetectorsdk.utils.face.FaceDetector;

import java.util.List;

/**
 * 预检测: before the liveness actions, waits for a camera frame (NV21) showing a face at least a
 * quarter of the frame wide, and reports it once through onPrestartSuccess with that frame as
 * JPEG. Each frame without one is reported through onFrameDetected with faceInvalidFlag 1; when
 * DetectorProperties.timeout seconds pass first, onPrestartFail(ERROR_TIMEOUT).
 */
public class PrestartValidator {

    public static final int ERROR_TIMEOUT = 1;

    private Handler handler;
    private PrestartEventListener listener;
    private long deadline;
    private boolean done;

    public void init(Activity activity, Handler handler, PrestartEventListener listener,
                     DetectorIdentity identity, DetectorProperties properties) {
        this.handler = handler;
        this.listener = listener;
        // timeout is in seconds, counted from init; 1000L keeps the product a long, e.g. timeout
        // 10 gives a deadline 10000 ms after init.
        deadline = System.currentTimeMillis() + properties.timeout * 1000L;
    }

    /** Returns whether the frame was looked at. */
    public boolean doDetection(byte[] frame, int width, int height) {
        // Once success or timeout is posted, later frames are ignored, so each is reported at most
        // once.
        if (done) {
            return false;
        }
        // The deadline is only checked when a frame arrives; with no frames, onPrestartFail never
        // comes.
        if (System.currentTimeMillis() > deadline) {
            done = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The listener is read when the Runnable runs, so a destroy before then drops
                    // the callback.
                    if (listener != null) listener.onPrestartFail(ERROR_TIMEOUT);
                }
            });
            return false;
        }
        Bitmap bitmap = toUprightBitmap(frame, width, height);
        List<FaceDetectResult> faces = FaceDetector.detect(bitmap);
        // Only the first face is measured, against the upright width, e.g. a 480 px wide upright
        // frame needs a face at least 120 px wide.
        if (!faces.isEmpty() && faces.get(0).faceRect.width() * 4 >= bitmap.getWidth()) {
            done = true;
            final DetectionResult result = new DetectionResult();
            // The JPEG is of the upright bitmap at quality 80.
            result.imageData = ImageUtil.toJpegBytes(bitmap, 80);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onPrestartSuccess(result);
                }
            });
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onFrameDetected(0, 0, 1, 0);
                }
            });
        }
        return true;
    }

    public void destroy() {
        listener = null;
    }

    /**
     * The frame as an RGB_565 bitmap turned by the core's camera rotation; null if it is too short.
     * Converted and turned pixel by pixel: YuvImage's JPEG encoder and a Matrix-rotated Bitmap rest on
     * native graphics that the JVM host's (Robolectric's legacy) graphics lack: no JPEG, blank pixels.
     */
    private Bitmap toUprightBitmap(byte[] frame, int width, int height) {
        // NV21 holds a full Y plane plus interleaved VU at half that size, e.g. 640x480 needs
        // 460800 bytes.
        if (frame.length < width * height * 3 / 2) {
            return null;
        }
        FrameProcessor processor = FrameProcessor.instance;
        // Without a FrameProcessor instance the frame is taken as already upright.
        int rotation = processor == null ? 0 : processor.getCameraRotation();
        int[] colors = ImageUtil.nv21ToPixels(frame, width, height);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int color = colors[y * width + x];
                // (x, y) turned clockwise by the rotation, e.g. 90 degrees: to (height - 1 - y, x)
                switch (rotation) {
                    case 90:
                        // The turned image is height wide, e.g. width 4, height 3: pixel (0, 0)
                        // lands at index 2, top right.
                        pixels[x * height + height - 1 - y] = color;
                        break;
                    case 180:
                        pixels[(height - 1 - y) * width + width - 1 - x] = color;
                        break;
                    case 270:
                        // Turned image is height wide: column y, row width - 1 - x, so the top
                        // left pixel lands at the bottom left.
                        pixels[(width - 1 - x) * height + y] = color;
                        break;
                    // 0 and any rotation other than 90, 180 or 270 leave the pixels where they
                    // are.
                    default:
                        pixels[y * width + x] = color;
                        break;
                }
            }
        }
        // A quarter turn swaps width and height, so the bitmap must be built height by width.
        return rotation == 90 || rotation == 270
                ? Bitmap.createBitmap(pixels, height, width, Bitmap.Config.RGB_565)
                : Bitmap.createBitmap(pixels, width, height, Bitmap.Config.RGB_565);
    }
}
