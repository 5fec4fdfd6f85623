/*
 * Holds seven String values behind plain getters and setters, with nothing parsed, validated or
 * derived.
 */
package com.altevia.gfb.data.remote.model.resp;

public class RespCashBuildLoan {

    private String bankCode;
    /**
     * cardNoStr and cardNo are separate fields; setting one leaves the other as it was.
     */
    private String cardNoStr;
    private String cardBank;
    private String sltAccountId;
    /**
     * withdrawMoneyDate is likewise kept as an unparsed String.
     */
    private String withdrawMoneyDate;
    private String cardNo;
    /**
     * withdrawMoney is text, not a number, so arithmetic needs parsing first:
     * Double.parseDouble("100.50") gives 100.5, while null throws NullPointerException and
     * non-numeric text throws NumberFormatException.
     */
    private String withdrawMoney;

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

    public String getWithdrawMoneyDate() {
        return withdrawMoneyDate;
    }

    public void setWithdrawMoneyDate(String withdrawMoneyDate) {
        this.withdrawMoneyDate = withdrawMoneyDate;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getWithdrawMoney() {
        return withdrawMoney;
    }

    public void setWithdrawMoney(String withdrawMoney) {
        this.withdrawMoney = withdrawMoney;
    }
}
