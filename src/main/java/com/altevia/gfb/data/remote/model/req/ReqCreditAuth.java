/*
 * Credit check body: the customer id plus ReqCommon's token and mobile.
 */
package com.altevia.gfb.data.remote.model.req;

/**
 * 授信校验 (customer/validate/creditAuth).
 */
public class ReqCreditAuth extends ReqCommon {
    private String customerId;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
