/*
 * Holds the customer number and account identifier for a bill repayment request, on top of
 * whatever ReqCommon carries. Both JSON keys are fixed with @SerializedName, so renaming the Java
 * fields leaves the wire format unchanged.
 */
package com.altevia.gfb.data.remote.model.req;

import com.google.gson.annotations.SerializedName;

public class ReqBillRepay extends ReqCommon {
    @SerializedName("customerId")
    private String customerId;
    @SerializedName("sltAccountId")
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

}
