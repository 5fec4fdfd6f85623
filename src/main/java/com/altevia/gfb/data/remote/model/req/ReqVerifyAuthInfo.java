/*
 * Holds the values for a verification request: a customer number, a mobile number, a verification
 * code, a second code and two tokens. It stands alone rather than extending ReqCommon.
 */
package com.altevia.gfb.data.remote.model.req;

import com.google.gson.annotations.SerializedName;

public class ReqVerifyAuthInfo{
    private String customerId;// 是	 客户号
    private String mobile;// 是	 手机号
    @SerializedName("vercode")
    private String verCode;// 是	 验证码
    /**
     * Sent as unionpaycode, all lowercase, like vercode above.
     */
    @SerializedName("unionpaycode")
    private String unionPayCode;
    /**
     * unionToken goes out as token and gfbToken as x-auth-token, which keeps the two tokens under
     * separate keys.
     */
    @SerializedName("token")
    private String unionToken;
    @SerializedName("x-auth-token")
    private String gfbToken;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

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

    public String getUnionPayCode() {
        return unionPayCode;
    }

    public void setUnionPayCode(String unionPayCode) {
        this.unionPayCode = unionPayCode;
    }

    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public String getUnionToken() {
        return unionToken;
    }

    public void setUnionToken(String unionToken) {
        this.unionToken = unionToken;
    }
}
