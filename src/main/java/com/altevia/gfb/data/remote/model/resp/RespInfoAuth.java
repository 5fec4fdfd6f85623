/*
 * Holds a personal-information response: a customer id plus marriage, education, industry,
 * profession and several status markers. All are Strings with plain getters and setters, so
 * nothing here validates, converts or defaults any value.
 */
package com.altevia.gfb.data.remote.model.resp;

/**
 * 个人信息
 */
public class RespInfoAuth {
    /**
     * A String rather than a number, so an id such as 007 keeps its leading zeros and is compared
     * as text.
     */
    private String customerId;
    //婚姻状态
    private String marryStatus;
    //学历
    private String educationDegree;
    //行业
    private String industry;
    //职业
    private String profession;
    //是否重复申单
    private String repeatApply;
    //是否授权认证
    private String mobileAuthFlag;
    // 是否支付宝认证
    private String isZmAuth;

    public String getMarryStatus() {
        return marryStatus;
    }

    public void setMarryStatus(String marryStatus) {
        this.marryStatus = marryStatus;
    }

    public String getEducationDegree() {
        return educationDegree;
    }

    public void setEducationDegree(String educationDegree) {
        this.educationDegree = educationDegree;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getRepeatApply() {
        return repeatApply;
    }

    public void setRepeatApply(String repeatApply) {
        this.repeatApply = repeatApply;
    }

    public String getMobileAuthFlag() {
        return mobileAuthFlag;
    }

    public void setMobileAuthFlag(String mobileAuthFlag) {
        this.mobileAuthFlag = mobileAuthFlag;
    }

    /**
     * Returns null when unset; since the field is a String and not a boolean, callers test its
     * text rather than a true or false value.
     */
    public String getIsZmAuth() {
        return isZmAuth;
    }

    public void setIsZmAuth(String isZmAuth) {
        this.isZmAuth = isZmAuth;
    }
}
