/*
 * Handles JSON in two ways: org.json reads one field out of a string, and Gson maps objects to and
 * from JSON while keeping only @Expose fields. Failures fall back to a default or empty result
 * instead of throwing.
 */
package com.altevia.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON数据处理工具类
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    /**
     * 根据字段名获取json字符串中对应的值
     *
     * @param data 键值对的json串
     * @param name 字段名
     * @return 字段名所在的值
     */
    public static String getJsonString(String data, String name) {
        String value = null;
        JSONObject json = null;
        try {
            json = new JSONObject(data);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        // Unparseable data or a null name yield "". A missing key throws inside and leaves value
        // null. For example, {"a":1} with "a" gives "1", and with "b" gives null.
        if (null != json && null != name) {
            try {
                Object o = json.get(name);
                // JSONObject.NULL equals null, so a JSON null becomes "" rather than "null".
                value = (o != null && !o.equals(null)) ? o.toString() : "";
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            return "";
        }
        return value;
    }

    public static <T> T fromJsonOrDefault(String jsonStr, Class<T> classType, T defaultValue) {
        T result = defaultValue;
        try {
            GsonBuilder gb = new GsonBuilder();
            gb.excludeFieldsWithoutExposeAnnotation();
            Gson gson = gb.create();
            // A null result, as Gson gives for empty input, keeps defaultValue, and so does any
            // thrown exception.
            T parsed = gson.fromJson(jsonStr, classType);
            if (parsed != null) {
                result = parsed;
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return result;
    }

    public static <T> T fromJson(String jsonStr, Class<T> classType) {
        return fromJsonOrDefault(jsonStr, classType, null);
    }

    public static String toJson(Object data) {
        String result = "";
        try {
            GsonBuilder gb = new GsonBuilder();
            gb.excludeFieldsWithoutExposeAnnotation();
            Gson gson = gb.create();
            result = gson.toJson(data);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return result;
    }

}
