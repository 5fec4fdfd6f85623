package com.cytalin.camerasdk.utils;

import com.cytalin.face.livenessdetectorsdk.image.PackageNameHolder;

/**
 * The package whose resources the camera SDK's views look up by name: the one set in
 * PackageNameHolder.
 */
public class PackageUtil {

    public static String getPackageName() {
        // Read on every call, so whatever PackageNameHolder holds at that moment is returned.
        return PackageNameHolder.getPackageName();
    }
}
