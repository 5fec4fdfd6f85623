/*
 * Turns a capture status code into the hint text shown to the user. Codes 0 to 11 each have a
 * case, and 0 means capture succeeded. Several codes share text: 3, 10 and 11 match, and so do 4
 * and 6. Any other code falls back to the same prompt as code 2.
 */
package com.cytalin.face.idcardcaptorsdk.capture;

public class CaptureHints {

    private static final String tag = CaptureHints.class.getSimpleName();
    public static String hintFor(int errorStatusCodeFlag) {
        String ret;
        switch (errorStatusCodeFlag) {
            case 0:
                ret = "捕获成功";
                break;
            case 1:
                ret = "请保持此姿势, 不要晃动";
                break;
            case 2:
                ret = "请将身份证跟边框四角对齐, 不要遮挡";
                break;
            case 3:
                ret = "请不要遮挡身份证, 将身份证跟边框四角对齐";
                break;
            case 4:
                ret = "请保持身份证清晰";
                break;
            case 5:
                ret = "身份证反光, 调整光照";
                break;
            case 6:
                ret = "请保持身份证清晰";
                break;
            case 7:
                ret = "请不要晃动";
                break;
            case 8:
                ret = "离得太远, 请将身份证跟边框四角对齐";
                break;
            case 9:
                ret = "离得太近, 请将身份证跟边框四角对齐";
                break;
            case 10:
                ret = "请不要遮挡身份证, 将身份证跟边框四角对齐";
                break;
            case 11:
                ret = "请不要遮挡身份证, 将身份证跟边框四角对齐";
                break;
            // Negative codes and codes above 11 land here instead of returning null, so callers
            // always get a non-null string.
            default:
                ret = "请将身份证跟边框四角对齐, 不要遮挡";
        }
        return ret;
    }
}
