/*
 * Generic Weex page that takes a JS bundle id, an optional URL and extra params from its intent.
 * initData ends the page with error tip 5001 if no id is given; otherwise it registers for
 * EventBus events and binds the container. initListeners builds the params from the intent and the
 * user session, sets the title, and then loads the page. The bundle comes from a debug URL, from a
 * configured fallback URL while the JS check has not passed, or, in loadJs, from the cached file,
 * the packaged assets or the online URL, picked by comparing integer versions. Results from other
 * screens arrive through onActivityResult or EventBus and are sent to the JS page as global
 * events.
 */
package com.altevia.gfb.main.weex.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.apass.bioassay.liveness.BioAssayResultEvent;
import com.google.gson.reflect.TypeToken;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.utils.WXFileUtils;
import com.tendcloud.tenddata.TCAgent;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.model.resp.RespSignInfo;
import com.altevia.gfb.main.weex.bean.AssetsJsInfo;
import com.altevia.gfb.main.weex.bean.BindCardResult;
import com.altevia.gfb.main.weex.bean.CameraResult;
import com.altevia.gfb.main.weex.bean.PhoneAuthResult;
import com.altevia.gfb.main.weex.bean.WeexJsInfo;
import com.altevia.utils.FormatUtils;
import com.altevia.utils.ImageUtils;
import com.altevia.utils.JsonUtils;
import com.altevia.utils.Logger;
import com.altevia.utils.ToastUtils;
import com.altevia.view.TitleBuilder;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * weex页面通用实现
 */
@Route(path = "/weex/common")
public class CommonWeexActivity extends AbsWeexActivity {

    protected TitleBuilder titleBuilder;
    protected String pageUrl, jsId;
    protected Map<String, Object> pageParams;
    protected FrameLayout weexContainer;
    private WeexDebugConfig debugConfig;
    /**
     * When true, back presses and the title's back icon fire "WXback" to the page instead of
     * closing it; the page turns this on with setInterceptBack.
     */
    private boolean interceptBack;
    /**
     * Set in initPage; reportLoadTime measures the render time from this moment.
     */
    private long startTime;

    @Override
    protected void initViews() {
        titleBuilder = new TitleBuilder(this)
                .withBackIcon()
                .setLeftIconListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (interceptBack) {
                            weexInstance.fireGlobalEventCallback("WXback", null);
                        } else {
                            finish();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_weex_common;
    }

    @Override
    protected void initData() {
        pageUrl = getIntent().getStringExtra("url");
        jsId = getIntent().getStringExtra("jsId");
        if (TextUtils.isEmpty(jsId)) {
            ToastUtils.showToast(String.format(getString(R.string.service_error_tip), "5001"), Toast.LENGTH_LONG);
            finish();
        } else {
            EventBus.getDefault().register(this);
            initPage();
        }
    }

    @Override
    protected void initListeners() {
        // The intent's "params" map, or a new one if absent, gets the session's mobile, token and
        // customerId. It is then passed to the page as "localData" inside pageParams.
        Map<String, Object> params = (Map<String, Object>) getIntent().getSerializableExtra("params");
        //放入额外的全局参数

        if (params == null) {
            params = new HashMap<>();
        }

        //放入用户信息
        params.put("mobile", UserSession.getInstance().getMobile());
        params.put("token", UserSession.getInstance().getToken());
        params.put("customerId", UserSession.getInstance().getCustomerId());

        String title = (String) params.get("title");

        if (!TextUtils.isEmpty(title)) {
            setTitle(title, true);
        } else {
            // With no title in the params, a run of spaces is set rather than an empty title.
            setTitle("      ", true);
        }
        if (pageParams == null) {
            pageParams = new HashMap<>();
        }
        //放入额外的局部参数
        pageParams.put("localData", params);
        loadPage();
    }

    private void loadPage() {
        showLoading();
        // Priority order: an enabled debug config wins; next, a failed or never-run JS check uses
        // the URL from the "gfb.weexBundleUrl" system property or the built-in default; only then
        // does version-based selection run.
        if (debugConfig != null && debugConfig.isDebugEnabled()) {

            logLoad(null, "debug url");
            renderPage(debugConfig.getDebugUrl(), null, pageParams);

        } else if (!WeexJsRepository.isJsCheckPassed()) {
            logLoad(null, "local config url");
            renderPage(System.getProperty("gfb.weexBundleUrl", "https://weex-host.example/static/eshop/weex/prodajp/wallet.weex_prod.js"), null, pageParams);

        } else {
            loadJs(pageParams);
        }
    }

    private void initPage() {
        // The id is marked active while the page is alive; onDestroy removes it.
        WeexJsRepository.addActiveJs(jsId);
        startTime = System.currentTimeMillis();
        weexContainer = (FrameLayout) findViewById(R.id.fl_weex_container);
        setContainerView(weexContainer);
    }

    /**
     * 加载JS的步骤:
     * 1:检查本地缓存信息是否有记录
     * 2:检查本地缓存的路径对应的文件是否存在
     * 3:检查本地assets的文件信息
     * 5:检查线上的版本
     * 6:从本地Cache/assets读取
     */
    protected void loadJs(Map<String, Object> param) {
        // Decision path: with no cache record or no cached file, assets are weighed against
        // online. A cached file loses to assets only when the asset version is strictly higher.
        // Otherwise the cache is weighed against online. Example: cache "3" and assets 5 leads to
        // loadAssetOrOnline, then online "6" beats assets 5 and the online URL is rendered.
        final WeexJsInfo cacheInfo = WeexJsRepository.findCachedInfoById(jsId);
        WeexJsInfo onlineInfo = WeexJsRepository.findOnlineInfoById(jsId);
        AssetsJsInfo assetsInfo = WeexJsRepository.findAssetsInfoById(this, jsId);
        File jsFile = null;
        if (cacheInfo != null) {
            jsFile = WeexJsRepository.getJsFile(this, cacheInfo.getId());
        }
        if (jsFile == null || !jsFile.exists()) {
            loadAssetOrOnline(assetsInfo, onlineInfo, param);
        } else {
            Logger.log(CommonWeexActivity.class, "local cache js file exist");
            if (assetsInfo != null && assetsInfo.getVersion() > FormatUtils.parseIntOrZero(cacheInfo.getVer())) {
                loadAssetOrOnline(assetsInfo, onlineInfo, param);
            } else {
                loadFromLocalFile(cacheInfo, jsFile, onlineInfo, param);
            }
        }
    }

    private void loadFromLocalFile(WeexJsInfo cacheInfo, File jsFile, WeexJsInfo onlineInfo, Map<String, Object> param) {
        // Online wins only with a non-empty URL and a strictly higher version. With cache "6" and
        // online "6", the cached file is rendered.
        if (onlineInfo != null && !TextUtils.isEmpty(onlineInfo.getUrl())) {
            Logger.log(CommonWeexActivity.class, String.format("assets < local online %s compare local %s",
                    onlineInfo.getVer(),
                    cacheInfo.getVer()));
            if (FormatUtils.parseIntOrZero(cacheInfo.getVer())
                    < FormatUtils.parseIntOrZero(onlineInfo.getVer())) {
                renderOnlineJs(onlineInfo, onlineInfo.getUrl(), param);
            } else {
                renderCachedJs(cacheInfo, jsFile.getAbsolutePath(), param);
            }
        } else {
            renderCachedJs(cacheInfo, jsFile.getAbsolutePath(), param);
        }
    }

    private void loadAssetOrOnline(AssetsJsInfo assetsInfo, WeexJsInfo onlineInfo, Map<String, Object> param) {
        // The assets copy is kept on a tie: assets 6 against online "6" renders the asset. With
        // neither an asset record nor an online URL, the page closes with error tip 5002.
        if (assetsInfo != null && onlineInfo != null && !TextUtils.isEmpty(onlineInfo.getUrl())) {
            Logger.log(CommonWeexActivity.class, String.format("assets %s compare online %s",
                    assetsInfo.getVersion(),
                    onlineInfo.getVer()));
            if (assetsInfo.getVersion() < FormatUtils.parseIntOrZero(onlineInfo.getVer())) {
                renderOnlineJs(onlineInfo, onlineInfo.getUrl(), param);
            } else {
                renderAssetJs(assetsInfo, assetsInfo.getFileName(), param);
            }
        } else if (assetsInfo != null) {
            renderAssetJs(assetsInfo, assetsInfo.getFileName(), param);
        } else if (onlineInfo != null && !TextUtils.isEmpty(onlineInfo.getUrl())) {
            renderOnlineJs(onlineInfo, onlineInfo.getUrl(), param);
        } else {
            ToastUtils.showToast(String.format(getString(R.string.service_error_tip), "5002"), Toast.LENGTH_LONG);
            finish();
        }
    }


    private void renderCachedJs(WeexJsInfo cacheInfo, String jsPath, Map<String, Object> param) {
        logLoad(cacheInfo.getVer(), "cache");
        // Builds a file URL from the absolute path of the cached file in the app's private
        // "weexJs" directory.
        renderPage(String.format("file://%s", jsPath), null, param);
    }

    private void renderOnlineJs(WeexJsInfo onlineInfo, String jsUrl, Map<String, Object> param) {
        logLoad(onlineInfo.getVer(), "online");
        renderPage(jsUrl, null, param);
    }

    private void renderAssetJs(AssetsJsInfo assetsInfo, String fileName, Map<String, Object> param) {
        logLoad(String.valueOf(assetsInfo.getVersion()), "assets");
        // Asset bundles are rendered from their loaded source text rather than through renderPage.
        // This means no "bundleUrl" is added to the params and the container check is skipped.
        weexInstance
                .render(getPageName(),
                        WXFileUtils.loadAsset(fileName, this),
                        param,
                        null,
                        WXRenderStrategy.APPEND_ASYNC);
    }

    private void logLoad(String version, String tip) {
        Logger.log(CommonWeexActivity.class, "load " + tip);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        hideLoading();
        // The launch URL, when given, is fired as a global event name once rendering succeeds.
        if (!TextUtils.isEmpty(pageUrl)) {
            instance.fireGlobalEventCallback(pageUrl, null);
        }
        reportLoadTime();
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        super.onException(instance, errCode, msg);
        hideLoading();
    }

    public void setInterceptBack(boolean interceptBack) {
        this.interceptBack = interceptBack;
    }

    @Override
    public void onBackPressed() {
        if (interceptBack) {
            weexInstance.fireGlobalEventCallback("WXback", null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (weexInstance != null) {
            weexInstance.onActivityResult(requestCode, resultCode, data);
        }

        // Only request code 1000 is handled. A non-empty "event" extra is fired as a global event,
        // with the optional "json" extra parsed into a map as its data. Gson gives JSON numbers as
        // Double here, so {"n":1} arrives as n = 1.0.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK && data != null) {
                String event = data.getStringExtra("event");
                if (!TextUtils.isEmpty(event)) {
                    Map<String, Object> param = null;
                    final String json = data.getStringExtra("json");
                    if (!TextUtils.isEmpty(json)) {
                        Type type = new TypeToken<Map<String, Object>>() {
                        }.getType();
                        param = JsonUtils.getGson().fromJson(json, type);
                    }
                    weexInstance.fireGlobalEventCallback(event, param);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Registration only happens when a jsId was present, so the check avoids unregistering a
        // subscriber that was never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        unregisterReceivers();
        if (titleBuilder != null) {
            titleBuilder.unregisterMessageReceiver();
        }
        WeexJsRepository.removeActiveJs(jsId);
    }

    @Subscribe
    public void BindCardResult(BindCardResult result) {
        // Passes the bound card's name, number and bank code to the page as "WXBindCardResult".
        Map<String, Object> param = new HashMap<>();
        param.put("cardName", result.cardName);
        param.put("cardNo", result.cardNo);
        param.put("bankCode", result.bankCode);
        weexInstance.fireGlobalEventCallback("WXBindCardResult", param);
    }

    /**
     * 接收拍照回传数据
     *
     * @param result 拍照获取的对象
     */
    @Subscribe
    public void receiverCameraResult(CameraResult result) {
        Map<String, Object> params = new HashMap<>();
        // The photo file at the result's path is sent as Base64 under "WXAuth", with "event" set
        // to "result".
        params.put("base64Pic", ImageUtils.fileToBase64(result.getPicPath()));
        params.put("event", "result");
        params.put("success", true);
        weexInstance.fireGlobalEventCallback("WXAuth", params);
    }

    /**
     * 活体检测回调
     */
    @Subscribe
    public void onReceiveBioAssayResult(BioAssayResultEvent event) {
        Map<String, Object> params = new HashMap<>();
        // NO_WRAP keeps the Base64 on one line; a failed check sends an empty picture and success
        // false.
        params.put("base64Pic", event.isSuccess() ? Base64.encodeToString(event.getPicData(), Base64.NO_WRAP) : "");
        params.put("event", "result");
        params.put("success", event.isSuccess());
        weexInstance.fireGlobalEventCallback("WXAuth", params);
    }

    /**
     * Delivered on the main thread; the other subscribers here use EventBus's default posting
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void signatureResult(RespSignInfo result) {
        Map<String, Object> params = new HashMap<>();
        params.put("event", "signature");
        params.put("id", result.getId());
        params.put("date", result.getDate());
        params.put("success", true);
        weexInstance.fireGlobalEventCallback("WXAuth", params);
    }

    @Subscribe
    public void phoneAutoResult(PhoneAuthResult result) {
        Map<String, Object> params = new HashMap<>();
        params.put("event", "phoneAuth");
        params.put("success", true);
        weexInstance.fireGlobalEventCallback("WXAuth", params);
    }

    /**
     * 设置weex页面tile显示字符串
     */
    public void setTitle(String pageTitle, boolean isShowHmsgs) {
        // Does nothing until initViews has created the title bar.
        if (titleBuilder == null) {
            return;
        }
        titleBuilder.setMiddleTitleText(TextUtils.isEmpty(pageTitle) ? "" : pageTitle);
        if (isShowHmsgs) {
            titleBuilder.withHeadMsg();
        } else {
            // Without head messages the right icon is cleared by passing resource id 0.
            titleBuilder.setRightIcon(0);
        }
    }

    //上报JS渲染时间
    public void reportLoadTime() {
        Map<String, String> value = new HashMap<>();
        // Records elapsed milliseconds since initPage with the id, e.g. "pay | 1234", and sends it
        // to the analytics agent under the jsId label.
        value.put("renderingTime", jsId + " | " + String.valueOf(System.currentTimeMillis() - startTime));
        TCAgent.onEvent(this, "WeexJs时间", jsId, value);
    }
}
