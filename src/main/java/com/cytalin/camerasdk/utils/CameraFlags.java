package com.cytalin.camerasdk.utils;

import android.os.Build;

/**
 * Switches of the camera SDK's views.
 */
public class CameraFlags {

    /** When set, the preview keeps its size and PreviewFrameLayout reports no measured sizes. */
    public static boolean fixedPreviewSize = false;

    /** View rotation, translation and pivot exist from API 11 on. */
    public static boolean supportsViewTransform() {
        // Checked at run time, so one build runs on devices both below and from API 11.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }
}
