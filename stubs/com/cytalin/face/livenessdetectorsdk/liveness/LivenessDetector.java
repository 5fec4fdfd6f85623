// Stands in for the liveness SDK's native liveness core (checks the user's actions frame by frame).
// It recognises no faces or movements: it decides plainly from the frames (NV21) it is given. After
// startDetection each frame that is a picture (not one uniform colour) counts as the current action
// done, reported through onActionChanged (callbackId: the action's number from 1; code 0; the actions
// have no kinds, so shortType and longType are 0); when its ACTIONS actions are done it reports
// onLivenessSuccess with that frame as JPEG (ImageUtil). Blank frames (one colour) do nothing, so
// once DetectorProperties.timeout seconds have passed after startDetection without the actions done,
// the next frame makes it report the liveness step failed (ERROR_TIMEOUT).
package com.cytalin.face.livenessdetectorsdk.liveness;

import android.app.Activity;
import android.os.Handler;

import com.cytalin.face.livenessdetectorsdk.image.ImageUtil;
import com.cytalin.face.livenessdetectorsdk.liveness.core.DetectionResult;
import com.cytalin.face.livenessdetectorsdk.liveness.core.DetectorIdentity;
import com.cytalin.face.livenessdetectorsdk.liveness.core.DetectorProperties;
import com.cytalin.face.livenessdetectorsdk.liveness.core.FrameProcessor;
import com.cytalin.face.livenessdetectorsdk.utils.face.FaceDetector;
import com.cytalin.face.livenessdetectorsdk.prestart.model.DetectionType;

public class LivenessDetector {

    public static final int ERROR_TIMEOUT = 1;

    /** the actions a detection asks for */
    private static final int ACTIONS = 3;

    private Handler handler;
    private LivenessDetectorListener listener;
    private long timeoutMillis;
    private long startMillis;
    private int actionsDone;
    private boolean finished;

    public void init(Activity activity, Handler handler, LivenessDetectorListener listener,
                     DetectorIdentity identity, DetectorProperties properties, int property) {
        this.handler = handler;
        this.listener = listener;
        timeoutMillis = properties.timeout * 1000L;
        FrameProcessor.instance = new FrameProcessor();
    }

    public void startDetection() {
        startMillis = System.currentTimeMillis();
    }

    /** Returns whether the frame was processed (blank frames before the timeout are not). */
    public boolean doDetection(byte[] frame, int width, int height) {
        if (startMillis == 0 || finished) {
            return false;
        }
        if (System.currentTimeMillis() - startMillis >= timeoutMillis) {
            finished = true;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onDetectionFailed(DetectionType.LIVENESS, ERROR_TIMEOUT);
                    }
                }
            });
            return true;
        }
        int[] pixels = ImageUtil.nv21ToPixels(frame, width, height);
        if (FaceDetector.isBlank(pixels)) {
            return false;
        }
        final int action = ++actionsDone;
        final DetectionResult result;
        if (action == ACTIONS) {
            finished = true;
            result = new DetectionResult();
            result.imageData = ImageUtil.pixelsToJpegBytes(pixels, width, height, 80);
        } else {
            result = null;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onActionChanged(action, 0, 0, 0);
                }
                if (listener != null && result != null) {
                    listener.onLivenessSuccess(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
        FrameProcessor.instance = null;
    }
}
