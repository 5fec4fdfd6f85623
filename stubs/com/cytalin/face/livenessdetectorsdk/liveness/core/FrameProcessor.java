// Stands in for the liveness core's native frame processor: set up by LivenessDetector.init,
// it keeps the rotation that turns a camera frame upright.
package com.cytalin.face.livenessdetectorsdk.liveness.core;

public class FrameProcessor {
    public static volatile FrameProcessor instance;

    private int cameraRotation;

    public void setCameraRotation(int cameraRotation) {
        this.cameraRotation = cameraRotation;
    }

    public int getCameraRotation() {
        return cameraRotation;
    }
}
