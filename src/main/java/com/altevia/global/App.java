package com.altevia.global;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.altevia.gfb.data.local.message.MessageDao;
import com.altevia.gfb.data.local.message.MessageRepository;
import com.altevia.gfb.data.local.thread.MainThread;
import com.altevia.gfb.data.local.thread.TaskExecutor;
import com.altevia.gfb.main.weex.extend.component.WXIdAuthCard;
import com.altevia.gfb.main.weex.support.WeexActivityCallbacks;
import com.altevia.gfb.main.weex.support.WeexImageLoaderAdapter;
import com.altevia.utils.ForegroundTracker;
import com.altevia.utils.ToastUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用入口: 初始化路由和消息仓库, 记录打开的Activity以便统一结束
 */
public class App extends Application {

    private static App instance;

    //渠道号, 取自清单的 TD_CHANNEL_ID
    public static String channel;

    private final List<Activity> activities = new ArrayList<>();

    //上次按返回键的时间, 两秒内再按一次退出
    private long lastBackPressedTime;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            channel = info.metaData == null ? null : info.metaData.getString("TD_CHANNEL_ID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        initRouter();
        initWeex();
        MessageRepository.init(MessageDao.getInstance(), TaskExecutor.getInstance(), MainThread.getInstance());
        //极光推送, 消息由 JPushReceiver 接收
        JPushInterface.init(this);
    }

    /**
     * ARouter只在打包插件注入了注册代码或能扫描dex时找到路由表; 这里直接注册生成的路由类
     */
    private void initRouter() {
        ARouter.init(this);
        try {
            Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
            register.setAccessible(true);
            for (String name : new String[]{"Root$$arouterapi", "Providers$$arouterapi", "Root$$app"}) {
                register.invoke(null, "com.alibaba.android.arouter.routes.ARouter$$" + name);
            }
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * weex: 图片加载、身份认证卡片组件; 每次回到前台检查js更新
     */
    private void initWeex() {
        WXSDKEngine.initialize(this, new InitConfig.Builder().setImgAdapter(new WeexImageLoaderAdapter()).build());
        WXSDKEngine.registerComponent("idAuthCard", WXIdAuthCard.class);
        ForegroundTracker.init(this);
        ForegroundTracker.getInstance().addListener(new WeexActivityCallbacks());
    }

    public void addActivity(Activity activity) {
        // onResume registers again, so an activity already listed is not added twice.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public boolean hasActivity(Class<? extends Activity> activityClass) {
        for (Activity activity : activities) {
            if (activity.getClass() == activityClass) {
                return true;
            }
        }
        return false;
    }

    public void finishActivities(Class<? extends Activity> activityClass) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == activityClass) {
                activity.finish();
                activities.remove(activity);
            }
        }
    }

    public void finishAllActivities() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    public int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * 按返回键退出前确认: 两秒内再按一次才退出
     */
    public void confirmExit(Activity activity) {
        long now = System.currentTimeMillis();
        if (now - lastBackPressedTime > 2000) {
            lastBackPressedTime = now;
            ToastUtils.show("再按一次退出程序");
        } else {
            exitApp(activity);
        }
    }

    public void exitApp(Context context) {
        finishAllActivities();
        Process.killProcess(Process.myPid());
    }
}
