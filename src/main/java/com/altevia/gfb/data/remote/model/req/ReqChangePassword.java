/*
 * Does not extend ReqCommon, so it has no token or mobile fields; any token has to come from
 * RequestInterceptor's header.
 */
package com.altevia.gfb.data.remote.model.req;

/**
 * 修改登录密码: the old password checks the change.
 */
public class ReqChangePassword {
    private String username;
    private String orgPassword;
    private String newPassword;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setOrgPassword(String orgPassword) {
        this.orgPassword = orgPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
