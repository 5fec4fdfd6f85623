/*
 * Holds the answer to an authorization check: whether it is open, an authorization URL and a
 * score. All three are Strings, the score included, so using the score as a number needs parsing.
 */
package com.altevia.gfb.data.remote.model.resp;

/**
 * 芝麻信用授权
 */

public class RespZmAuth {
    private String isOpenAuth;//是否开通芝麻授权
    private String authURL;
    private String score;

    public String getIsOpenAuth() {
        return isOpenAuth;
    }

    public void setIsOpenAuth(String isOpenAuth) {
        this.isOpenAuth = isOpenAuth;
    }

    public String getAuthURL() {
        return authURL;
    }

    public void setAuthURL(String authURL) {
        this.authURL = authURL;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
