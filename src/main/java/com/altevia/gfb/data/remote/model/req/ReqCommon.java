/*
 * Base body for requests carrying the session token and mobile; subclasses add their own fields.
 */
package com.altevia.gfb.data.remote.model.req;

import com.google.gson.annotations.SerializedName;

/**
 * Token and mobile sent by most requests; the token goes out as "x-auth-token".
 */
public class ReqCommon {

    /**
     * The key contains hyphens, which a Java field name cannot, so the name is mapped.
     */
    @SerializedName("x-auth-token")
    private String token;
    @SerializedName("mobile")
    private String mobile;

    /**
     * Both fields stay null; subclasses such as ReqGetVerifyCode fill them later.
     */
    public ReqCommon() {
    }

    public ReqCommon(String token) {
        this.token = token;
    }

    public ReqCommon(String token, String mobile) {
        this.token = token;
        this.mobile = mobile;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
