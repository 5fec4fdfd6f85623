/*
 * Holds the values for a report request: an activation code, a verification code, a mobile number,
 * a customer number and two tokens. It stands alone rather than extending ReqCommon, and three of
 * its fields are sent under keys that differ from their Java names.
 */
package com.altevia.gfb.data.remote.model.req;

import com.google.gson.annotations.SerializedName;

public class ReqCIGetReport {
    private String activeCode;
    /**
     * Sent under the all-lowercase key vercode, so code that reads the JSON must use that
     * spelling, not the field name.
     */
    @SerializedName("vercode")
    private String verCode;
    /**
     * ciToken goes out as token while gfbToken goes out as x-auth-token, so the two tokens stay
     * apart in the JSON.
     */
    @SerializedName("token")
    private String ciToken;
    private String customerId;
    private String mobile;
    @SerializedName("x-auth-token")
    private String gfbToken;

    public String getActiveCode() {
        return activeCode;
    }

    public void setActiveCode(String activeCode) {
        this.activeCode = activeCode;
    }

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public String getCiToken() {
        return ciToken;
    }

    public void setCiToken(String ciToken) {
        this.ciToken = ciToken;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGfbToken() {
        return gfbToken;
    }

    public void setGfbToken(String gfbToken) {
        this.gfbToken = gfbToken;
    }
}
