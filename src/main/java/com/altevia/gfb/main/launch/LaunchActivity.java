/*
 * Splash screen that decides where the app starts. onCreate saves a crash report when the app was
 * restarted after a crash, and starts the signature engine. Each resume checks the network: when
 * it is down a dialog offers settings or exit, and when it is up storage permission is requested.
 * Once permission is granted, navigation waits out the rest of two seconds and then opens the
 * guide, the main screen or, depending on a server answer, gesture login or the login page.
 */
package com.altevia.gfb.main.launch;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import com.altevia.base.AbsActivity;
import com.altevia.base.BaseActivity;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqCommon;
import com.altevia.gfb.main.base.ResponseCallback;
import com.altevia.gfb.main.home.MainActivity;
import com.altevia.gfb.main.login.LoginActivity;
import com.altevia.gfb.main.login.gesturepwd.GestureLoginAcitivity;
import com.altevia.gfb.main.signature.engine.EngineManager;
import com.altevia.gfb.main.signature.engine.YunzhiSdkCallback;
import com.altevia.global.App;
import com.altevia.global.CrashHandler;
import com.altevia.utils.NetworkUtils;
import com.altevia.utils.ToastUtils;
import com.altevia.utils.permission.PermissionManager;
import com.altevia.utils.permission.callback.EmptyPermissionListener;

/**
 * 启动页
 */
public class LaunchActivity extends AbsActivity {

    /**
     * Minimum time the splash stays up. navigateAfterSplash subtracts the time already elapsed
     * since startTime.
     */
    private final int splashDurationMs = 2000;//闪屏页两秒时间
    private long startTime;
    private EngineManager signatureManager;
    private Dialog networkDialog;
    //延时跳转
    private Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //处理异常情况
        checkRestartException();
        // initData is called directly here, and it records startTime, so the splash countdown
        // starts at creation.
        initData();
    }

    private void checkRestartException() {
        boolean isRestartApp = getIntent().getBooleanExtra("isRestartApp", false);
        if (isRestartApp) {
            ToastUtils.show("~~~刚刚神游外太空了~~~");
            // Read before the thread starts; it is null when the extra is absent.
            final Throwable exception = (Throwable) getIntent().getSerializableExtra("exception");
            // Collecting device info and saving the report run on their own thread so onCreate is
            // not held up.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    CrashHandler.CrashReporter crashReporter = new CrashHandler.CrashReporter();
                    crashReporter.collectDeviceInfo();
                    crashReporter.saveCrashReport(exception);
                }
            }).start();
        }
    }


    @Override
    protected void initData() {
        startTime = System.currentTimeMillis();//闪屏页开始时间
        signatureManager = EngineManager.getInstance();
        YunzhiSdkCallback callback = YunzhiSdkCallback.getInstance();
        callback.setContext(this);
        // The callback gets this activity as its context, while the engine itself gets the
        // application context.
        signatureManager.init(getApplicationContext(), callback);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initListeners() {

    }
    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This check runs on every resume. Coming back from the settings screen checks again and,
        // once the network is up, dismisses the dialog and continues.
        if (!NetworkUtils.isNetworkAvailable(this)) {//网络不可用
            networkDialog = ToastUtils.showConfirmDialog(this,
                    "当前无网络，是否设置？",
                    "",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Settings.ACTION_SETTINGS));//进入系统设置界面
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                            // Exit finishes this screen and asks App to leave the app.
                            App.getInstance().exitApp((Context) LaunchActivity.this);
                        }
                    },
                    "设置",
                    "退出", false, false);
        } else {//网络可用
            if (networkDialog != null && networkDialog.isShowing()) {
                networkDialog.dismiss();
            }
            // android6.0+ 权限管理
            PermissionManager.getInstance().requestPermission(this, new String[]{Manifest.permission
                    .WRITE_EXTERNAL_STORAGE}, new EmptyPermissionListener() {
                @Override
                public void onAllowed() {
                    navigateAfterSplash();
                }
            });
        }
    }

    private void navigateAfterSplash() {
        // Example: if permission is granted 500 ms after startTime, the delay is 1500 ms. If it
        // comes after 3000 ms, the difference is -1000, which is clamped to 0 so navigation
        // happens at once.
        long duration = System.currentTimeMillis() - startTime;
        long delayMs = splashDurationMs - duration;
        delayMs = delayMs >= 0 ? delayMs : 0;
        // Each resume can reach this point again, so any navigation already queued is dropped
        // first and only one runs.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The guide is skipped only when the version saved by IntroduceActivity equals the
                // current version code.
                if (TextUtils.equals(UserSession.getInstance().getAppPackageVersion()
                        , String.valueOf(app.getVersionCode()))) {
                    // With no token, the stored photos are blanked before going to the main
                    // screen.
                    if (TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                        UserSession.getInstance().setBackPhoto("");
                        UserSession.getInstance().setHeadPhoto("");
                        navigateToMain();
                    } else {
                        initAll();//判断手势登陆
                    }


                } else {//版本号不一致时显示引导页
                    IntroduceActivity.start(LaunchActivity.this);
                    finish();
                }
            }
        }, delayMs);
    }



    /**
     * Opens MainActivity through LoginActivity.startActivityTo, then finishes this screen.
     */
    private void navigateToMain() {
        LoginActivity.startActivityTo(getViewActivity(), MainActivity.class);
        finish();
    }

    private void navigateToLoginPage() {
        startActivityTo(this, LoginActivity.class);
        finish();
    }

    /**
     * 通过网络判断是否有手势密码功能
     */
    public void initAll() {
        // Sends the token and phone number, and routes according to the answer.
        ServiceFactory.getNoticeApi().ifGesturePassword(new ReqCommon(UserSession.getInstance().getToken(), UserSession.getInstance().getPhone())).enqueue(new ResponseCallback<Boolean>(this, false) {

            @Override
            protected void onSuccess(GFBResponse<Boolean> response) {
                // The server's answer is negated: false gives true and opens gesture login, while
                // true opens the login page. The negated value is what gets stored as the gesture
                // flag.
                Boolean bo = !(response.getData());
                if (bo) {
                    BaseActivity.startActivityTo(LaunchActivity.this, GestureLoginAcitivity.class);
                    LaunchActivity.this.finish();
                } else {
                    navigateToLoginPage();
                }
                UserSession.getInstance().setGestureEnabled(bo);
            }

            @Override
            protected void onStatusError(GFBResponse<Boolean> response) {
                super.onStatusError(response);
                // A status error and a transport error both clear the session after the base
                // handling and then go to the main screen.
                UserSession.getInstance().clearSession();
                navigateToMain();
            }

            @Override
            protected void onError(String message) {
                super.onError(message);
                UserSession.getInstance().clearSession();
                navigateToMain();
            }
        });
    }

    @Override
    public void onBackPressed() {
        //按了返回键，处理退出逻辑
        App.getInstance().confirmExit(this);
    }

    @Override
    protected void onDestroy() {
        // signatureManager is set in initData, so the null check covers a destroy that happens
        // before it was set.
        if (null != signatureManager) {
            signatureManager.release();
        }
        super.onDestroy();
    }
}
