/*
 * Holds one query result with a date, two monthly amounts, a total and an address, and defines
 * equality through its JSON text. toString, equals and hashCode all go through JsonUtils.toJson,
 * and convert reads that format back with JsonUtils.fromJson.
 */
package com.altevia.gfb.entities;

import com.google.gson.annotations.Expose;
import com.altevia.utils.JsonUtils;

import java.io.Serializable;

public class ReservedResult implements Serializable {

    @Expose
    private String queryDate;          //查询日期
    @Expose
    private double companyMonthPayAmount; //汇缴月计入金额
    @Expose
    private double personalMonthPayAmount; //月缴存基数
    @Expose
    private double totalAmount; //账户总额
    @Expose
    private String address;//公积金地址

    public String getQueryDate() {
        return queryDate;
    }

    public void setQueryDate(String queryDate) {
        this.queryDate = queryDate;
    }

    public double getCompanyMonthPayAmount() {
        return companyMonthPayAmount;
    }

    public void setCompanyMonthPayAmount(double companyMonthPayAmount) {
        this.companyMonthPayAmount = companyMonthPayAmount;
    }

    public double getPersonalMonthPayAmount() {
        return personalMonthPayAmount;
    }

    public void setPersonalMonthPayAmount(double personalMonthPayAmount) {
        this.personalMonthPayAmount = personalMonthPayAmount;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEq = false;
        if(obj != null) {
            if(this == obj) {
                isEq = true;
            } else {
                if(obj instanceof ReservedResult) {
                    ReservedResult other = (ReservedResult) obj;
                    // Two results are equal when their JSON text matches: the same date, amounts,
                    // total and address give the same string, while a totalAmount of 100.0 against
                    // 100.5 gives different text.
                    isEq = this.toString().equals(other.toString());
                }
            }
        }
        return isEq;
    }

    @Override
    public int hashCode() {
        // Built from the same text as equals, so equal objects share a hash. Changing any field
        // after the object is added to a HashSet or used as a HashMap key changes its hash.
        return 629+this.toString().hashCode();
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }

    public static ReservedResult convert(String jsonStr) {
        return JsonUtils.fromJson(jsonStr, ReservedResult.class);
    }

}
