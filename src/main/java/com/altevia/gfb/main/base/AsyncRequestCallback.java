/*
 * ResponseCallback variant whose beginRequest, onResponse and onFailure do not run the parent
 * logic inline. Each wraps the parent call in a Runnable and posts it to MainThread.getInstance().
 * Because the parent constructor calls beginRequest, even the loading indicator goes through this
 * post.
 */
package com.altevia.gfb.main.base;

import com.altevia.gfb.data.local.thread.MainThread;
import com.altevia.gfb.data.remote.model.GFBResponse;

import retrofit2.Call;
import retrofit2.Response;

/**
 * MVP 模式异步响应类
 * @param <Data>
 */
public class AsyncRequestCallback<Data> extends ResponseCallback<Data> {
    public AsyncRequestCallback(BaseView view) {
        super(view);
    }

    @Override
    protected void beginRequest() {
        runOnBackground(new Runnable() {
            @Override
            public void run() {
                // Outer-class super call, because the parent's implementation cannot be reached
                // from inside the anonymous Runnable otherwise.
                AsyncRequestCallback.super.beginRequest();
            }
        });
    }

    @Override
    public void onResponse(final Call<GFBResponse<Data>> call, final Response<GFBResponse<Data>> response) {
        runOnBackground(new Runnable() {
            @Override
            public void run() {
                AsyncRequestCallback.super.onResponse(call, response);
            }
        });
    }

    @Override
    public void onFailure(final Call<GFBResponse<Data>> call, final Throwable t) {
        runOnBackground(new Runnable() {
            @Override
            public void run() {
                AsyncRequestCallback.super.onFailure(call, t);
            }
        });
    }

    private void runOnBackground(Runnable task){
        MainThread.getInstance().post(task);
    }
}
