/*
 * Replaces each non-empty outgoing request body with an RSA-encrypted, Base64-encoded copy wrapped
 * in a JSON object. The body is copied out through an okio Buffer and encrypted with the public
 * key from PublicKeyLoader, and then the request is rebuilt. Empty bodies go through unchanged.
 */
package com.altevia.gfb.data.remote;

import android.util.Base64;

import com.altevia.utils.Logger;
import com.altevia.utils.PublicKeyLoader;
import com.altevia.utils.RsaUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class EncryptionInterceptor implements Interceptor {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        Logger.log(Thread.class, String.format("current thread %s", Thread.currentThread().getName()));
        Request request = chain.request();
        RequestBody body = request.body();
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        byte[] content = buffer.readByteArray();
        // A zero-length body skips encryption, and the original request proceeds as is.
        if (content.length > 0) {
            try {
                byte[] encrypted = RsaUtils.encryptWithPublicKey(content, PublicKeyLoader.getInstance().getPublicKey());
                String base64 = Base64.encodeToString(encrypted, Base64.NO_WRAP);
                // NO_WRAP keeps the Base64 text on one line, so it fits inside a JSON string;
                // Base64 text XYZ gives the body {"data":"XYZ"}.
                String encryptedJson = String.format("{\"data\":\"%s\"}", base64);
                return chain.proceed(request.newBuilder().post(RequestBody.create(JSON_TYPE, encryptedJson)).build());
            } catch (Exception e) {
                // intercept may only throw IOException, so key-loading and encryption failures are
                // wrapped and reach the caller as a failed call.
                throw new IOException(e);
            }
        }
        return chain.proceed(request);
    }
}
