package com.cytalin.face.livenessdetectorsdk.access;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接入信息: the access settings handed to the detection UI. It travels as its JSON text, which
 * fromJson reads back.
 */
public class AccessInfo {

    private final JSONObject json;

    public AccessInfo() {
        this(new JSONObject());
    }

    /**
     * Keeps the given object itself, so an AccessInfo is only ever empty or built from parsed
     * text.
     */
    private AccessInfo(JSONObject json) {
        this.json = json;
    }

    /**
     * Text that is not a JSON object throws JSONException.
     */
    public static AccessInfo fromJson(String text) throws JSONException {
        return new AccessInfo(new JSONObject(text));
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
