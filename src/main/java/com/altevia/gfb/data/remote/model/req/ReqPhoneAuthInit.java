/*
 * Carrier auth init body with name and identity card number, plus ReqCommon's fields.
 */
package com.altevia.gfb.data.remote.model.req;

/**
 * 运营商认证初始化.
 */
public class ReqPhoneAuthInit extends ReqCommon {
    private String name;
    private String identityCard;

    public void setName(String name) {
        this.name = name;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }
}
