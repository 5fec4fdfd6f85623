/*
 * Holds the customer, mobile number, website and several codes for a verification step, together
 * with two tokens. It stands alone rather than extending ReqCommon.
 */
package com.altevia.gfb.data.remote.model.req;

import com.google.gson.annotations.SerializedName;

public class ReqVerifyCode {

    private String customerId;
    private String mobile;
    /**
     * Sent under the key token, separate from qhToken, which goes out as x-auth-token.
     */
    private String token;
    private String website;
    /**
     * querycode, smscode and vcode have no annotations, so each is sent under its field name
     * exactly as spelled.
     */
    private String querycode;
    private String smscode;
    @SerializedName("x-auth-token")
    private String qhToken;
    private String vcode;

    /**
     * qhToken can only be set, not read back, through this class, so code that needs its value
     * must keep its own copy.
     */
    public void setQhToken(String qhToken) {
        this.qhToken = qhToken;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getQuerycode() {
        return querycode;
    }

    public void setQuerycode(String querycode) {
        this.querycode = querycode;
    }

    public String getSmscode() {
        return smscode;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }
}
