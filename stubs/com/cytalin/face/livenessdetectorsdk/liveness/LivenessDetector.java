// Stands in for the liveness SDK's native liveness core (checks the user's actions frame by frame).
// There is no core here: no frame is ever found live, so once DetectorProperties.timeout seconds
// have passed after startDetection it reports the liveness step failed (ERROR_TIMEOUT).
package com.cytalin.face.livenessdetectorsdk.liveness;

import android.app.Activity;
import android.os.Handler;

import com.cytalin.face.livenessdetectorsdk.liveness.core.DetectorIdentity;
import com.cytalin.face.livenessdetectorsdk.liveness.core.DetectorProperties;
import com.cytalin.face.livenessdetectorsdk.liveness.core.FrameProcessor;
import com.cytalin.face.livenessdetectorsdk.prestart.model.DetectionType;

public class LivenessDetector {

    public static final int ERROR_TIMEOUT = 1;

    private Handler handler;
    private LivenessDetectorListener listener;
    private long timeoutMillis;
    private long startMillis;
    private boolean failed;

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

    /** Never finds the frame live; returns whether it was processed. */
    public boolean doDetection(byte[] frame, int width, int height) {
        if (startMillis == 0 || failed || System.currentTimeMillis() - startMillis < timeoutMillis) {
            return false;
        }
        failed = true;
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

    public void destroy() {
        listener = null;
        FrameProcessor.instance = null;
    }
}
