/*
 * Serializes a request object into a JSON request body with the Gson adapter, after logging the
 * name of the calling thread.
 */
package com.altevia.gfb.data.remote.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;
import com.altevia.utils.Logger;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Converter;

final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType mediaType = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset charset = Charset.forName("UTF-8");


    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        return toRequestBody(value);
    }

    public RequestBody toRequestBody(T oo) throws IOException {
        Logger.log(Thread.class, String.format("current thread %s", Thread.currentThread().getName()));

        Buffer buffer = new Buffer();
        // Characters are encoded as UTF-8 straight into an okio Buffer, matching the charset
        // declared in the media type.
        Writer writer = new OutputStreamWriter(buffer.outputStream(), charset);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, oo);
        // Closing the JsonWriter flushes the OutputStreamWriter. Without it, buffered characters
        // would be missing from the bytes read next.
        jsonWriter.close();
        // readByteString drains the buffer into an immutable snapshot, which is sent as
        // application/json; charset=UTF-8.
        return RequestBody.create(mediaType, buffer.readByteString());
    }
}
