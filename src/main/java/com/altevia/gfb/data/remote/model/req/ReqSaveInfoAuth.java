/*
 * Collects a customer's job, industry, income, benefits, marital status and education, on top of
 * ReqCommon. Most values are strings, but the two income figures are doubles, so they behave
 * differently when left unset.
 */
package com.altevia.gfb.data.remote.model.req;

import com.google.gson.annotations.SerializedName;

public class ReqSaveInfoAuth extends ReqCommon {
    private String customerId;
    private String profession;//	是	职业
    /**
     * Doubles default to 0.0, so an income that is never set is sent as 0.0 rather than left out,
     * unlike an unset String, which holds null.
     */
    private double monthlyIncomeCash;//	是	月收入(现金)
    private double monthlyIncomeCard;//	是	月收入(刷卡)
    private String industry;//	是	行业
    /**
     * Kept as a string, so its yes or no value is encoded by the caller.
     */
    private String payFundOrSecurity;//	是	有无五险一金
    /**
     * Only marryStatus and educationDegree pin their keys. Every other field here is sent under
     * its Java name.
     */
    @SerializedName("marryStatus")
    private String marryStatus;//是	婚姻状况 0:未婚 1:已婚 2:离异 3:丧偶
    @SerializedName("educationDegree")
    private String educationDegree;//		是	学历 1:博士及以上 2:硕士 3:本科 4:大专 5:高中 6:中专 7:初中 8:小学 9:其它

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

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public double getMonthlyIncomeCash() {
        return monthlyIncomeCash;
    }

    public void setMonthlyIncomeCash(double monthlyIncomeCash) {
        this.monthlyIncomeCash = monthlyIncomeCash;
    }

    public double getMonthlyIncomeCard() {
        return monthlyIncomeCard;
    }

    public void setMonthlyIncomeCard(double monthlyIncomeCard) {
        this.monthlyIncomeCard = monthlyIncomeCard;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getPayFundOrSecurity() {
        return payFundOrSecurity;
    }

    public void setPayFundOrSecurity(String payFundOrSecurity) {
        this.payFundOrSecurity = payFundOrSecurity;
    }
}
