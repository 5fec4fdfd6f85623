/*
 * Process-wide holder for a package name. setPackageName stores it in a static field, and
 * getPackageName logs and throws a RuntimeException while it is still null, so callers must set it
 * first or check isPackageNameSet.
 */
package com.cytalin.face.livenessdetectorsdk.image;

import com.cytalin.face.idcardcaptorsdk.log.Logger;

/**
 * 内部存放当前包名的类
 */
public class PackageNameHolder {

    public static void setPackageName(String packageName) {
        PackageNameHolder.packageName = packageName;
    }

    public static String getPackageName() {
        if (packageName == null) {
            Logger.log(TAG, "PackageName should be set explicitly.");
            throw new RuntimeException("PackageName should be set before getting it.");
        }
        return packageName;
    }

    public static boolean isPackageNameSet() {
        return packageName != null;
    }

    private static String packageName = null;

    private static final String TAG = PackageNameHolder.class.getSimpleName();

}
