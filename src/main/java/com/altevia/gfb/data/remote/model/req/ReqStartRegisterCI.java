/*
 * First step of the credit registration, with certificate fields and two tokens.
 */
package com.altevia.gfb.data.remote.model.req;

import com.google.gson.annotations.SerializedName;

/**
 * 征信注册第一步; ciToken goes as "token", gfbToken as "x-auth-token".
 */
public class ReqStartRegisterCI {
    /**
     * The "token" key carries ciToken, the "x-auth-token" key gfbToken.
     */
    @SerializedName("token")
    private String ciToken;
    @SerializedName("x-auth-token")
    private String gfbToken;
    private String certNo;
    private String certType;
    private String name;
    /**
     * Sent under the key "vercode", its field name.
     */
    private String vercode;

    public void setCiToken(String ciToken) {
        this.ciToken = ciToken;
    }

    public void setGfbToken(String gfbToken) {
        this.gfbToken = gfbToken;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVercode(String vercode) {
        this.vercode = vercode;
    }
}
