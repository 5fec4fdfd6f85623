/*
 * Request to save a withdrawal contract, adding a customer id and a contract type to the ReqCommon
 * fields. Both are write-only here.
 */
package com.altevia.gfb.data.remote.model.req;

/**
 * 提现合同保存.
 */
public class ReqWithdrawSavedContract extends ReqCommon {
    private String customerId;
    private String contractType;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }
}
