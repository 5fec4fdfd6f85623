/*
 * Holds a single String, cardNoStr, behind a plain getter and setter.
 */
package com.altevia.gfb.data.remote.model.resp;

public class RespBindCard {

    private String cardNoStr;


    public String getCardNoStr() {
        return cardNoStr;
    }

    public void setCardNoStr(String cardNoStr) {
        this.cardNoStr = cardNoStr;
    }
}
