/*
 * Starts and stops the SDK's core system layer and checks that its authorization is valid. init
 * builds a config string from the app's internal files directory, the cloud URL and keys from a
 * YunzhiSdkCallback, and optional logging settings. It then calls hciInit followed by checkAuth.
 * Any non-zero code triggers release and is returned unchanged. One lazily created instance is
 * shared through getInstance.
 */
package com.altevia.gfb.main.signature.engine;

import android.content.Context;
import android.os.Environment;

import com.sinovoice.hcicloudsdk.api.HciCloudSys;
import com.sinovoice.hcicloudsdk.common.AuthExpireTime;
import com.sinovoice.hcicloudsdk.common.InitParam;
import com.altevia.utils.Logger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EngineManager {

    private static final Class TAG = HandwritingRecognizer.class;
    private static EngineManager instance = null;

    private EngineManager() {}

    public static EngineManager getInstance() {
        if (instance == null) {
            synchronized (EngineManager.class) {
                if (instance == null) instance = new EngineManager();
            }
        }
        return instance;
    }

    /**系统初始化*/
    public int init(Context context, YunzhiSdkCallback callback) {
        //调用初始化API
        int initResult = HciCloudSys.hciInit(buildInitConfig(context, callback), context);
        // Zero means success. On either failure, release undoes the system start before the raw
        // SDK code is returned.
        if (initResult != 0) {
            Logger.d(TAG, "hciInit Failed and return errcode = " + initResult);
            release();
            return initResult;
        }
        //调用checkAuth
        initResult = checkAuth();
        if (initResult != 0) {
            Logger.d(TAG, "CheckAuthAndUpdateAuth error: " + HciCloudSys.hciGetErrorInfo(initResult));
            release();
            return initResult;
        }
        return 0;
    }

    /**检测Auth信息*/
    private int checkAuth() {
        //获取系统授权到期时间
        int initResult;
        AuthExpireTime objExpireTime = new AuthExpireTime();
        initResult = HciCloudSys.hciGetAuthExpireTime(objExpireTime);
        if (initResult == 0) {
            // The expiry is treated as seconds and multiplied by 1000 for both Date and the
            // comparison below. For example, 1,600,000,000 becomes 1,600,000,000,000 ms.
            Date date = new Date(objExpireTime.getExpireTime() * 1000L);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            Logger.d(TAG, "expire time: " + sdf.format(date));
            //判断时间是否过期
            if (objExpireTime.getExpireTime() * 1000L > System.currentTimeMillis()) {
                Logger.d(TAG, "checkAuth success");
                return initResult;
            }
        }
        //调用checkAuth更新授权文件
        if (initResult != 0 || objExpireTime.getExpireTime() < System.currentTimeMillis()) {
            // hciCheckAuth asks the SDK to renew authorization. Its own return is ignored, and the
            // second expiry read below decides the result.
            HciCloudSys.hciCheckAuth();
        }
        //获取系统授权到期时间
        initResult = HciCloudSys.hciGetAuthExpireTime(objExpireTime);
        if (initResult == 0) Logger.d(TAG, "checkAuth success");
        else Logger.d(TAG, "checkAuth failed: " + initResult);
        return initResult;
    }

    /**构建系统初始化参数：授权路径、云端地址、密钥及日志设置；与之对应的是释放资源接口{@link #release()}*/
    private String buildInitConfig(Context context, YunzhiSdkCallback callback) {
        InitParam initparam = new InitParam();
        //授权文件路径
        initparam.addParam("authPath", context.getFilesDir().getAbsolutePath());
        //设置授权用的云环境地址
        initparam.addParam("cloudUrl", callback.getCloudUrl());
        //设置开发者密钥
        initparam.addParam("developerKey", callback.getDeveloperKey());
        //设置访问能力使用的应用密钥
        initparam.addParam("appKey", callback.getAppKey());
        //判断外部存储是否挂载
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            //应用外部存储的logs目录
            File sdcardFile = context.getExternalFilesDir("logs");
            // Logging parameters are added only while external storage is mounted, and the logs
            // directory is created if it is absent.
            if (!sdcardFile.exists()) sdcardFile.mkdirs();
            //设置日志路径和日志大小控制
            initparam.addParam("logFilePath", sdcardFile.getAbsolutePath());
            //日志大小
            initparam.addParam("logFileSize", "1024");
            //日志等级
            initparam.addParam("logLevel", "0");
        }
        return initparam.getStringConfig();
    }

    /**引擎库的释放接口，与引擎库初始化接口相对应*/
    public int release() {
        // Returns the SDK's code. init also calls this on both of its failure paths.
        return HciCloudSys.hciRelease();
    }
}
