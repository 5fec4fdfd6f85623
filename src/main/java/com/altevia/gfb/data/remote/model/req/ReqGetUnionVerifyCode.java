/*
 * Holds a mobile number and two tokens used to request a verification code. It stands alone rather
 * than extending ReqCommon.
 */
package com.altevia.gfb.data.remote.model.req;

import com.google.gson.annotations.SerializedName;

public class ReqGetUnionVerifyCode {
    private String mobile;
    /**
     * unionToken is sent as token and gfbToken as x-auth-token, so the JSON keys do not match the
     * getter names.
     */
    @SerializedName("token")
    private String unionToken;
    @SerializedName("x-auth-token")
    private String gfbToken;

    public String getGfbToken() {
        return gfbToken;
    }

    public void setGfbToken(String gfbToken) {
        this.gfbToken = gfbToken;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUnionToken() {
        return unionToken;
    }

    public void setUnionToken(String unionToken) {
        this.unionToken = unionToken;
    }
}
