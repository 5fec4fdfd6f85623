// Stands in for the liveness SDK's listener of its native liveness core (LivenessDetector).
package com.cytalin.face.livenessdetectorsdk.liveness;

import com.cytalin.face.livenessdetectorsdk.liveness.core.DetectionResult;
import com.cytalin.face.livenessdetectorsdk.prestart.model.DetectionType;

public interface LivenessDetectorListener {

    void onLivenessSuccess(DetectionResult result);

    void onLivenessFail(int secondType, DetectionResult result);

    void onActionChanged(int callbackId, int code, int shortType, int longType);

    void onDetectionFailed(DetectionType detectionType, int error);

    void onFrameDetected(int couldDetectFlag, int motionInvalidFlag, int faceInvalidFlag, int blur);
}
