/*
 * Adds one nextProCode string to the fields inherited from RespReserved and changes nothing else.
 */
package com.altevia.gfb.data.remote.model.resp;

/**
 * 根据TRANS_NO查询cts
 */


public class RespReservedResult extends RespReserved {

    private String nextProCode;

    public String getNextProCode() {
        return nextProCode;
    }

    public void setNextProCode(String nextProCode) {
        this.nextProCode = nextProCode;
    }
}
