/*
 * Carries the details needed to switch a customer to a new bank card, on top of ReqCommon. These
 * are the customer number, the new card's number, bank, bank code and reserved mobile number, the
 * authorisation agreement's id, name and start time, and an account identifier. All values are
 * strings set through unchecked setters.
 */
package com.altevia.gfb.data.remote.model.req;

import com.google.gson.annotations.SerializedName;

public class ReqChangeBankCard extends ReqCommon{

    @SerializedName("customerId")
    private String customerId;// 	是	客户号
    @SerializedName("newCardNo")
    private String newCardNo;// 	是	新卡号
    @SerializedName("newCardBank")
    private String newCardBank;// 	是	新卡所属行
    /**
     * The start time is an opaque string, so its format is chosen entirely by whoever sets it.
     */
    @SerializedName("accreditAgreeTime")
    private String accreditAgreeTime;// 	是	银行委托授权生效时间
    @SerializedName("cardReseRveMobile ")
    private String cardReseRveMobile;// 	是	预留手机号
    @SerializedName("authAccountName")
    private String authAccountName;// 	是	协议名称
    /**
     * newBankCode and newCardBank are separate values. Setting one does not fill the other, so
     * callers must set both.
     */
    @SerializedName("newBankCode")
    private String newBankCode;// 	是	新卡所属行号
    @SerializedName("accreditAgreeId")
    private String accreditAgreeId;// 	是	银行委托授权协议号


    /**
     * Without an annotation, this value is sent under its own field name, sltAccountId.
     */
    private String sltAccountId;

    public String getSltAccountId() {
        return sltAccountId;
    }

    public void setSltAccountId(String sltAccountId) {
        this.sltAccountId = sltAccountId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getNewBankCode() {
        return newBankCode;
    }

    public void setNewBankCode(String newBankCode) {
        this.newBankCode = newBankCode;
    }

    public String getAuthAccountName() {
        return authAccountName;
    }

    public void setAuthAccountName(String authAccountName) {
        this.authAccountName = authAccountName;
    }

    public String getNewCardNo() {
        return newCardNo;
    }

    public void setNewCardNo(String newCardNo) {
        this.newCardNo = newCardNo;
    }

    public String getNewCardBank() {
        return newCardBank;
    }

    public void setNewCardBank(String newCardBank) {
        this.newCardBank = newCardBank;
    }

    public String getAccreditAgreeTime() {
        return accreditAgreeTime;
    }

    public void setAccreditAgreeTime(String accreditAgreeTime) {
        this.accreditAgreeTime = accreditAgreeTime;
    }

    public String getAccreditAgreeId() {
        return accreditAgreeId;
    }

    public void setAccreditAgreeId(String accreditAgreeId) {
        this.accreditAgreeId = accreditAgreeId;
    }

    public String getCardReseRveMobile() {
        return cardReseRveMobile;
    }

    public void setCardReseRveMobile(String cardReseRveMobile) {
        this.cardReseRveMobile = cardReseRveMobile;
    }


}
