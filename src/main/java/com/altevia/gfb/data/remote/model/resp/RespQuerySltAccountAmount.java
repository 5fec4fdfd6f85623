package com.altevia.gfb.data.remote.model.resp;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the total amount that Gson reads from the totalAmt key, kept as an unparsed String.
 */
public class RespQuerySltAccountAmount {
    @SerializedName("totalAmt")
    private String totalAmt;

    public String getTotalAmt() {
        return totalAmt;
    }

    public void setTotalAmt(String totalAmt) {
        this.totalAmt = totalAmt;
    }
}
