/*
 * Plain holder for the server's new-version data: version code, forced flag, dialog text, download
 * URL and expected MD5, plus push settings that the presenter saves to the session.
 */
package com.altevia.gfb.main.appupdater;

/**
 * 新版更新
 */

public class UpdateInfo {
    public int versionCode;
    public boolean forceUpdate;
    public String title;
    public String description;
    public String downloadUrl;
    public String releaseNote;
    public String md5;
    public double fileSize;
    public String publishDate;
    public String pushToken;
    public String pushChannel;
    public String pushId;
}
