/*
 * Describes an action on one pushed message, either marking it read or deleting it. It carries a
 * message id, an operation code and an auth token, plus a local flag that is never sent.
 */
package com.altevia.gfb.data.remote.model.req;

import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ReqUpdateMsg{

    /**
     * These two strings are the operation codes for operaterType. The constructor takes any
     * string, so pass one of these constants.
     */
    public static final String OPERATOR_READ = "2";//已读
    public static final String OPERATOR_DELETE = "3";//删除
    /**
     * Kept only in source, so this marker has no effect at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Operator{}

    /**
     * Sent as mailPushId, not pushId.
     */
    @SerializedName("mailPushId")
    private String pushId;
    @SerializedName("operaterType")
    private String operaterType;//	是	操作类型 2表示已读 3表示删除
    /**
     * transient, so it is never written to JSON and stays local to the app.
     */
    private transient boolean isNeedUpdate;
    @SerializedName("x-auth-token")
    private String token;

    /**
     * Sets the id and operation at once. The token and the local flag are still left for their
     * setters.
     */
    public ReqUpdateMsg(String pushId, String operaterType) {
        this.pushId = pushId;
        this.operaterType = operaterType;
    }

    public ReqUpdateMsg() {
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getOperaterType() {
        return operaterType;
    }

    public void setOperaterType(String operaterType) {
        this.operaterType = operaterType;
    }

    public boolean isNeedUpdate() {
        return isNeedUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        isNeedUpdate = needUpdate;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
