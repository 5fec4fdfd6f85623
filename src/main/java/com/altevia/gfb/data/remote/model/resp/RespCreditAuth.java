/*
 * Carries a credit-authorization response: a loan type, an expiry flag, an unlocked date as text
 * and an account id, each with a plain getter and setter.
 */
package com.altevia.gfb.data.remote.model.resp;

/**
 * 授信
 */
public class RespCreditAuth {
    //贷款状态
    private String loanType;
    //授信是否过期
    private boolean creditExpire;
    private String unlockedDate;
    /**
     * A primitive long, so an absent id reads as 0 rather than null.
     */
    private long sltAccountId;

    public boolean isCreditExpire() {
        return creditExpire;
    }

    public void setCreditExpire(boolean creditExpire) {
        this.creditExpire = creditExpire;
    }

    public String getLoanType() {
        return loanType;
    }

    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

    public String getUnlockedDate() {
        return unlockedDate;
    }

    public void setUnlockedDate(String unlockedDate) {
        this.unlockedDate = unlockedDate;
    }

    public long getSltAccountId() {
        return sltAccountId;
    }

    public void setSltAccountId(long sltAccountId) {
        this.sltAccountId = sltAccountId;
    }
}
