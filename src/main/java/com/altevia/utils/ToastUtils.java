/*
 * Shows messages as centered custom-layout toasts and opens confirmation AlertDialogs. init must
 * run first: it stores the application context and builds one shared toast, whose text
 * showToastWithDelay rewrites before posting a show to a main-looper Handler. showToast and the
 * show overloads build a fresh toast on each call from the stored context.
 */
package com.altevia.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.altevia.gfb.R;

public final class ToastUtils {

    private static Context appContext;
    private static TextView messageView;
    private static Toast toast;

    /**
     * Only the first call does anything, since later calls find toast already set.
     */
    public static void init(Context context){
        if(toast == null){
            appContext = context.getApplicationContext();
            LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.toast_center_layout, null);
            messageView = (TextView) view.findViewById(R.id.toast_loading_tx);
            toast = new Toast(appContext);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(view);
        }
    }

    /**
     * Any message shows the shared toast with whatever text it holds when the message is handled.
     */
    private static Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if(toast != null){
                toast.show();
            }
        }
    };

    /**
     * Empty text is ignored. Delay: -5 becomes 0, 500 stays 500, and anything over 1000, such as
     * 1500, becomes 100. Because the text view is shared, a later call made before a pending show
     * runs changes what that show displays.
     */
    public static void showToastWithDelay(CharSequence text, int duration, long delay){
        if(!TextUtils.isEmpty(text)){
            if(toast == null) throw new NullPointerException("调用 init 方法初始化。");
            messageView.setText(text);
            toast.setDuration(duration);
            delay = delay < 0 ? 0 : ( delay > 1000 ? 100 : delay);
            handler.sendEmptyMessageDelayed(0, delay);
        }
    }

    /**
     * Builds a new toast each call, so cancelToast does not reach it; appContext must already be
     * set by init.
     */
    public static void showToast(CharSequence text, int duration){
        LayoutInflater inflater = (LayoutInflater) appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.toast_center_layout, null);
        TextView tvMessage = (TextView) view.findViewById(R.id.toast_loading_tx);
        tvMessage.setText(text);
        Toast toast = new Toast(appContext);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.setDuration(duration);
        toast.show();
    }

    public static void show(String text){
        showToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * Toast telling the result of an operation; without a text it says only whether it worked.
     */
    public static void show(Context context, boolean success, String text){
        // The context is not used; non-empty text wins, otherwise a generic success or failure
        // message is shown.
        show(!TextUtils.isEmpty(text) ? text : (success ? "操作成功" : "操作失败"));
    }

    public static void showNetworkError(Context context){
        show("网络连接失败，请检查网络设置");
    }

    public static void showRequestError(Context context){
        show("请求失败，请稍后重试");
    }

    /**
     * Two-button alert; an empty title shows none.
     */
    public static Dialog showConfirmDialog(Context context, String message, String title,
                                           DialogInterface.OnClickListener positiveListener,
                                           DialogInterface.OnClickListener negativeListener,
                                           String positiveText, String negativeText,
                                           boolean cancelable, boolean canceledOnTouchOutside){
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(positiveText, positiveListener)
                .setNegativeButton(negativeText, negativeListener)
                .setCancelable(cancelable);
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        AlertDialog dialog = builder.create();
        // Applied to the created dialog, after the builder's setCancelable.
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.show();
        return dialog;
    }

    /**
     * Cancels only the shared toast from init and ignores any exception from cancel.
     */
    public static void cancelToast(){
        if (toast != null) {
            try{
                toast.cancel();
            }catch (Exception e){}
        }
    }

    public static Context getContext() {
        return appContext;
    }

}
