/*
 * Records one payment entry as six strings: month, year, bill date, amount, pay date and pay time.
 * Nothing is parsed or checked, so amounts and dates keep whatever text they were given, and each
 * setter returns this so calls can be chained.
 */
package com.altevia.gfb.entities;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class PaymentHistory implements Serializable{

    @Expose protected String month;
    @Expose protected String year;
    @Expose protected String billDate;
    @Expose protected String money;
    @Expose protected String payDate;
    @Expose protected String payTime;

    public String getMonth() {
        return month;
    }

    public PaymentHistory setMonth(String month) {
        this.month = month;
        return this;
    }

    public String getYear() {
        return year;
    }

    public PaymentHistory setYear(String year) {
        this.year = year;
        return this;
    }

    public String getBillDate() {
        return billDate;
    }

    public PaymentHistory setBillDate(String billDate) {
        this.billDate = billDate;
        return this;
    }

    public String getMoney() {
        return money;
    }

    public PaymentHistory setMoney(String money) {
        this.money = money;
        return this;
    }

    public String getPayDate() {
        return payDate;
    }

    public PaymentHistory setPayDate(String payDate) {
        this.payDate = payDate;
        return this;
    }

    public String getPayTime() {
        return payTime;
    }

    public PaymentHistory setPayTime(String payTime) {
        this.payTime = payTime;
        return this;
    }
}
