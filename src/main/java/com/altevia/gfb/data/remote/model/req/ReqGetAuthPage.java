package com.altevia.gfb.data.remote.model.req;

import com.google.gson.annotations.SerializedName;

/**
 * 银联鉴权页面请求: the credit centre's token goes out as "token", the session token as
 * "x-auth-token".
 */
public class ReqGetAuthPage extends ReqCommon {
    private String customerId;
    /**
     * Must keep a JSON name distinct from the inherited "x-auth-token", because Gson rejects a
     * class with two fields of one JSON name.
     */
    @SerializedName("token")
    private String ciToken;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCiToken(String ciToken) {
        this.ciToken = ciToken;
    }
}
