/*
 * A Retrofit converter factory sharing one Gson instance. Every request body goes through
 * GsonRequestBodyConverter. The response converter is chosen per interface method from its
 * @Encrypt annotation, with plain Gson parsing as the default. Adapters come from the full generic
 * type, so nested types such as GFBResponse<List<RespMessage>> keep their element types.
 */
package com.altevia.gfb.data.remote.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class JsonConverterFactory extends Converter.Factory {
    public static JsonConverterFactory create(Gson gson) {
        return new JsonConverterFactory(gson);
    }

    private final Gson gson;

    private JsonConverterFactory(Gson gson) {
        // A null Gson is rejected at construction, so no converter is ever built around a null
        // instance.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type,
                                                            Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return selectConverter(annotations, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        // The adapter is cast to TypeAdapter<Object> only to fit the generic constructor; it still
        // matches the parameter's declared type.
        return new GsonRequestBodyConverter<>(gson, (TypeAdapter<Object>) adapter);
    }

    // The first @Encrypt annotation decides the converter; type 0 unwraps failed GFBResponse bodies.
    private Converter<ResponseBody, ?> selectConverter(Annotation[] annotations, TypeAdapter<?> adapter) {
        Converter<ResponseBody, ?> converter;

        for (Annotation annotation : annotations) {
            if (!(annotation instanceof Encrypt)) continue;

            switch (((Encrypt) annotation).mode()) {
                case 0:
                    converter = new GFBResponseConverter(gson, adapter);
                    break;
                default:
                    converter = new GsonResponseBodyConverter(gson, adapter);
            }
            return converter;
        }

        // Reached when no annotation is an Encrypt, including when the annotations array is empty.
        converter = new GsonResponseBodyConverter(gson, adapter);

        return converter;
    }

}
