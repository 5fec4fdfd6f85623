/*
 * Holds the details of one cash withdrawal: account id, audit and repeat flags, bank and card
 * fields, the loan amount and a day count, a transaction status and several dates. Every date is
 * kept as an unparsed String, so any formatting or comparison is left to the caller. Accessors
 * store and return values unchanged, with no validation.
 */
package com.altevia.gfb.data.remote.model.resp;

/**
 * 查询单笔取现还款信息
 */

public class RespSingleWithdrawInfo {

    /**
     * A long here, while RespRepayMsg keeps sltAccountId as a String, so moving the value between
     * the two needs a conversion such as Long.parseLong or String.valueOf.
     */
    private long sltAccountId;
    /**
     * Primitive int and long fields read 0 when never set, so a 0 in auditFlag or transStatus
     * cannot be told apart from a missing value.
     */
    private int auditFlag;
    /**
     * Unlike auditFlag, this flag is a String and reads null when unset.
     */
    private String repeatFlag;
    private String bankCode;
    /**
     * createdDateStr and createdDate are separate fields; setting one leaves the other untouched.
     */
    private String createdDateStr;
    private String terminateDate;
    private String orderClosedDate;
    private String cardNo;
    /**
     * Held as a double, so adding several amounts may pick up rounding error; an unset amount
     * reads 0.0.
     */
    private double loanAmount;
    private String cardNoStr;
    private String createdDate;
    private String reviewDate;
    private String cardBank;
    private String loanDate;
    /**
     * A plain count with no range check; a negative value is stored as given.
     */
    private int days;
    private String surrenderDate;
    private int transStatus;

    public long getSltAccountId() {
        return sltAccountId;
    }

    public void setSltAccountId(long sltAccountId) {
        this.sltAccountId = sltAccountId;
    }

    public int getAuditFlag() {
        return auditFlag;
    }

    public void setAuditFlag(int auditFlag) {
        this.auditFlag = auditFlag;
    }

    public String getRepeatFlag() {
        return repeatFlag;
    }

    public void setRepeatFlag(String repeatFlag) {
        this.repeatFlag = repeatFlag;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getCreatedDateStr() {
        return createdDateStr;
    }

    public void setCreatedDateStr(String createdDateStr) {
        this.createdDateStr = createdDateStr;
    }

    public Object getTerminateDate() {
        return terminateDate;
    }

    public void setTerminateDate(String terminateDate) {
        this.terminateDate = terminateDate;
    }

    public String getOrderClosedDate() {
        return orderClosedDate;
    }

    public void setOrderClosedDate(String orderClosedDate) {
        this.orderClosedDate = orderClosedDate;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public double getLoanAmount() {
        return loanAmount;
    }

    public void setLoanAmount(double loanAmount) {
        this.loanAmount = loanAmount;
    }

    public String getCardNoStr() {
        return cardNoStr;
    }

    public void setCardNoStr(String cardNoStr) {
        this.cardNoStr = cardNoStr;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public Object getReviewDate() {
        return reviewDate;
    }

    public void setReviewDate(String reviewDate) {
        this.reviewDate = reviewDate;
    }

    public String getCardBank() {
        return cardBank;
    }

    public void setCardBank(String cardBank) {
        this.cardBank = cardBank;
    }

    public String getLoanDate() {
        return loanDate;
    }

    public void setLoanDate(String loanDate) {
        this.loanDate = loanDate;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public String getSurrenderDate() {
        return surrenderDate;
    }

    public void setSurrenderDate(String surrenderDate) {
        this.surrenderDate = surrenderDate;
    }

    public int getTransStatus() {
        return transStatus;
    }

    public void setTransStatus(int transStatus) {
        this.transStatus = transStatus;
    }
}
