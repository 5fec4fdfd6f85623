package com.altevia.gfb.data.remote.model.req;

/**
 * 修改交易密码: the old one in password, the new one in newPassword.
 */
public class ReqUpdateTradePwd extends ReqSetPwdCommon {
    private String newPassword;

    /**
     * Only the new value is added here; the old one goes through ReqSetPwdCommon.
     */
    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
