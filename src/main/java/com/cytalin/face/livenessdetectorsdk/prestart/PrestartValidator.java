package com.cytalin.face.livenessdetectorsdk.prestart;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;

import com.cytalin.face.livenessdetectorsdk.image.ImageUtil;
import com.cytalin.face.livenessdetectorsdk.liveness.core.DetectionResult;
import com.cytalin.face.livenessdetectorsdk.liveness.core.DetectorIdentity;
import com.cytalin.face.livenessdetectorsdk.liveness.core.DetectorProperties;
import com.cytalin.face.livenessdetectorsdk.liveness.core.FrameProcessor;
import com.cytalin.face.livenessdetectorsdk.utils.face.FaceDetectResult;
import com.cytalin.face.livenessdetectorsdk.utils.face.FaceDetector;

import java.io.ByteArrayOutputStream;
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
        deadline = System.currentTimeMillis() + properties.timeout * 1000L;
    }

    /** Returns whether the frame was looked at. */
    public boolean doDetection(byte[] frame, int width, int height) {
        if (done) {
            return false;
        }
        if (System.currentTimeMillis() > deadline) {
            done = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onPrestartFail(ERROR_TIMEOUT);
                }
            });
            return false;
        }
        Bitmap bitmap = toUprightBitmap(frame, width, height);
        List<FaceDetectResult> faces = FaceDetector.detect(bitmap);
        if (!faces.isEmpty() && faces.get(0).faceRect.width() * 4 >= bitmap.getWidth()) {
            done = true;
            final DetectionResult result = new DetectionResult();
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

    /** The frame as an RGB_565 bitmap turned by the core's camera rotation; null if it does not decode. */
    private Bitmap toUprightBitmap(byte[] frame, int width, int height) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        if (!new YuvImage(frame, ImageFormat.NV21, width, height, null)
                .compressToJpeg(new Rect(0, 0, width, height), 90, jpeg)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        byte[] bytes = jpeg.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        FrameProcessor processor = FrameProcessor.instance;
        if (bitmap == null || processor == null || processor.getCameraRotation() == 0) {
            return bitmap;
        }
        return ImageUtil.rotate(bitmap, processor.getCameraRotation());
    }
}
