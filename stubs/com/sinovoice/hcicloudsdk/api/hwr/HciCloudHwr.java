// Stands in for the hci cloud SDK's handwriting recognition engine. It recognises nothing by
// itself: a recognition answers the candidates a test gave setRecogResult, else ERROR_NO_RESULT.
package com.sinovoice.hcicloudsdk.api.hwr;

import com.sinovoice.hcicloudsdk.common.Session;
import com.sinovoice.hcicloudsdk.common.hwr.HwrRecogResult;
import com.sinovoice.hcicloudsdk.common.hwr.HwrRecogResultItem;

public class HciCloudHwr {

    public static final int ERROR_NO_RESULT = 201;

    private static String[] recogResult;

    /** The candidates every later recognition answers; none to answer ERROR_NO_RESULT again. */
    public static void setRecogResult(String... candidates) {
        recogResult = candidates == null || candidates.length == 0 ? null : candidates;
    }

    public static int hciHwrInit(String config) {
        return 0;
    }

    public static int hciHwrRelease() {
        return 0;
    }

    public static int hciHwrSessionStart(String config, Session session) {
        return 0;
    }

    public static int hciHwrSessionStop(Session session) {
        return 0;
    }

    public static int hciHwrRecog(Session session, short[] points, String config, HwrRecogResult result) {
        if (recogResult == null) {
            return ERROR_NO_RESULT;
        }
        for (String candidate : recogResult) {
            result.getResultItemList().add(new HwrRecogResultItem(candidate));
        }
        return 0;
    }
}
