/*
 * Registration body that does not extend ReqCommon, so it carries no token field.
 */
package com.altevia.gfb.data.remote.model.req;

/**
 * 注册; appAgent is the install channel.
 */
public class ReqRegister {
    private String username;
    private String password;
    private String verifyCode;
    private String smsType;
    private String deviceId;
    /**
     * Only set through setAppAgent and never read in this class.
     */
    private String appAgent;

    /**
     * username is the only field with a getter; the others are write-only until serialized.
     */
    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setSmsType(String smsType) {
        this.smsType = smsType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setAppAgent(String appAgent) {
        this.appAgent = appAgent;
    }
}
