/*
 * Builds one Retrofit instance and hands out cached service proxies from it. The constructor sets
 * the base URL, a Gson-backed JsonConverterFactory, an OkHttp client with three interceptors and a
 * main-thread callback executor. create then builds each API interface once and returns the same
 * proxy on later calls.
 */
package com.altevia.gfb.data.remote;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.altevia.gfb.data.remote.converter.JsonConverterFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

public class ServiceCreator {

    private Retrofit retrofit;
    private Map<String, Object> services;

    public ServiceCreator(String baseUrl) {
        // Date fields in request and response JSON use this single pattern in both directions.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(JsonConverterFactory.create(gson))
                .client(buildClient())
                // Answers are handled on the main thread, as Retrofit does by itself only when it
                // finds the Dalvik VM: the callbacks touch views and show toasts.
                .callbackExecutor(new Executor() {
                    private final Handler mainThread = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        mainThread.post(command);
                    }
                })
                .build();
        services = new HashMap<>();
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        // Keyed by the interface's fully qualified name, so each interface gets one proxy per
        // ServiceCreator.
        String key = service.getName();
        Object api = services.get(key);
        if (api == null) {
            api = retrofit.create(service);
            services.put(key, api);
        }
        return (T) api;
    }

    private OkHttpClient buildClient() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new JsonLogger());
        // At level NONE the logging interceptor passes requests through without logging, so
        // JsonLogger receives nothing until the level is raised.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        // Application interceptors run in the order they are added. EncryptionInterceptor
        // therefore sees each request after RequestInterceptor has handled it, and its encrypted
        // body is what is sent.
        return new OkHttpClient.Builder()
                .addInterceptor(new RequestInterceptor())
                .addInterceptor(interceptor)
                .addInterceptor(new EncryptionInterceptor())
                .connectTimeout(50, TimeUnit.SECONDS)
                .readTimeout(100, TimeUnit.SECONDS)
                .build();
    }

}
