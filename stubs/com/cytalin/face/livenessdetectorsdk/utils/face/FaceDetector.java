// Stands in for the liveness SDK's native face detector. It recognises no faces: it decides plainly
// from the bitmap it is given. A picture (not one uniform colour) is taken to hold one face, its box
// the middle of the image (half its width and half its height); a blank bitmap (one colour) holds none.
package com.cytalin.face.livenessdetectorsdk.utils.face;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class FaceDetector {

    /** Faces found in the bitmap, the widest first: one for a picture, none for a blank bitmap. */
    public static List<FaceDetectResult> detect(Bitmap bitmap) {
        List<FaceDetectResult> results = new ArrayList<>();
        if (bitmap == null || isBlank(bitmap)) {
            return results;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        FaceDetectResult result = new FaceDetectResult();
        result.faceRect = new Rect(width / 4, height / 4, width - width / 4, height - height / 4);
        results.add(result);
        return results;
    }

    private static boolean isBlank(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return isBlank(pixels);
    }

    /** Whether every pixel has the colour of the first (the liveness core decides on it too). */
    public static boolean isBlank(int[] pixels) {
        for (int pixel : pixels) {
            if (pixel != pixels[0]) {
                return false;
            }
        }
        return true;
    }
}
