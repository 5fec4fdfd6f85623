/*
 * Callbacks that report each stage of liveness detection to the UI: setup, the face check before
 * the actions, the liveness outcome, failed detections, action changes and per-frame quality
 * flags.
 */
package com.cytalin.face.livenessdetectionviewsdk.callback;

import com.cytalin.face.livenessdetectorsdk.liveness.core.DetectionResult;
import com.cytalin.face.livenessdetectorsdk.prestart.model.DetectionType;

/**
 * 活体检测界面的回调, called by LivenessController on the handler it was given.
 */
public interface LivenessDetectionCallback {

    void onInitializeSucc();

    void onInitializeFail(Exception e);

    void onPrestartSuccess(DetectionResult result);

    void onLivenessSuccess(DetectionResult result);

    void onLivenessFail(int secondType, DetectionResult result);

    void onDetectionFailed(DetectionType detectionType, int error);

    void onActionChanged(int callbackId, int code, int shortType, int longType);

    /**
     * The four flags match PrestartEventListener.onFrameDetected in order; PrestartValidator posts
     * 0, 0, 1, 0 there for each frame without a wide enough face.
     */
    void onFrameDetected(int couldDetectFlag, int motionInvalidFlag, int faceInvalidFlag, int blur);
}
