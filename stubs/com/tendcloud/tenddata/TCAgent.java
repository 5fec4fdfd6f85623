// Stand-in for the TalkingData analytics SDK's TCAgent (com.tendcloud.tenddata), which no public
// registry serves. It sends nothing anywhere: events and page visits are only kept in memory.
package com.tendcloud.tenddata;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TCAgent {

    /** Recorded calls in order, e.g. "event:注册成功" or "pageStart:MainActivity". */
    private static final List<String> RECORDS = Collections.synchronizedList(new ArrayList<String>());

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null, null);
    }

    public static void onEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label, null);
    }

    public static void onEvent(Context context, String eventId, String label, Map<String, ?> params) {
        RECORDS.add("event:" + eventId + (label != null ? "/" + label : "") + (params != null ? " " + params : ""));
    }

    public static void onPageStart(Context context, String pageName) {
        RECORDS.add("pageStart:" + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        RECORDS.add("pageEnd:" + pageName);
    }

    public static List<String> getRecords() {
        return new ArrayList<>(RECORDS);
    }
}
