/*
 * Personal-center reply with the real name, plus mobile, identity and card numbers each in full
 * and masked form. It also holds the bank code, binding and card-change flags, an audit flag,
 * account counts, a scheduled amount, a score string, and the home-page figures nested under info.
 * Name, contact, identity, card and info fields have setters so callers can overwrite them after
 * parsing; the counts and flags stay read-only. The nested InfoBean is Serializable through
 * RespHomePageInfo, so the whole object, info included, can go into a Bundle.
 */
package com.altevia.gfb.data.remote.model.resp;

import java.io.Serializable;

/**
 * 个人中心信息 (myCenter/init/data); *Str fields are the masked forms.
 */
public class RespMineInfo implements Serializable {
    private String realName;
    private String mobile;
    private String mobileStr;
    private String identityNo;
    private String identityNoStr;
    private String bankCode;
    private String cardNo;
    private String cardNoStr;
    /**
     * bindCardFlag and isChangeBankCard are String flags, not booleans, so they are checked by
     * text comparison.
     */
    private String bindCardFlag;
    private String isChangeBankCard;
    private int auditFlag;
    /**
     * Account id kept as a String here, while RespHomePageInfo holds sltAccountId as a long.
     */
    private String suppleSltAccountId;
    private int sltAccountInfoNumber;
    private int sltAccountInfoRepaymentNumber;
    private double scheduleAmount;
    private String zmScore;
    /**
     * Same field set as RespHomePageInfo, nested under the info key of this reply.
     */
    private InfoBean info;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobileStr() {
        return mobileStr;
    }

    public void setMobileStr(String mobileStr) {
        this.mobileStr = mobileStr;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public String getIdentityNoStr() {
        return identityNoStr;
    }

    public void setIdentityNoStr(String identityNoStr) {
        this.identityNoStr = identityNoStr;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardNoStr() {
        return cardNoStr;
    }

    public void setCardNoStr(String cardNoStr) {
        this.cardNoStr = cardNoStr;
    }

    public String getBindCardFlag() {
        return bindCardFlag;
    }

    public String getIsChangeBankCard() {
        return isChangeBankCard;
    }

    public int getAuditFlag() {
        return auditFlag;
    }

    public String getSuppleSltAccountId() {
        return suppleSltAccountId;
    }

    public int getSltAccountInfoNumber() {
        return sltAccountInfoNumber;
    }

    public int getSltAccountInfoRepaymentNumber() {
        return sltAccountInfoRepaymentNumber;
    }

    public double getScheduleAmount() {
        return scheduleAmount;
    }

    public String getZmScore() {
        return zmScore;
    }

    public InfoBean getInfo() {
        return info;
    }

    /**
     * Replaces the nested home-page figures wholesale; fields are not merged one by one.
     */
    public void setInfo(InfoBean info) {
        this.info = info;
    }

    /**
     * "info": the same home-page figures as home/index (page, amounts, loan date, lock days)
     */
    public static class InfoBean extends RespHomePageInfo {
    }
}
