/*
 * Retrofit callback that handles GFBResponse results in one place. The constructor may show
 * loading through beginRequest. onResponse hides it, stops if the view is detached, then
 * dispatches on the body's status string: "1" goes to onSuccess, "-1" to onFatalError, anything
 * else to onStatusError, and a null body to onError with an empty message. onFailure hides loading
 * and reports only calls that were not cancelled. Subclasses override onSuccess and, as needed,
 * the error hooks.
 */
package com.altevia.gfb.main.base;

import android.content.Context;
import android.text.TextUtils;

import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.utils.NetworkUtils;
import com.altevia.utils.ToastUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *统一处理返回结果处理类
 * @param <Data>
 */
public class ResponseCallback<Data> implements Callback<GFBResponse<Data>> {


    private BaseView view;
    private boolean showProgress;


    public ResponseCallback(BaseView view) {
       this(view,true);
    }

    public ResponseCallback(BaseView view, boolean showProgress) {
        this.view = view;
        this.showProgress = showProgress;
        // Called from the constructor, so a subclass override runs before that subclass's own
        // fields are initialised.
        beginRequest();
    }

    /**
     * 请求开始前调用
     */
    protected void beginRequest() {
        // Loading is shown only with a network connection, yet responses call hideLoading whenever
        // showProgress is set.
        if(showProgress&&NetworkUtils.isNetworkAvailable(view.getViewActivity())){
            view.showLoading();
        }
    }

    @Override
    public void onResponse(Call<GFBResponse<Data>> call, Response<GFBResponse<Data>> response) {
        if(showProgress){
            view.hideLoading();
        }
        // hideLoading has already run, so a detached view still has its loading cleared before
        // results are dropped.
        if(view.isViewDetached()){
            return;
        }
        GFBResponse<Data> body = response.body();
        if (body != null) {
            // Example: status "2" matches no case and falls to default, reaching onStatusError
            // like "0".
            switch (body.getStatus()) {
                case "1":
                    onSuccess(body);
                    break;
                case "-1":
                    onFatalError(body);
                    break;
                case "0":
                default:
                    String message = body.getMsg();
                    onStatusError(body);
                    break;
            }
        } else {
            // An empty message makes onError show the generic network-error toast.
            String error = "";
            onError(error);
        }
    }

    @Override
    public void onFailure(Call<GFBResponse<Data>> call, Throwable t) {
        if(showProgress){
            view.hideLoading();
        }
        // canceled requests are not reported
        if(!call.isCanceled()) {
            onError("");
        }
    }

    protected void onError(String message) {
        if(view!=null){
            // Empty means the generic network-error toast. Any other message is shown unless it
            // contains 请求过快.
            if(TextUtils.isEmpty(message)){
                ToastUtils.showNetworkError((Context) null);
            }else {
                if (!message.contains("请求过快")) {
                    view.showToast(message);
                }
            }
        }
    }

    /**
     * 页面请求成功时回调
     * @param body
     */
    protected void onSuccess(GFBResponse<Data> body) {
    }

    protected void onStatusError(GFBResponse<Data> body){//"status"字段为0或其他非1、-1的值
        String message = body.getMsg();
        // Unlike onError, an empty message here shows nothing at all.
        if(!TextUtils.isEmpty(message) && view!=null){
            if(!message.contains("请求过快")) {
                view.showToast(message);
            }
        }
    }

    protected void onFatalError(GFBResponse<Data> body) {
        if(view!=null){
            // The message comes from the body unchanged and may be empty.
            view.showErrorDialog(body.getMsg());
        }
    }

}
