/*
 * Carries the amounts and card details for clearing a loan early: two loan amounts as doubles,
 * bank and card identifiers, an account id and the exemption flag. Nothing is checked or
 * converted; each setter stores its argument as given and each getter returns it.
 */
package com.altevia.gfb.data.remote.model.resp;

/**
 * 提前还款剩余本金
 */
public class RespRepayMsg {

    private String bankCode;
    private String cardNoStr;
    /**
     * Amounts are binary doubles, so a value such as 0.1 is held only approximately, and an amount
     * never set reads 0.0.
     */
    private double clearLoanCapitalAmt;
    private String cardBank;
    /**
     * Kept as a String here, whereas RespSingleWithdrawInfo declares sltAccountId as a long.
     */
    private String sltAccountId;
    private double clearLoanAmount;
    private String cardNo;
    //豁免提前还款：能豁免为1 不能豁免为0
    private int isExemption;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getCardNoStr() {
        return cardNoStr;
    }

    public void setCardNoStr(String cardNoStr) {
        this.cardNoStr = cardNoStr;
    }

    public double getClearLoanCapitalAmt() {
        return clearLoanCapitalAmt;
    }

    public void setClearLoanCapitalAmt(double clearLoanCapitalAmt) {
        this.clearLoanCapitalAmt = clearLoanCapitalAmt;
    }

    public String getCardBank() {
        return cardBank;
    }

    public void setCardBank(String cardBank) {
        this.cardBank = cardBank;
    }

    public String getSltAccountId() {
        return sltAccountId;
    }

    public void setSltAccountId(String sltAccountId) {
        this.sltAccountId = sltAccountId;
    }

    public double getClearLoanAmount() {
        return clearLoanAmount;
    }

    public void setClearLoanAmount(double clearLoanAmount) {
        this.clearLoanAmount = clearLoanAmount;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * Returns 0 when never set, which under the field's rule means no exemption.
     */
    public int getIsExemption() {
        return isExemption;
    }

    public void setIsExemption(int isExemption) {
        this.isExemption = isExemption;
    }
}
