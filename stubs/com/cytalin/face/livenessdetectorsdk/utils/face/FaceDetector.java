// Stands in for the liveness SDK's native face detector: finds frontal faces with the platform's
// android.media.FaceDetector (it reads RGB_565 bitmaps of even width).
package com.cytalin.face.livenessdetectorsdk.utils.face;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FaceDetector {

    private static final int MAX_FACES = 5;

    /**
     * Faces found in the bitmap, the widest first; empty when there is none. A face's box spans
     * one eye distance each side of the point between the eyes, from one above it to 1.5 below.
     */
    public static List<FaceDetectResult> detect(Bitmap bitmap) {
        List<FaceDetectResult> results = new ArrayList<>();
        if (bitmap == null || bitmap.getWidth() < 2 || bitmap.getHeight() < 2) {
            return results;
        }
        Bitmap image = bitmap.getConfig() == Bitmap.Config.RGB_565 ? bitmap : bitmap.copy(Bitmap.Config.RGB_565, false);
        if (image.getWidth() % 2 != 0) {
            image = Bitmap.createBitmap(image, 0, 0, image.getWidth() - 1, image.getHeight());
        }
        android.media.FaceDetector.Face[] faces = new android.media.FaceDetector.Face[MAX_FACES];
        int found = new android.media.FaceDetector(image.getWidth(), image.getHeight(), MAX_FACES).findFaces(image, faces);
        PointF mid = new PointF();
        for (int i = 0; i < found; i++) {
            faces[i].getMidPoint(mid);
            float d = faces[i].eyesDistance();
            FaceDetectResult result = new FaceDetectResult();
            result.faceRect = new Rect((int) (mid.x - d), (int) (mid.y - d), (int) (mid.x + d), (int) (mid.y + 1.5f * d));
            results.add(result);
        }
        Collections.sort(results, (a, b) -> b.faceRect.width() - a.faceRect.width());
        return results;
    }
}
