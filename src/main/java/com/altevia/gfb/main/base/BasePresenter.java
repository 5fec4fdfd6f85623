/*
 * Base presenter that attaches itself to its view and keeps Retrofit calls so they can be
 * cancelled together. onDestroy cancels them all.
 */
package com.altevia.gfb.main.base;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

import com.altevia.utils.Logger;

public class BasePresenter<V extends BaseView> implements Presenter {


    protected final V view;

    private Map<String, Call> calls;



    public BasePresenter(V view) {
        this.view = view;
        // The view receives this presenter before any subclass constructor body has run.
        this.view.setPresenter(this);
        calls = new HashMap<>();
    }


    public void trackCall(Call call) {
        // Keyed by URL, so a second call to the same URL replaces the first, and cancelAllCalls
        // then no longer reaches the first.
        calls.put(call.request().url().toString(), call);
        Logger.log(getClass(), String.format("calls is %s", calls.toString()));
    }

    @Override
    public void cancelAllCalls(){
        for (Call call : calls.values()){
            if(!call.isCanceled()) call.cancel();
        }
        calls.clear();
    }


    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        cancelAllCalls();
        calls.clear();
    }
}
