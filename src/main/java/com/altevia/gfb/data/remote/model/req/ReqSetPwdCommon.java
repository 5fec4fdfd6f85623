package com.altevia.gfb.data.remote.model.req;

/**
 * 手势/交易密码请求: the password plus the common token and mobile.
 */
public class ReqSetPwdCommon extends ReqCommon {
    private String customerId;
    /**
     * customerId and password are keyed by their field names, next to the inherited token and
     * mobile.
     */
    private String password;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
