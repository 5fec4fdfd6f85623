package com.cytalin.face.livenessdetectorsdk.prestart;

import com.cytalin.face.livenessdetectorsdk.liveness.core.DetectionResult;

/**
 * 预检测的事件, called by PrestartValidator on the handler it was given.
 */
public interface PrestartEventListener {

    void onPrestartSuccess(DetectionResult result);

    /**
     * PrestartValidator sends only ERROR_TIMEOUT here.
     */
    void onPrestartFail(int error);

    void onFrameDetected(int couldDetectFlag, int motionInvalidFlag, int faceInvalidFlag, int blur);
}
