/*
 * Static lookup and storage for Weex bundle metadata from three sources. The cached list is
 * fastjson under "weexInfoJson", the online list is Gson under "wxJsOnline", and the packaged list
 * is the asset "weexJsInfo.json", read on every lookup. It also gives the cached file's location,
 * an in-memory set of active ids shared by all pages, and a persisted JS-check flag. Lookups
 * return the first entry whose id matches, or null.
 */
package com.altevia.gfb.main.weex.ui;

import okio.Okio;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.reflect.TypeToken;
import com.altevia.gfb.main.weex.bean.AssetsJsInfo;
import com.altevia.gfb.main.weex.bean.WeexJsInfo;
import com.altevia.utils.JsonUtils;
import com.altevia.utils.storage.GestureManager;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * weex js查询,存储功能
 */
public class WeexJsRepository {

    /**
     * Static and shared by every page; a set, so an id added twice is held once.
     */
    private static final Set<String> activeJsIds = new HashSet<>();

    public static String getJsFileName(String id) {
        return String.format("%s.weex.js", id);
    }

    /**
     * Only builds the path; for id "pay" it is "pay.weex.js" in the private "weexJs" directory.
     * Callers check exists() themselves.
     */
    public static File getJsFile(Context context, String id) {
        final File jsCacheDir = context.getDir("weexJs", Context.MODE_PRIVATE);
        File jsFile = new File(jsCacheDir, getJsFileName(id));
        return jsFile;
    }

    public static WeexJsInfo findCachedInfoById(String id) {
        List<WeexJsInfo> infos = loadCachedInfos();
        // Returns null when nothing is stored or the list is empty.
        if (infos == null || infos.isEmpty()) return null;
        for (WeexJsInfo info : infos) {
            if (TextUtils.equals(id, info.getId())) {
                return info;
            }
        }
        return null;
    }

    public static void saveCachedInfos(List<WeexJsInfo> infos) {
        String json = JSON.toJSONString(infos);
        GestureManager.getInstance().putString("weexInfoJson", json);
        GestureManager.getInstance().putString("weexInfoJson", json);
    }

    public static List<WeexJsInfo> loadCachedInfos() {
        String json = GestureManager.getInstance().getString("weexInfoJson", "");
        if (!TextUtils.isEmpty(json)) {
            return JSON.parseArray(json, WeexJsInfo.class);
        } else {
            return null;
        }
    }

    public static AssetsJsInfo findAssetsInfoById(Context context, String id) {
        AssetsJsInfo assetsJsInfo = null;
        try {
            // Reads and parses the whole asset list on each call; an IOException is printed and
            // null is returned.
            String jsonStr = Okio.buffer(Okio.source(context.getAssets().open("weexJsInfo.json"))).readUtf8();
            List<AssetsJsInfo> assetsJsInfos = JSON.parseArray(jsonStr, AssetsJsInfo.class);
            for (AssetsJsInfo assetsJsInfo2 : assetsJsInfos) {
                if (TextUtils.equals(id, assetsJsInfo2.getId())) {
                    assetsJsInfo = assetsJsInfo2;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return assetsJsInfo;
    }

    /**
     * 保存线上weex的信息
     */
    public static void saveOnlineInfos(List<WeexJsInfo> infos) {
        String json = JsonUtils.getGson().toJson(infos);
        GestureManager.getInstance().putString("wxJsOnline", json);
    }

    /**
     * 读取线上weex的占位信息
     */
    public static List<WeexJsInfo> loadOnlineInfos() {
        String json = GestureManager.getInstance().getString("wxJsOnline", "");
        if (!TextUtils.isEmpty(json)) {
            Type type = new TypeToken<List<WeexJsInfo>>() {
            }.getType();
            return JsonUtils.getGson().fromJson(json, type);
        }
        return null;
    }

    /**
     * 查找线上weex占位信息
     *
     * @return 符合条件的线上weex信息, 否则返回null
     */
    public static WeexJsInfo findOnlineInfoById(String jsId) {
        List<WeexJsInfo> onlineInfos = loadOnlineInfos();
        if (onlineInfos == null || onlineInfos.isEmpty()) return null;
        for (WeexJsInfo info : onlineInfos) {
            if (TextUtils.equals(info.getId(), jsId)) {
                return info;
            }
        }
        return null;
    }

    /**
     * 添加已激活的js
     */
    public static void addActiveJs(String jsId) {
        if (!TextUtils.isEmpty(jsId)) {
            activeJsIds.add(jsId);
        }
    }

    /**
     * 删除已激活的js
     */
    public static void removeActiveJs(String jsId) {
        if (!TextUtils.isEmpty(jsId)) {
            activeJsIds.remove(jsId);
        }
    }

    /**
     * 判断js是否被激活
     */
    public static boolean isJsActive(String id) {
        return activeJsIds.contains(id);
    }

    /*
     * js校验状态
     */
    public static boolean isJsCheckPassed() {
        // False until setJsCheckPassed(true) has been stored, which sends loadPage to the fallback
        // URL.
        return GestureManager.getInstance().getBoolean("jsCheckStatus", false);
    }

    public static void setJsCheckPassed(boolean passed) {
        GestureManager.getInstance().putBoolean("jsCheckStatus", passed);
    }
}
