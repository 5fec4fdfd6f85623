/*
 * Activity base built on SupportActivity. It logs lifecycle events under keys built by joinKey and
 * reports page start and end to analytics in onStart and onStop. It registers itself with the App
 * singleton through initApp in both onCreate and onResume, and removes itself in onDestroy. On
 * pause it reports to AppStateUtil and cancels any toast and popups. Static helpers build explicit
 * intents with one Serializable extra to start activities or return results, and openMarket opens
 * the store page, falling back to a browser.
 */
package com.altevia.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.altevia.frg.SupportActivity;
import com.altevia.global.App;
import com.altevia.utils.AnalyticsUtils;
import com.altevia.utils.Logger;
import com.altevia.utils.PopupUtils;
import com.altevia.utils.ToastUtils;
import com.altevia.utils.state.AppStateUtil;

import java.io.Serializable;

public class BaseActivity extends SupportActivity {
    /**
     * Set by initApp; onDestroy dereferences it, so initApp must have run by then.
     */
    protected App app;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(getClass(), joinKey(getClass().getSimpleName(), "onCreate"));
        initApp(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsUtils.trackPageStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log(getClass(), joinKey(getClass().getSimpleName(), "onResume"));
        // initApp runs again on every resume, with no saved state passed.
        initApp(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.log(getClass(), joinKey(getClass().getSimpleName(), "onPause"));
        AppStateUtil.onActivityPause();
        ToastUtils.cancelToast();
        // Toasts and popups are cleared so none stays visible after this activity leaves the
        // foreground.
        PopupUtils.dismissPopups();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AnalyticsUtils.trackPageEnd(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log(getClass(), joinKey(getClass().getSimpleName(), "onDestroy"));
        app.removeActivity(this);
    }


    /**
     * 点击空白处，隐藏键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a view has focus, any touch reaching the activity hides the keyboard and returns
        // whether it was hidden, skipping default handling. Without focus, the superclass handles
        // the event.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            return imm.hideSoftInputFromWindow(getCurrentFocus()
                    .getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.log(getClass(), joinKey(getClass().getSimpleName(), "onSaveInstanceState"));
    }


    /**
     * Subclasses may override this; the bundle is unused here.
     */
    protected void initApp(Bundle savedInstanceState) {
        app = App.getInstance();
        app.addActivity(this);
    }

    /**
     * 打开另一个Activity
     */
    public static void startActivityTo(Activity fromActivity, Class<?> gotoClass) {
        Intent intent = new Intent();
        intent.setClass(fromActivity, gotoClass);
        // FLAG_ACTIVITY_NO_USER_ACTION keeps onUserLeaveHint from being called on the current
        // activity for this launch; the other helpers set it too.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        fromActivity.startActivity(intent);
    }

    /**
     * 打开另一个Activity，并传递数据
     */
    public static void startActivityWithExtra(Activity fromActivity, String extraName, Serializable extraObject, Class<?> gotoClass) {
        Intent intent = new Intent();
        intent.putExtra(extraName, extraObject);
        intent.setClass(fromActivity, gotoClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        fromActivity.startActivity(intent);
    }

    /**
     * 打开另一个Activity，并传递数据且要求返回
     */
    public static void startActivityForResultWithExtra(Activity fromActivity, String extraName, Serializable extraObject, Class<?> gotoClass, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra(extraName, extraObject);
        intent.setClass(fromActivity, gotoClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        fromActivity.startActivityForResult(intent, requestCode);
    }


    /**
     * fragment打开另一个Activity，并传递数据且要求返回
     */
    public static void startFragmentActivityForResult(Fragment fromFragment, String extraName, Serializable extraObject, Class<?> gotoClass, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra(extraName, extraObject);
        // The context comes from the fragment's activity, so the fragment must be attached; the
        // result is delivered to the fragment's onActivityResult.
        intent.setClass(fromFragment.getActivity(), gotoClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        fromFragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 添加传递参数并结束Activity 将数据传递到前一个Activity
     */
    public static void finishWithResultTo(Activity finishingActivity, String extraName, Serializable extraObject, Class<?> gotoClass, int resultCode) {
        // gotoClass only sets the intent's component. setResult hands the intent to the caller's
        // onActivityResult, and finish closes this activity.
        Intent intent = new Intent(finishingActivity, gotoClass);
        intent.putExtra(extraName, extraObject);
        finishingActivity.setResult(resultCode, intent);
        finishingActivity.finish();
    }

    /**
     * 添加传递参数并结束Activity 将数据传递到前一个Activity
     */
    public static void finishWithResult(Activity finishingActivity, String extraName, Serializable extraObject, int resultCode) {
        Intent intent = new Intent();
        intent.putExtra(extraName, extraObject);
        finishingActivity.setResult(resultCode, intent);
        finishingActivity.finish();
    }

    /**
     * 跳转到应用市场
     *
     * @param url 无法打开应用市场时用浏览器打开的链接
     */
    public void openMarket(String url) {
        try {
            // Any exception here, such as no app handling market: URIs, falls back to opening url
            // in a browser.
            String uu = "market://details?id=" + app.getPackageName();
            Intent viewIntent = new Intent("android.intent.action.VIEW",
                    Uri.parse(uu));
            startActivity(viewIntent);
        } catch (Exception e) {
            e.printStackTrace();
            //无法打开应用市场时改用浏览器
            openBrowser(url);
        }
    }

    /**
     * 用浏览器打开链接
     */
    private void openBrowser(String url) {
        Intent viewIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        startActivity(viewIntent);
    }

    //用于日志的key
    public static String joinKey(String className, String methodName) {
        // For example, MainActivity and onCreate give MainActivity_onCreate.
        return String.format("%s_%s", className, methodName);
    }
}
