/*
 * Holds the loan type, withdrawal amount and repayment method used to request repayment details,
 * on top of ReqCommon. It also defines string codes for the three loan types.
 */
package com.altevia.gfb.data.remote.model.req;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ReqCashShowRepaymentInfo extends ReqCommon{
    /**
     * All three fields share one declaration, each with an inline note. Each has its own getter
     * and setter below.
     */
    private String loanType/*借款类型*/,withdrawMoney/*提现金额*/,paymentType/*还款方式id*/;

    public static final String LOAN_TYPE_FIRST = "0";//首次借款
    public static final String LOAN_TYPE_ADD_CREDIT = "1";//加额借款
    public static final String LOAN_TYPE_TO_BORROW = "2";//续借

    /**
     * Kept only in source, so this marker leaves no trace in the class file and enforces nothing
     * at runtime. The three constants above remain the only listed loan type values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoanType{}

    public String getLoanType() {
        return loanType;
    }

    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

    public String getWithdrawMoney() {
        return withdrawMoney;
    }

    public void setWithdrawMoney(String withdrawMoney) {
        this.withdrawMoney = withdrawMoney;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }
}
