/*
 * Credit registration body carrying two tokens and the account details.
 */
package com.altevia.gfb.data.remote.model.req;

import com.google.gson.annotations.SerializedName;

/**
 * 征信注册第三步; ciToken goes as "token", gfbToken as "x-auth-token".
 */
public class ReqRegisterCI {
    /**
     * The JSON keys differ from the field names: ciToken goes out as "token".
     */
    @SerializedName("token")
    private String ciToken;
    /**
     * gfbToken goes out as "x-auth-token".
     */
    @SerializedName("x-auth-token")
    private String gfbToken;
    private String username;
    private String password;
    /**
     * Sent next to password; this class does not compare the two.
     */
    private String confirmPassword;
    private String mobileTel;
    private String smsCode;

    public void setCiToken(String ciToken) {
        this.ciToken = ciToken;
    }

    public void setGfbToken(String gfbToken) {
        this.gfbToken = gfbToken;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public void setMobileTel(String mobileTel) {
        this.mobileTel = mobileTel;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
