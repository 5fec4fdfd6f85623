/*
 * Wraps a phone-login response and turns its code and isOTP strings into yes/no checks, each an
 * exact, null-safe string comparison.
 */
package com.altevia.gfb.data.remote.model.resp;

import android.text.TextUtils;

public class RespPhoneAuthLogin {

    private static final String REQUEST_CODE_QUERY = "2025";
    private static final String REQUEST_CODE = "2026";

    private String code;
    private String msg;
    private String isOTP;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getIsOTP() {
        return isOTP;
    }

    public void setIsOTP(String isOTP) {
        this.isOTP = isOTP;
    }

    /**
     * True only when code is "0000" or "2019"; a null code gives false.
     */
    public boolean isLoginSuccess() {
        return TextUtils.equals(code, "0000") || TextUtils.equals(code, "2019") ;
    }

    /**
     * True only when code is one of "2011", "2012" or "2013", so it can never be true at the same
     * time as isLoginSuccess.
     */
    public boolean isVerifyCodeError() {
        return TextUtils.equals(code, "2011") || TextUtils.equals(code, "2012")  || TextUtils.equals(code, "2013");
    }

    /**
     * Tests isOTP, not code, against "2026"; isNeedQueryCode tests the same field against "2025",
     * so at most one of the two is true.
     */
    public boolean isNeedPhoneVerifyCode() {
        return TextUtils.equals(isOTP, REQUEST_CODE);
    }

    public boolean isNeedQueryCode() {
        return TextUtils.equals(isOTP, REQUEST_CODE_QUERY);
    }
}
