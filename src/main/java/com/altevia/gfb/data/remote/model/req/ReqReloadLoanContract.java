/*
 * Adds an account identifier to ReqCommon for reloading a loan contract, together with a page
 * value that the caller cannot change.
 */
package com.altevia.gfb.data.remote.model.req;

import com.google.gson.annotations.SerializedName;

public class ReqReloadLoanContract extends ReqCommon {
    private String sltAccountId;
    /**
     * Final and initialised here with no setter, so every request of this type sends contractPage
     * as "1".
     */
    @SerializedName("contractPage")
    private final String contractPage = "1";

    public String getSltAccountId() {
        return sltAccountId;
    }

    public void setSltAccountId(String sltAccountId) {
        this.sltAccountId = sltAccountId;
    }
}
