/*
 * Home page reply with the customer's identity and contact details, a page code that picks the
 * home state, and the credit and loan amounts and dates. It also holds a lock period in days, an
 * unread count, an account id and several status flags. Only mobile and page have setters, so
 * callers can patch those two after parsing, while every other field stays as received. Being
 * Serializable, an instance can go whole into Intent or Bundle extras, and RespMineInfo.InfoBean
 * extends it to reuse the same fields.
 */
package com.altevia.gfb.data.remote.model.resp;

import java.io.Serializable;

/**
 * 首页信息 (home/index); page "1"-"7" picks the state shown.
 */
public class RespHomePageInfo implements Serializable {
    private String customerId;
    private String customerStatus;
    private String mobile;
    private String realName;
    private String identityNo;
    /**
     * Kept as a String code, so comparisons against values such as "1" are textual, not numeric.
     */
    private String page;
    private double totalAmount;
    private double availableAmount;
    private double loanAmount;
    private String loanDate;
    private String expireDate;
    private String applyCreditDate;
    private int lockDays;
    private int noReadCount;
    /**
     * A long, unlike the String ids elsewhere in this model.
     */
    private long sltAccountId;
    private boolean canWithdraw;
    private boolean creditExceed;
    private boolean highriskUser;
    private boolean reGetCredit;
    private boolean yetWithdrawCash;
    private boolean needAuthActive;

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerStatus() {
        return customerStatus;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRealName() {
        return realName;
    }

    public String getIdentityNo() {
        return identityNo;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getAvailableAmount() {
        return availableAmount;
    }

    public double getLoanAmount() {
        return loanAmount;
    }

    public String getLoanDate() {
        return loanDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public String getApplyCreditDate() {
        return applyCreditDate;
    }

    public int getLockDays() {
        return lockDays;
    }

    public int getNoReadCount() {
        return noReadCount;
    }

    public long getSltAccountId() {
        return sltAccountId;
    }

    public boolean isCanWithdraw() {
        return canWithdraw;
    }

    public boolean isCreditExceed() {
        return creditExceed;
    }

    public boolean isHighriskUser() {
        return highriskUser;
    }

    public boolean isReGetCredit() {
        return reGetCredit;
    }

    public boolean isYetWithdrawCash() {
        return yetWithdrawCash;
    }

    /**
     * Has no is/get prefix, so tools that derive bean properties from getter names will not treat
     * it as a property.
     */
    public boolean needAuthActive() {
        return needAuthActive;
    }
}
