/*
 * Bank card body for the card auth step, holding two tokens plus identity and card details.
 */
package com.altevia.gfb.data.remote.model.req;

import com.google.gson.annotations.SerializedName;

/**
 * 银联鉴权提交银行卡; unionToken goes as "token", gfbToken as "x-auth-token".
 */
public class ReqSubmitBankInfo {
    /**
     * unionToken goes out as "token"; it does not extend ReqCommon.
     */
    @SerializedName("token")
    private String unionToken;
    /**
     * gfbToken goes out as "x-auth-token".
     */
    @SerializedName("x-auth-token")
    private String gfbToken;
    private String customerId;
    private String mobile;
    private String name;
    private String credentialType;
    private String credential;
    /**
     * Card number, cvn2, expire and password have only setters and are sent as strings.
     */
    private String creditcardNo;
    private String cvn2;
    private String expire;
    private String password;
    private String smsCode;

    public void setUnionToken(String unionToken) {
        this.unionToken = unionToken;
    }

    public void setGfbToken(String gfbToken) {
        this.gfbToken = gfbToken;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCredentialType(String credentialType) {
        this.credentialType = credentialType;
    }

    public void setCredential(String credential) {
        this.credential = credential;
    }

    public void setCreditcardNo(String creditcardNo) {
        this.creditcardNo = creditcardNo;
    }

    public void setCvn2(String cvn2) {
        this.cvn2 = cvn2;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
