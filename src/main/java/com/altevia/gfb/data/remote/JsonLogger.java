/*
 * Formats OkHttp logging lines. A line that parses as a JSON object is pretty-printed with Gson,
 * any other line passes through unchanged, and both go to OkHttp's platform log at INFO level.
 */
package com.altevia.gfb.data.remote;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import okhttp3.internal.platform.Platform;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonLogger implements HttpLoggingInterceptor.Logger {

    private static final Gson gson;
    private static final JsonParser jsonParser;

    static {
        gson = new GsonBuilder().setPrettyPrinting().create();
        jsonParser = new JsonParser();
    }

    @Override
    public void log(String message) {
        if (isJson(message)) {
            JsonElement element = jsonParser.parse(message);
            message = gson.toJson(element);
        }
        Platform.get().log(Platform.INFO, message, null);
    }

    private boolean isJson(String message) {
        boolean isJson;
        try {
            // Only a JSON object counts; a top-level JSON array or a line such as "--> POST" fails
            // here and is logged as is.
            new JSONObject(message);
            isJson = true;
        } catch (JSONException e) {
            isJson = false;
        }
        return isJson;
    }

}
