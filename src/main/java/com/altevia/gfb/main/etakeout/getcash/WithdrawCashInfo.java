/*
 * Holds the figures and personal details gathered for one withdrawal in public fields, and reset()
 * returns them to their starting values so the same instance can be reused.
 */
package com.altevia.gfb.main.etakeout.getcash;

public class WithdrawCashInfo {

    public String nowYear;
    public String nowMonth;
    public String nowDay;
    public double monthInterest;

    /**
     * Starts at 50, and reset() restores 50 rather than zero, so both places must change together.
     */
    public double everyMonthServiceMoney = 50;

    public String cardNo;

    public String cardBank;

    public double kouShiFei;

    public String contractNO;

    public double everyMonthServiceAmtForFT;

    public String loanAmt;
    public String loanPeriods;
    public double withdrawMoney;

    public double monthGuananteeAmt;

    public double monthlyPrincipalInterestAmt;

    /**
     * Clears the dates, amounts, contract, loan and personal fields; cardNo and cardBank are not
     * touched, so they keep their values across a reset.
     */
    public void reset(){
        nowYear = null;
        nowMonth = null;
        nowDay = null;

        kouShiFei = 0;
        monthInterest = 0;

        everyMonthServiceMoney = 50;

        contractNO = null;
        everyMonthServiceAmtForFT = 0;

        withdrawMoney = 0;

        monthGuananteeAmt = 0;
        monthlyPrincipalInterestAmt = 0;

        identityNo = null;
        realName = null;
        liveAddress = null;

        loanAmt = null;
        loanPeriods = null;
        mobile = null;

    }

    public String mobile;

    // 证件号码
    public String identityNo;
    //真实姓名
    public String realName;

    // 居住地址
    public String liveAddress;

}
