/*
 * Bank card submission body filled through setters and sent alongside ReqCommon's x-auth-token and
 * mobile; a default Gson omits fields left null.
 */
package com.altevia.gfb.data.remote.model.req;

/**
 * 银行卡认证提交 (customer/saveInformationBank).
 */
public class ReqBankAuthInfo extends ReqCommon {
    /**
     * No getters exist, so these values are only read by serialization.
     */
    private String customerId;
    private String cardType;
    private String cardBank;
    private String bankInfoId;
    private String cardNo;
    private String bankCode;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCardBank(String cardBank) {
        this.cardBank = cardBank;
    }

    public void setBankInfoId(String bankInfoId) {
        this.bankInfoId = bankInfoId;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }
}
