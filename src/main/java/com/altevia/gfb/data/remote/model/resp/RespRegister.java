/*
 * Holds registration outcome fields with plain accessors and derives one boolean from synchWechat.
 */
package com.altevia.gfb.data.remote.model.resp;

import android.text.TextUtils;

public class RespRegister {

    /**
     * A primitive boolean, so it reads false until it is set.
     */
    private boolean operationResult;
    private String displayInfo;
    private String appId;
    private String token;
    private String synchWechat;

    public boolean isOperationResult() {
        return operationResult;
    }

    public void setOperationResult(boolean operationResult) {
        this.operationResult = operationResult;
    }

    public String getDisplayInfo() {
        return displayInfo;
    }

    public void setDisplayInfo(String displayInfo) {
        this.displayInfo = displayInfo;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSynchWechat() {
        return synchWechat;
    }

    public void setSynchWechat(String synchWechat) {
        this.synchWechat = synchWechat;
    }

    /**
     * 判断注册完成之后是否需要身份证验证
     */
    public boolean isNeedVerifyIdCard() {
        // TextUtils.equals handles null, so a null synchWechat gives false. Only the exact string
        // "1" returns true, so "01" or " 1" give false.
        return TextUtils.equals("1", synchWechat);
    }

}
