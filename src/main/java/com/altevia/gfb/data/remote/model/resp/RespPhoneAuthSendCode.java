/*
 * Reply after asking the carrier to send a code. It holds a status code and message, a vcode
 * string, and three flags telling whether a phone code, a picture code or a query code is
 * required.
 */
package com.altevia.gfb.data.remote.model.resp;

/**
 * 运营商认证发送验证码结果 (mobile/sendcode).
 */
public class RespPhoneAuthSendCode {
    private String code;
    private String msg;
    private String vcode;
    private boolean needPhoneVerifyCode;
    private boolean needGraphicalVerifyCode;
    private boolean needQueryCode;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getVcode() {
        return vcode;
    }

    public boolean isNeedPhoneVerifyCode() {
        return needPhoneVerifyCode;
    }

    public boolean isNeedGraphicalVerifyCode() {
        return needGraphicalVerifyCode;
    }

    public boolean isNeedQueryCode() {
        return needQueryCode;
    }
}
