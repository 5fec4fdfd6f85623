/*
 * Holds one pushed mail message. Gson's @SerializedName maps its JSON keys onto differently named
 * fields, such as mailPushId to pushId, pushStatus to status and readDate to readTime. The two
 * transient fields, messageType and jPushNotificationId, are skipped by Java serialization and by
 * Gson's default handling, so they only hold values set locally. markRead reports whether status
 * equals the mark-read constant.
 */
package com.altevia.gfb.data.remote.model.resp;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class RespMessage implements Serializable {

    /**
     * Values stored in status; markRead only tests for STATUS_MARK_READ.
     */
    public static final String STATUS_UN_READ = "1";
    public static final String STATUS_MARK_READ = "2";
    public static final String STATUS_DELETED = "3";

    /**
     * 消息实体类型(标记本地所属用户信息类型)
     */
    transient private String messageType;

    /**
     * 极光推送通知id
     */
    transient private int jPushNotificationId;

    /**
     * The field name differs from the JSON key, so renaming the field leaves parsing unchanged,
     * but editing the annotation value changes which key fills the field.
     */
    @SerializedName("mailPushId")
    private int pushId;
    @SerializedName("mailId")
    private int mailId;
    @SerializedName("customerId")
    private int customerId;
    @SerializedName("pushStatus")
    private String status;
    @SerializedName("pushDate")
    private String pushDate;
    @SerializedName("pushUser")
    private String pushUser;
    @SerializedName("readDate")
    private String readTime;
    @SerializedName("deleteDate")
    private String deleteTime;
    @SerializedName("mailTitle")
    private String mailTitle;
    @SerializedName("mailContent")
    private String mailContent;
    @SerializedName("mailType")
    private String mailType;
    /**
     * An int, so it stays 0 when the key is absent from the parsed JSON.
     */
    @SerializedName("expireDate")
    private int expireDate;

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public int getPushId() {
        return pushId;
    }

    public void setPushId(int pushId) {
        this.pushId = pushId;
    }

    public int getMailId() {
        return mailId;
    }

    public void setMailId(int mailId) {
        this.mailId = mailId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPushDate() {
        return pushDate;
    }

    public void setPushDate(String pushDate) {
        this.pushDate = pushDate;
    }

    public String getPushUser() {
        return pushUser;
    }

    public void setPushUser(String pushUser) {
        this.pushUser = pushUser;
    }

    public String getReadTime() {
        return readTime;
    }

    public void setReadTime(String readTime) {
        this.readTime = readTime;
    }

    public String getDeleteTime() {
        return deleteTime;
    }

    public void setDeleteTime(String deleteTime) {
        this.deleteTime = deleteTime;
    }

    public String getMailTitle() {
        return mailTitle;
    }

    public void setMailTitle(String mailTitle) {
        this.mailTitle = mailTitle;
    }

    public String getMailContent() {
        return mailContent;
    }

    public void setMailContent(String mailContent) {
        this.mailContent = mailContent;
    }

    public String getMailType() {
        return mailType;
    }

    public void setMailType(String mailType) {
        this.mailType = mailType;
    }

    public int getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(int expireDate) {
        this.expireDate = expireDate;
    }

    /**
     * TextUtils.equals handles null, so a null status returns false; "1" and "3" also return
     * false, and only the exact string "2" returns true.
     */
    public boolean markRead() {
        return TextUtils.equals(status, STATUS_MARK_READ);
    }

    public int getJPushNotificationId() {
        return jPushNotificationId;
    }

    public void setJPushNotificationId(int jPushNotificationId) {
        this.jPushNotificationId = jPushNotificationId;
    }

    /**
     * SOURCE retention drops this annotation at compile time, so reflection cannot read it; it
     * declares no elements.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageStatus {
    }
}
