/*
 * SMS code check request that adds the SMS type and the entered code to the ReqCommon fields.
 */
package com.altevia.gfb.data.remote.model.req;

/**
 * 校验短信验证码.
 */
public class ReqValicateSms extends ReqCommon {
    private String smsType;
    private String code;

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
