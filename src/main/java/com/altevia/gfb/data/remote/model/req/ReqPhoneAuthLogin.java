/*
 * Carrier auth login body; it does not extend ReqCommon, so it declares its own session token key.
 */
package com.altevia.gfb.data.remote.model.req;

import com.google.gson.annotations.SerializedName;

/**
 * 运营商认证登录; "token" is the auth token of the init step, the session token goes as "x-auth-token".
 */
public class ReqPhoneAuthLogin {
    private String mobile;
    /**
     * Sent as "token"; distinct from qhToken, which goes out under "x-auth-token".
     */
    private String token;
    private String password;
    private String name;
    private String identityCard;
    private String website;
    private String customerId;
    private String vcode;
    private String smscode;
    @SerializedName("x-auth-token")
    private String qhToken;

    /**
     * The constructor leaves qhToken null, so setQhToken must be called before sending or the
     * x-auth-token key is missing.
     */
    public ReqPhoneAuthLogin(String mobile, String token, String password, String name, String identityCard,
            String website, String customerId, String vcode, String smscode) {
        this.mobile = mobile;
        this.token = token;
        this.password = password;
        this.name = name;
        this.identityCard = identityCard;
        this.website = website;
        this.customerId = customerId;
        this.vcode = vcode;
        this.smscode = smscode;
    }

    public String getMobile() {
        return mobile;
    }

    public String getToken() {
        return token;
    }

    public String getWebsite() {
        return website;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setQhToken(String qhToken) {
        this.qhToken = qhToken;
    }
}
