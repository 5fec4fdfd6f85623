/*
 * Carrier auth send-code body filled through setters; it does not extend ReqCommon.
 */
package com.altevia.gfb.data.remote.model.req;

import com.google.gson.annotations.SerializedName;

/**
 * 运营商认证发送验证码; "token" is the auth token, the session token goes as "x-auth-token".
 */
public class ReqPhoneAuthSendCode {
    private String mobile;
    private String token;
    private String website;
    /**
     * Sent as "x-auth-token"; the plain token field carries a different value under "token".
     */
    @SerializedName("x-auth-token")
    private String qhToken;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setQhToken(String qhToken) {
        this.qhToken = qhToken;
    }
}
