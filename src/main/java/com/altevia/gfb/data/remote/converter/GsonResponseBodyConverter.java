/*
 * Streams a response body through the Gson adapter into the declared type, with no status or
 * envelope checks.
 */
package com.altevia.gfb.data.remote.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
  private final Gson gson;
  private final TypeAdapter<T> adapter;

  GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override public T convert(ResponseBody value) throws IOException {
    return readResponse(value);
  }

  public T readResponse(ResponseBody responseBody) throws IOException {
    JsonReader jsonReader = gson.newJsonReader(responseBody.charStream());
    try {
      // Adapter errors propagate to the caller. The finally block closes the body whether parsing
      // succeeds or throws.
      return adapter.read(jsonReader);
    } finally {
      responseBody.close();
    }
  }
}
