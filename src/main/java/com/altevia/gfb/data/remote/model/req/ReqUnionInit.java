/*
 * Holds a piece of HTML, a second token and the x-auth-token for an initialisation request. It
 * stands alone rather than extending ReqCommon.
 */
package com.altevia.gfb.data.remote.model.req;

import com.google.gson.annotations.SerializedName;

public class ReqUnionInit {
    @SerializedName("unionhtml")
    private String unionHtml;
    /**
     * Without an annotation, this value is sent under the key unionToken, unlike other requests,
     * which send a similar token as token.
     */
    private String unionToken;
    @SerializedName("x-auth-token")
    private String gfbToken;

    /**
     * getToken and setToken work on gfbToken, the x-auth-token value, not on unionToken.
     */
    public String getToken() {
        return gfbToken;
    }

    public void setToken(String gfbToken) {
        this.gfbToken = gfbToken;
    }

    public String getUnionHtml() {
        return unionHtml;
    }

    public void setUnionHtml(String unionHtml) {
        this.unionHtml = unionHtml;
    }

    public String getUnionToken() {
        return unionToken;
    }

    public void setUnionToken(String unionToken) {
        this.unionToken = unionToken;
    }
}
