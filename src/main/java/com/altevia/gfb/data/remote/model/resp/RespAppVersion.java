/*
 * Holds the version check and app configuration reply: update details, push registration values,
 * two banner texts, a distribution flag and a list of notices. Getters expose the version,
 * download link, banners, notices and flag directly. map() copies the update-related fields into
 * an UpdateInfo for the updater, and the push fields and release details are reachable only
 * through that copy.
 */
package com.altevia.gfb.data.remote.model.resp;

import com.altevia.gfb.data.remote.model.req.ReqNotify;
import com.altevia.gfb.main.appupdater.UpdateInfo;

import java.util.List;

/**
 * 版本与应用配置 (checkVersion/app), kept in the session as JSON.
 */
public class RespAppVersion {
    private int versionCode;
    private String versionName;
    private String downloadUrl;
    private boolean forceUpdate;
    private String title;
    private String description;
    private String releaseNote;
    private String md5;
    private double fileSize;
    private String publishDate;
    private String pushToken;
    private String pushChannel;
    private String pushId;
    private boolean distribution;
    private String myBanner;
    private String indexBanner;
    private List<ReqNotify> notifyList;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isDistribution() {
        return distribution;
    }

    public String getMyBanner() {
        return myBanner;
    }

    public String getIndexBanner() {
        return indexBanner;
    }

    public List<ReqNotify> getNotifyList() {
        return notifyList;
    }

    /**
     * Copies twelve fields one by one into a fresh UpdateInfo. versionName, distribution, the
     * banners and notifyList are not copied, so anything the updater needs from them has to be
     * added here.
     */
    public UpdateInfo map() {
        UpdateInfo info = new UpdateInfo();
        info.versionCode = versionCode;
        info.forceUpdate = forceUpdate;
        info.title = title;
        info.description = description;
        info.downloadUrl = downloadUrl;
        info.releaseNote = releaseNote;
        info.md5 = md5;
        info.fileSize = fileSize;
        info.publishDate = publishDate;
        info.pushToken = pushToken;
        info.pushChannel = pushChannel;
        info.pushId = pushId;
        return info;
    }
}
