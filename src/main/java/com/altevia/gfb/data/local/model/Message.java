/*
 * A push message stored by LitePal, which maps each non-static field to a column. DataSupport
 * provides saving and querying, and uniqueId() exposes the row id it assigns. status is a string
 * code, so comparisons must use strings, not ints.
 */
package com.altevia.gfb.data.local.model;

import org.litepal.crud.DataSupport;

/**
 * 本地保存的推送消息 (LitePal 模型); the row id is the base object id, see uniqueId().
 */
public class Message extends DataSupport {

    private String title;
    private String content;
    private String date;
    /**
     * "1" 未读, "2" 已读, "3" 删除 (RespMessage.STATUS_*).
     */
    private String status;
    /**
     * Holds the int default 0 until set.
     */
    private int jPushNotificationId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getJPushNotificationId() {
        return jPushNotificationId;
    }

    public void setJPushNotificationId(int jPushNotificationId) {
        this.jPushNotificationId = jPushNotificationId;
    }

    public long uniqueId() {
        // The base object id is only meaningful once LitePal has saved or loaded the row.
        return getBaseObjId();
    }
}
