/*
 * SMS code request whose mobile is kept in ReqCommon.
 */
package com.altevia.gfb.data.remote.model.req;

/**
 * 发送短信验证码; smsType names the purpose (register, reset, ...).
 */
public class ReqGetVerifyCode extends ReqCommon {
    private String smsType;

    public ReqGetVerifyCode() {
    }

    public ReqGetVerifyCode(String mobile, String smsType) {
        // mobile is private in ReqCommon, so the setter is used; the token stays null.
        setMobile(mobile);
        this.smsType = smsType;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }
}
