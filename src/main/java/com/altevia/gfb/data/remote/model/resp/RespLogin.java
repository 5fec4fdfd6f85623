/*
 * Reply to login or password change. It holds a result flag, the display text, a session token and
 * a user id, and callers can only read them.
 */
package com.altevia.gfb.data.remote.model.resp;

/**
 * 登录/改密结果; displayInfo is the text shown to the user.
 */
public class RespLogin {
    private boolean operationResult;
    private String displayInfo;
    private String token;
    private String userId;

    public boolean isOperationResult() {
        return operationResult;
    }

    public String getDisplayInfo() {
        return displayInfo;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
