package com.altevia.gfb.data.remote.model.req;

/**
 * 登录: mobile as username, password and the device id.
 */
public class ReqLogin {
    private String username;
    private String password;
    private String deviceId;

    /**
     * There are no setters, so all three values are fixed here, and no token goes in the body.
     */
    public ReqLogin(String username, String password, String deviceId) {
        this.username = username;
        this.password = password;
        this.deviceId = deviceId;
    }
}
