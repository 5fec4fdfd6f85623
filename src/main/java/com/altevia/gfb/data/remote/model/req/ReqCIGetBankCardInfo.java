/*
 * Bundles a card number with two separate tokens for a card-information request. It does not
 * extend ReqCommon, so it declares every value it sends itself.
 */
package com.altevia.gfb.data.remote.model.req;

import com.google.gson.annotations.SerializedName;

public class ReqCIGetBankCardInfo {
    /**
     * Serialized under the key x-auth-token, while the token field below goes out under its own
     * name, so the two tokens never share a key.
     */
    @SerializedName("x-auth-token")
    private String gfbToken;
    private String creditcardNo;
    private String token;

    public String getGfbToken() {
        return gfbToken;
    }

    public void setGfbToken(String gfbToken) {
        this.gfbToken = gfbToken;
    }

    public String getCreditcardNo() {
        return creditcardNo;
    }

    public void setCreditcardNo(String creditcardNo) {
        this.creditcardNo = creditcardNo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
