/*
 * Adds an operation code, a customer number and a token to ReqCommon for a question request.
 */
package com.altevia.gfb.data.remote.model.req;

import com.google.gson.annotations.SerializedName;

public class ReqQuestion extends ReqCommon{
    private String operate;//	是	服务编码104
    @SerializedName("customerId")
    private String customerId;//	是	客户编号
    /**
     * The field is spelled CItoken, so its accessors are getCItoken and setCItoken. It is sent
     * under the key token.
     */
    @SerializedName("token")
    private String CItoken;//	是

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCItoken() {
        return CItoken;
    }

    public void setCItoken(String CItoken) {
        this.CItoken = CItoken;
    }

    public String getOperate() {
        return operate;
    }

    public void setOperate(String operate) {
        this.operate = operate;
    }
}
