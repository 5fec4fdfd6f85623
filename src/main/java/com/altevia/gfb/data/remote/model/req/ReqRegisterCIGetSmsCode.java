/*
 * Holds a mobile number and two tokens used to request an SMS code. It stands alone and renames
 * its token fields on the wire.
 */
package com.altevia.gfb.data.remote.model.req;

import com.google.gson.annotations.SerializedName;

public class ReqRegisterCIGetSmsCode {
    @SerializedName("mobileTel")
    private String mobileTel;
    /**
     * ciToken travels as token and gfbToken as x-auth-token. mobileTel is pinned to its own name,
     * so renaming the field leaves its key unchanged.
     */
    @SerializedName("token")
    private String ciToken;
    @SerializedName("x-auth-token")
    private String gfbToken;

    public String getCiToken() {
        return ciToken;
    }

    public void setCiToken(String ciToken) {
        this.ciToken = ciToken;
    }

    public String getMobileTel() {
        return mobileTel;
    }

    public void setMobileTel(String mobileTel) {
        this.mobileTel = mobileTel;
    }

    public String getGfbToken() {
        return gfbToken;
    }

    public void setGfbToken(String gfbToken) {
        this.gfbToken = gfbToken;
    }
}
