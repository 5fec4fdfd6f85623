/*
 * Fetches the list of online Weex scripts, picks those newer than the cached copies, and saves
 * each chosen script to an app-private directory after checking its MD5. The work runs in three
 * caller-driven steps. fetchJsInfo reports through the WeexJsUpdateListener. filterNewerJs is a
 * synchronous comparison against WeexJsRepository's cached list. downloadJs reports each file
 * through a JsDownloadCallback. Both network calls share one OkHttpClient and are enqueued, so
 * listener and callback methods run on OkHttp's background threads. Download outcomes and timings
 * are sent as TCAgent events.
 */
package com.altevia.gfb.main.weex.service;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.tendcloud.tenddata.TCAgent;
import com.altevia.gfb.data.remote.RequestInterceptor;
import com.altevia.gfb.main.weex.bean.RespWeex;
import com.altevia.gfb.main.weex.bean.WeexJsInfo;
import com.altevia.gfb.main.weex.ui.WeexJsRepository;
import com.altevia.utils.DeviceIdGenerator;
import com.altevia.utils.FormatUtils;
import com.altevia.utils.JsonUtils;
import com.altevia.utils.Logger;
import com.altevia.utils.Md5Utils;
import com.altevia.utils.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

public class WeexJsDownloader {

    private Context context;
    private OkHttpClient httpClient;
    private WeexJsUpdateListener listener;

    public WeexJsDownloader(Context context, WeexJsUpdateListener listener) {
        this.context = context;
        this.listener = listener;
        // One client serves the info request and every script download, with a 50 s connect
        // timeout and a 60 s read timeout.
        httpClient = new OkHttpClient.Builder()
                .addInterceptor(new RequestInterceptor())
                .connectTimeout(50, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build();
    }

    // step1. fetch online weex js info
    public void fetchJsInfo() {
        // The info URL can be overridden through the gfb.weexInfoUrl system property; the literal
        // is used only when the property is unset.
        Request infoRequest = new Request.Builder().get()
                .url(System.getProperty("gfb.weexInfoUrl", "https://app.service.example/appweb/ajp/v1/app_weex"))
                .build();
        Call call = httpClient.newCall(infoRequest);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                // The check flag becomes false only on a transport failure; a non-200 reply leaves
                // it unchanged.
                WeexJsRepository.setJsCheckPassed(false);
                listener.onFinished();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Each branch below ends in either onJsInfoFetched or onFinished, so the listener
                // learns when there is nothing left to do.
                if (response.code() == 200) {
                    WeexJsRepository.setJsCheckPassed(true);

                    String responseText = response.body().string();
                    Logger.log(WeexJsUpdateService.class, "js info: " + responseText);
                    if (!TextUtils.isEmpty(responseText)) {
                        RespWeex resp;
                        try {
                            // Malformed JSON is treated like an empty reply instead of being
                            // thrown out of the callback.
                            resp = JsonUtils.getGson().fromJson(responseText,
                                    new TypeToken<RespWeex>() {
                                    }.getType());
                        } catch (JsonParseException e) {
                            resp = null;
                        }
                        // Only a status of "1" counts as a valid list; any other status ends the
                        // run.
                        if (null != resp && TextUtils.equals("1", resp.getStatus())) {
                            listener.onJsInfoFetched(resp.getData());
                        } else {
                            listener.onFinished();
                        }
                    } else {
                        listener.onFinished();
                    }
                } else {
                    listener.onFinished();
                }
            }
        });
    }

    // step2. filter which js to download
    public List<WeexJsInfo> filterNewerJs(List<WeexJsInfo> onlineInfos) {
        // Stays null when the online list is null or empty, so callers must handle a null result.
        List<WeexJsInfo> newerJs = null;
        if (null != onlineInfos && !onlineInfos.isEmpty()) {
            List<WeexJsInfo> cachedInfos = WeexJsRepository.loadCachedInfos();
            if (cachedInfos == null || cachedInfos.isEmpty()) {
                // With no cache every online entry counts as new, and the same list object is
                // returned, not a copy.
                newerJs = onlineInfos;
            } else {
                newerJs = new ArrayList<>();
                // Used to detect that the inner loop reached the last cached entry without finding
                // a matching id.
                int lastIndex = cachedInfos.size() - 1;
                for (WeexJsInfo onlineInfo : onlineInfos) {
                    for (WeexJsInfo cachedInfo : cachedInfos) {
                        if (TextUtils.equals(onlineInfo.getId(), cachedInfo.getId())) {
                            // Versions are compared as integers through
                            // FormatUtils.parseIntOrZero; an equal or lower online version is not
                            // downloaded.
                            if (FormatUtils.parseIntOrZero(cachedInfo.getVer()) < FormatUtils.parseIntOrZero(onlineInfo.getVer())) {
                                newerJs.add(onlineInfo);
                            }
                            break;
                        } else if (cachedInfo == cachedInfos.get(lastIndex)) {
                            newerJs.add(onlineInfo);
                        }
                    }
                }
            }
        }
        return newerJs;
    }

    // step3. download and cache to local file
    public void downloadJs(final WeexJsInfo entity, final JsDownloadCallback callback) {
        // A script that WeexJsRepository reports as active is not replaced, but the callback still
        // fires with false so a caller's queue can move on.
        if (WeexJsRepository.isJsActive(entity.getId())) {
            callback.onDownloadResult(false, entity);
            return;
        }
        Request imgRequest = new Request.Builder().get().url(entity.getUrl()).build();
        Call call = httpClient.newCall(imgRequest);
        final long startTime = System.currentTimeMillis();
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException exception) {
                callback.onDownloadResult(false, entity);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The file name comes from the entry id, so a newer version overwrites the older
                // file of the same name.
                final String fileName = WeexJsRepository.getJsFileName(entity.getId());
                if (response.code() == 200) {
                    byte[] fileBytes = response.body().bytes();
                    // The whole body is held in memory so the MD5 can be checked before anything
                    // is written to disk.
                    String localMd5 = Md5Utils.md5Hex(fileBytes);
                    Logger.log(WeexJsUpdateService.class, "md5 equals: " + entity.getMd5().equals(localMd5.toLowerCase())
                            + "  online:" + entity.getMd5()
                            + "  local:" + localMd5.toLowerCase());
                    // The server hash is compared against the lowercased local hex, so it matches
                    // only when the server sends lowercase hex.
                    if (entity.getMd5().equals(localMd5.toLowerCase())) {
                        // Files live in the app-private weexJs directory; an existing file is
                        // deleted and recreated so no bytes from an older version remain.
                        File baseDir = context.getDir("weexJs", Context.MODE_PRIVATE);
                        if (!baseDir.exists()) {
                            baseDir.mkdir();
                        }
                        File file = new File(baseDir, fileName);
                        if (file.exists()) {
                            file.delete();
                        }
                        file.createNewFile();
                        try {
                            BufferedSink bufferedSink = Okio.buffer(Okio.sink(file));
                            bufferedSink.write(fileBytes);
                            bufferedSink.flush();
                            bufferedSink.close();

                            // The result code sent to TCAgent is 0 for a written file, 3 for an
                            // MD5 mismatch and 2 for a non-200 status; an IOException while
                            // writing sends no event and only fails the callback.
                            reportDownloadResult(context, true, fileName + ":" + entity.getVer(), "0");
                            // Elapsed time runs from just before enqueue to after the write, so it
                            // covers both network and disk time.
                            reportDownloadTime(context, entity.getId(), entity.getVer(), System.currentTimeMillis() - startTime);

                            // Success is reported only after the file has been flushed and closed.
                            callback.onDownloadResult(true, entity);
                            Logger.log(WeexJsUpdateService.class, "downJsOk : " + entity.toString());
                        } catch (IOException e) {
                            callback.onDownloadResult(false, entity);
                        }

                    } else {
                        reportDownloadResult(context, false, fileName + ":" + entity.getVer(), "3");
                        reportMd5Mismatch(context, entity.getId(), entity.getVer(), entity.getMd5(), localMd5.toLowerCase());

                        callback.onDownloadResult(false, entity);
                    }
                } else {
                    reportDownloadResult(context, false, fileName + ":" + entity.getVer(), "2");

                    callback.onDownloadResult(false, entity);
                }
            }
        });
    }

    /**
     * Both branches send the same event name and label; only the map key differs, and its value is
     * the result code.
     */
    private void reportDownloadResult(Context context, boolean ok, String id, String result) {
        Map<String, String> map = new HashMap<>();
        if (ok) {
            map.put("成功", result);
            TCAgent.onEvent(context, "WeexJs下载", id, map);
        } else {
            map.put("失败", result);
            TCAgent.onEvent(context, "WeexJs下载", id, map);
        }
    }

    public void reportDownloadTime(Context context, String id, String ver, long costTime) {
        Map<String, String> map = new HashMap<>();
        // The value joins version, network type and elapsed milliseconds, e.g. version 3 taking
        // 1200 ms gives "3 | <type> | 1200".
        map.put("downloadTime", ver + " | " + NetworkUtils.getNetworkType(context) + " | " + costTime);
        TCAgent.onEvent(context, "WeexJs时间", id, map);
    }

    private void reportMd5Mismatch(Context context, String id, String ver, String onlineMd5, String localMd5) {
        Map<String, String> map = new HashMap<>();
        // Adds the device model and a generated device id to the event, along with both hashes, so
        // mismatches can be told apart per device.
        DeviceIdGenerator generator = new DeviceIdGenerator(context);
        String imei = generator.generate().toString();
        map.put(id, Build.MODEL + " | " + imei + " | " + ver);
        map.put("md5", id + " | service:" + onlineMd5 + " | local:" + localMd5);
        TCAgent.onEvent(context, "WeexJs其它", id, map);
    }

}
