package com.altevia.gfb.data.remote.model.req;

/**
 * 消息列表查询: customerId plus the common token.
 */
public class ReqAccountMsg extends ReqCommon {
    /**
     * Gson uses the field name as the JSON key, so renaming the field changes the request.
     */
    private String customerId;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
