/*
 * Transaction auth request that adds an identity number and a bank card number to the ReqCommon
 * fields. Callers can set both but cannot read them back.
 */
package com.altevia.gfb.data.remote.model.req;

/**
 * 交易鉴权: identity and bound card number.
 */
public class ReqTransAuth extends ReqCommon {
    private String identityNo;
    private String bankCardNo;

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public void setBankCardNo(String bankCardNo) {
        this.bankCardNo = bankCardNo;
    }
}
