/*
 * Parses response bodies with a status check first. Status "1" goes through the Gson adapter, and
 * any other status keeps the raw data text as a string instead. A body missing status, data or msg
 * raises JSONException, which yields null. The body is closed in every case.
 */
package com.altevia.gfb.data.remote.converter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.altevia.gfb.data.remote.model.GFBResponse;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

final class GFBResponseConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GFBResponseConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        return parseResponse(value);
    }

    public T parseResponse(ResponseBody responseBody) throws IOException {
        try {
            // string() consumes the whole body once, so the same text serves both the org.json
            // probe and the adapter.
            String response = responseBody.string();
            JSONObject jsonObject = new JSONObject(response);
            String status = jsonObject.getString("status");
            // On a non-success status the raw "data" is kept as a string instead of being parsed
            if (!TextUtils.equals("1", status)) {
                Object data= jsonObject.get("data");
                if (data != null) {
                    GFBResponse gfbResponse = new GFBResponse();
                    gfbResponse.setData(null);
                    gfbResponse.setDataString(data.toString());
                    gfbResponse.setStatus(status);
                    gfbResponse.setMsg(jsonObject.getString("msg"));
                    // The cast relies on T being GFBResponse. For example, status "0", data
                    // {"a":1} and msg "fail" give data null, dataString "{"a":1}", status "0" and
                    // msg "fail".
                    return (T) gfbResponse;
                }
            }
            return adapter.fromJson(response);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            responseBody.close();
        }
        return null;
    }
}
