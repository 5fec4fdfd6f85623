/*
 * Credit limit request: customerId plus ReqCommon's token and mobile.
 */
package com.altevia.gfb.data.remote.model.req;

/**
 * 额度申请 (customer/recredit).
 */
public class ReqLimit extends ReqCommon {
    private String customerId;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
