/*
 * Adds a single account identifier to ReqCommon, used to query an account amount.
 */
package com.altevia.gfb.data.remote.model.req;

public class ReqQuerySltAccountAmount extends ReqCommon {
    private String sltAccountId;

    public String getSltAccountId() {
        return sltAccountId;
    }

    public void setSltAccountId(String sltAccountId) {
        this.sltAccountId = sltAccountId;
    }
}
