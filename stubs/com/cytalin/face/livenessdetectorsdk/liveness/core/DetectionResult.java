// Stands in for the liveness SDK's native detection result.
package com.cytalin.face.livenessdetectorsdk.liveness.core;

public class DetectionResult {
    /** the frame the result rests on, as JPEG */
    public byte[] imageData;
}
