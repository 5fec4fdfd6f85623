/*
 * Collects everything a login request carries: account credentials, a verification code, an
 * operation code, the customer and mobile numbers, and three token values. Three fields are
 * renamed on the wire. The rest use their field names as keys, so renaming those fields would
 * change the JSON the server receives.
 */
package com.altevia.gfb.data.remote.model.req;

import com.google.gson.annotations.SerializedName;

public class ReqCILogin {
    /**
     * Serialized as x-auth-token rather than gfbToken.
     */
    @SerializedName("x-auth-token")
    private String gfbToken;
    private String customerId;
    private String vercode;
    private String username;
    private String password;
    private String operate;
    /**
     * ciToken and ciTokenid are sent as token and tokenid, so the JSON names differ from the
     * getters even though the getters look similar to them.
     */
    @SerializedName("token")
    private String ciToken;
    private String mobile;
    @SerializedName("tokenid")
    private String ciTokenid;

    public String getGfbToken() {
        return gfbToken;
    }

    public void setGfbToken(String gfbToken) {
        this.gfbToken = gfbToken;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getVercode() {
        return vercode;
    }

    public void setVercode(String vercode) {
        this.vercode = vercode;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }

    public String getCiToken() {
        return ciToken;
    }

    public void setCiToken(String ciToken) {
        this.ciToken = ciToken;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCiTokenid() {
        return ciTokenid;
    }

    public void setCiTokenid(String ciTokenid) {
        this.ciTokenid = ciTokenid;
    }
}
