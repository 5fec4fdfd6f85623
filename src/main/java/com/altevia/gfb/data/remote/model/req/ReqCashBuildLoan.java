/*
 * Collects the amounts, repayment method, loan type, agreement number and customer number for a
 * cash loan request, on top of ReqCommon. Every value is a string passed through unchanged, so all
 * formatting and validation are left to the caller.
 */
package com.altevia.gfb.data.remote.model.req;

public class ReqCashBuildLoan extends ReqCommon {
    /**
     * Amounts are strings, so the caller decides their format: "1000" and "1000.00" reach the
     * server exactly as written.
     */
    private String withdrawMoney;//提现金额
    private String scheduleAmount;// 话费分期金额
    private String paymentType;//还款方式ID
    /**
     * ReqCashShowRepaymentInfo defines "0", "1" and "2" as loan type codes. Nothing here restricts
     * the value to those codes.
     */
    private String loanType;//借款类型
    private String agreementId;//合同号
    private String customerId;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getWithdrawMoney() {
        return withdrawMoney;
    }

    public void setWithdrawMoney(String withdrawMoney) {
        this.withdrawMoney = withdrawMoney;
    }

    public String getScheduleAmount() {
        return scheduleAmount;
    }

    public void setScheduleAmount(String scheduleAmount) {
        this.scheduleAmount = scheduleAmount;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getLoanType() {
        return loanType;
    }

    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

    public String getAgreementId() {
        return agreementId;
    }

    public void setAgreementId(String agreementId) {
        this.agreementId = agreementId;
    }
}
