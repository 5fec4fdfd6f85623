/*
 * Adds an account identifier and two repayment amounts to ReqCommon. All three keys are pinned
 * with @SerializedName.
 */
package com.altevia.gfb.data.remote.model.req;

import com.google.gson.annotations.SerializedName;

public class ReqRepayment extends ReqCommon{
    @SerializedName("sltAccountId")
    private String sltAccountId;

    /**
     * clearLoanAmount and clearLoanCapitalAmt are separate strings. Nothing here relates one to
     * the other, so any consistency between them is up to the caller.
     */
    @SerializedName("clearLoanAmount")
    private String clearLoanAmount;

    @SerializedName("clearLoanCapitalAmt")
    private String clearLoanCapitalAmt;

    public String getSltAccountId() {
        return sltAccountId;
    }

    public void setSltAccountId(String sltAccountId) {
        this.sltAccountId = sltAccountId;
    }

    public String getClearLoanAmount() {
        return clearLoanAmount;
    }

    public void setClearLoanAmount(String clearLoanAmount) {
        this.clearLoanAmount = clearLoanAmount;
    }

    public String getClearLoanCapitalAmt() {
        return clearLoanCapitalAmt;
    }

    public void setClearLoanCapitalAmt(String clearLoanCapitalAmt) {
        this.clearLoanCapitalAmt = clearLoanCapitalAmt;
    }
}
