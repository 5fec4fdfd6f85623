// Stands in for the liveness SDK's native face detection result: where one face lies in the image.
package com.cytalin.face.livenessdetectorsdk.utils.face;

import android.graphics.Rect;

public class FaceDetectResult {
    /** the face's box in image pixels */
    public Rect faceRect;
}
