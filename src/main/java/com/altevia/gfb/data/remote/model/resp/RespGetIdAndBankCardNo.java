/*
 * Holds two strings from the server, the identity number and the card number, with no setters, so
 * callers can only read what was parsed.
 */
package com.altevia.gfb.data.remote.model.resp;

/**
 * 解绑设备前查询的身份证号与银行卡号.
 */
public class RespGetIdAndBankCardNo {
    private String identityNo;
    private String cardNo;

    public String getIdentityNo() {
        return identityNo;
    }

    public String getCardNo() {
        return cardNo;
    }
}
