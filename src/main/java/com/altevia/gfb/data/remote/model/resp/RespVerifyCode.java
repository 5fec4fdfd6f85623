/*
 * Carrier code check reply with a status code and a message, both read-only strings.
 */
package com.altevia.gfb.data.remote.model.resp;

/**
 * 运营商认证验证码校验结果 (mobile/verifycode).
 */
public class RespVerifyCode {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
