/*
 * Wraps the SDK's handwriting module. init passes a config naming the native library folder and
 * the capability keys. recognize turns a stroke point array into candidate strings inside a
 * one-off session, and release shuts the module down. A single instance is created lazily through
 * getInstance.
 */
package com.altevia.gfb.main.signature.engine;

import android.content.Context;

import com.sinovoice.hcicloudsdk.api.hwr.HciCloudHwr;
import com.sinovoice.hcicloudsdk.common.Session;
import com.sinovoice.hcicloudsdk.common.hwr.HwrConfig;
import com.sinovoice.hcicloudsdk.common.hwr.HwrInitParam;
import com.sinovoice.hcicloudsdk.common.hwr.HwrRecogResult;
import com.sinovoice.hcicloudsdk.common.hwr.HwrRecogResultItem;
import com.altevia.utils.Logger;

import java.util.List;

/**
 * 手写识别输出类，使用该类可使用手写识别功能。
 *
 * <p/>
 * 识别结果为候选词数组，失败时为null。<br/>
 */
public class HandwritingRecognizer {

    private static final Class TAG = HandwritingRecognizer.class;
    private static HandwritingRecognizer instance = null;

    private HandwritingRecognizer() {}

    public static HandwritingRecognizer getInstance() {
        if (instance == null) {
            synchronized (EngineManager.class) {
                if (instance == null) instance = new HandwritingRecognizer();
            }
        }
        return instance;
    }

    /**引擎库初始化；与之对应的是释放资源接口{@link #release()}*/
    public int init(Context context, String initCapKeys) {
        String strConfig = buildInitConfig(context, initCapKeys);
        Logger.d(TAG, "strConfig = " + strConfig);
        return HciCloudHwr.hciHwrInit(strConfig);
    }

    /**手写识别初始化参数：<br>
     *     dataPath 数据路径，指向lib文件夹；<br>
     *     fileFlag 固定值 android_so；<br>
     *     initCapKeys 初始化的能力key。<br>
     */
    private String buildInitConfig(Context context, String initCapKeys) {
        HwrInitParam initParam = new HwrInitParam();
        //数据路径使用lib文件夹
        initParam.addParam("dataPath", context.getFilesDir().getAbsolutePath().replace("files", "lib"));
        initParam.addParam("fileFlag", "android_so");
        initParam.addParam("initCapKeys", initCapKeys);
        return initParam.getStringConfig();
    }

    /**执行手写识别*/
    public String[] recognize(short[] points, String capKey) {
        // Stays null on any SDK failure. Callers must tell that apart from the empty array
        // returned when recognition succeeds with no items.
        String result[] = null;

        //1. 创建手写识别session
        Session session = new Session();
        int nRet = HciCloudHwr.hciHwrSessionStart(buildRecogConfig(capKey), session);
        if (nRet != 0) {
            Logger.d(TAG, "hciHwrSessionStart failed and return " + nRet);
            // The session is stopped on every path, including a failed start, so no session
            // outlives this call.
            HciCloudHwr.hciHwrSessionStop(session);
        } else {
            //2. 开始手写识别
            HwrRecogResult hwrRecogResult = new HwrRecogResult();
            nRet = HciCloudHwr.hciHwrRecog(session, points, "", hwrRecogResult);
            if (nRet != 0) {
                Logger.d(TAG, "hciHwrRecog failed and return " + nRet);
                HciCloudHwr.hciHwrSessionStop(session);
            } else {
                //3. 得到手写识别的结果
                List resultItemList = hwrRecogResult.getResultItemList();
                // Produces one string per result item, in the order the SDK lists them, and each
                // is logged.
                result = new String[resultItemList.size()];
                for (int i = 0; i < resultItemList.size(); i++) {
                    result[i] = ((HwrRecogResultItem) resultItemList.get(i)).getResult();
                    Logger.d(TAG, "result: " + result[i]);
                }
                //4. 停止手写识别，释放资源
                HciCloudHwr.hciHwrSessionStop(session);
            }
        }
        return result;
    }

    /**手写识别配置参数：<br>
     *     capKey 识别能力；<br>
     *     candNum 候选词个数，此处为3；<br>
     *     recogRange 识别范围，此处为 gbk。<br>
     */
    private String buildRecogConfig(String capKey) {
        HwrConfig hwrConfig = new HwrConfig();
        hwrConfig.addParam("capKey", capKey);
        hwrConfig.addParam("candNum", "3");
        hwrConfig.addParam("recogRange", "gbk");
        return hwrConfig.getStringConfig();
    }

    /**引擎库的释放接口，与引擎库初始化接口相对应*/
    public int release() {
        return HciCloudHwr.hciHwrRelease();
    }
}
