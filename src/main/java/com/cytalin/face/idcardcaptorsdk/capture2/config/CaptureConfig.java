package com.cytalin.face.idcardcaptorsdk.capture2.config;

import android.os.Environment;

/**
 * ID-card capture settings: where the model file is unpacked for the native session, and the
 * debug option that saves every frame.
 */
public class CaptureConfig {
    /**
     * The two model paths below are built once, at class load; setting sdcardPath later does not
     * move them.
     */
    public static String sdcardPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cytalin";
    public static String modelFilePassThrough = sdcardPath + "/idcard_model.raw";
    public static String modelFileReal = sdcardPath + "/idcard_model.bin";
    public static boolean saveFrames = false;
    public static int saveThreadPoolSize = 1;
}
