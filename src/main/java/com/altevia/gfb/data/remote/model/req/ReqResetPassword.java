/*
 * Password reset body keyed by username and checked by verifyCode and smsType; it does not extend
 * ReqCommon.
 */
package com.altevia.gfb.data.remote.model.req;

/**
 * 找回登录密码, checked by the SMS code.
 */
public class ReqResetPassword {
    private String username;
    private String newPassword;
    private String verifyCode;
    private String smsType;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }
}
