/*
 * Carries a username, password, identity number and app agent for syncing a WeChat-side account.
 * Callers fill every field through its setter, and only the username can be read back from this
 * class.
 */
package com.altevia.gfb.data.remote.model.req;

/**
 * 按身份证号同步微信端账户.
 */
public class ReqSyncWeChat {
    private String username;
    private String password;
    private String identityNo;
    private String appAgent;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public void setAppAgent(String appAgent) {
        this.appAgent = appAgent;
    }
}
