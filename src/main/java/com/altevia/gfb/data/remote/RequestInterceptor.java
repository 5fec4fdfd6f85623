package com.altevia.gfb.data.remote;

import android.text.TextUtils;

import com.altevia.gfb.UserSession;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the session token as the "x-auth-token" header to every request once the user is logged in.
 */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Read on every request, so a login or logout affects the next call without rebuilding the
        // client.
        String token = UserSession.getInstance().getToken();
        if (!TextUtils.isEmpty(token)) {
            // header() replaces any existing "x-auth-token". With a null or empty token the
            // request goes out unchanged.
            request = request.newBuilder().header("x-auth-token", token).build();
        }
        return chain.proceed(request);
    }
}
