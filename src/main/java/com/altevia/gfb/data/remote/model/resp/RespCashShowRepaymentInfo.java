/*
 * Holds one repayment-display response as plain data: a contract number and headline amounts at
 * the top, plus four static nested beans for instalment-contract figures, customer details, a
 * per-period instalment list and withdrawal-contract figures. Every method in it is a getter or
 * setter that reads or writes a single field directly, so no value is derived, checked or kept in
 * step with another here. A caller fills the outer object and its nested beans through the
 * setters, then reads by walking from the outer getters into the nested ones, and any reference
 * field or the list may still be null at that point.
 */
package com.altevia.gfb.data.remote.model.resp;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so a new instance starts with every double at
 * 0.0 and every reference field, including the list and the nested beans, at null.
 */
public class RespCashShowRepaymentInfo {

    /**
     * Kept as a String, so a contract number with leading zeros or letters is stored and returned
     * exactly as given.
     */
    private String contractNO;
    /**
     * Independent of the scheduleAmount inside each InstallInfoListBean; nothing here sums the
     * list into this value or checks one against the other.
     */
    private double scheduleAmount;
    /**
     * Like every double amount in this file, an unset value reads back as 0.0, so a caller cannot
     * tell a missing figure from a real zero.
     */
    private double kouShiFei;
    private String platformAccName;
    /**
     * Stored as given, not computed: a list of two periods each with scheduleAmount 100.5 leaves
     * this at whatever was set, not 201.0. Summing doubles also rounds, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004, so compare totals with a tolerance.
     */
    private double totalRepayAmount;
    /**
     * Null until set, so a caller chaining getInstalContractData().getBillDate() must check for
     * null first or get a NullPointerException.
     */
    private InstalContractDataBean instalContractData;
    private CustomerInfoBean customerInfo;
    /**
     * A separate field from the identityRecognizeAddress in CustomerInfoBean; setting one never
     * updates the other, so the two can hold different text.
     */
    private String identityRecognizeAddress;
    private WithdrawContractInfoDtoBean withdrawContractInfoDto;
    /**
     * Holds the list reference itself: the setter stores it without copying and the getter hands
     * back the same object, so adding or removing entries through any holder changes what every
     * other holder sees.
     */
    private List<InstallInfoListBean> installInfoList;

    public String getContractNO() {
        return contractNO;
    }

    public void setContractNO(String contractNO) {
        this.contractNO = contractNO;
    }

    public double getScheduleAmount() {
        return scheduleAmount;
    }

    public void setScheduleAmount(double scheduleAmount) {
        this.scheduleAmount = scheduleAmount;
    }

    public WithdrawContractInfoDtoBean getWithdrawContractInfoDto() {
        return withdrawContractInfoDto;
    }

    public void setWithdrawContractInfoDto(WithdrawContractInfoDtoBean withdrawContractInfoDto) {
        this.withdrawContractInfoDto = withdrawContractInfoDto;
    }

    public double getKouShiFei() {
        return kouShiFei;
    }

    public void setKouShiFei(double kouShiFei) {
        this.kouShiFei = kouShiFei;
    }

    public String getPlatformAccName() {
        return platformAccName;
    }

    public void setPlatformAccName(String platformAccName) {
        this.platformAccName = platformAccName;
    }

    public double getTotalRepayAmount() {
        return totalRepayAmount;
    }

    public void setTotalRepayAmount(double totalRepayAmount) {
        this.totalRepayAmount = totalRepayAmount;
    }

    public InstalContractDataBean getInstalContractData() {
        return instalContractData;
    }

    public void setInstalContractData(InstalContractDataBean instalContractData) {
        this.instalContractData = instalContractData;
    }

    public CustomerInfoBean getCustomerInfo() {
        return customerInfo;
    }

    public void setCustomerInfo(CustomerInfoBean customerInfo) {
        this.customerInfo = customerInfo;
    }

    public String getIdentityRecognizeAddress() {
        return identityRecognizeAddress;
    }

    public void setIdentityRecognizeAddress(String identityRecognizeAddress) {
        this.identityRecognizeAddress = identityRecognizeAddress;
    }

    /**
     * Returns null if the setter was never called; null and an empty list are different states
     * here and a caller iterating it must handle both.
     */
    public List<InstallInfoListBean> getInstallInfoList() {
        return installInfoList;
    }

    public void setInstallInfoList(List<InstallInfoListBean> installInfoList) {
        this.installInfoList = installInfoList;
    }

    /**
     * Static nested, so it can be created without an outer instance. It groups contract-wide
     * schedule fields: first and last bill dates, a billDate number, and due totals kept
     * separately for the first bill and for later bills.
     */
    public static class InstalContractDataBean {

        /**
         * Dates are raw Strings with no parsing, so their format is whatever the setter received;
         * String.compareTo on two of them follows date order only when both share a fixed-width
         * form such as yyyy-MM-dd.
         */
        private String firstBillDate;
        private String lastBillDate;
        /**
         * An int here, while InstallInfoListBean.billDate is a String; 0 is both the unset default
         * and a value a caller could set, so the two cases look the same.
         */
        private int billDate;
        private double dueMonthAmtTotal;
        private double firstBillServiceDueAmt;
        private double billServiceDueAmt;
        /**
         * First-bill and later-bill figures are separate fields; nothing derives
         * firstBillDueAmtTotal from firstBillServiceDueAmt or billDueAmtTotal from
         * billServiceDueAmt, so each must be set on its own.
         */
        private double firstBillDueAmtTotal;
        private double billDueAmtTotal;
        /**
         * Has no link to kouShiFei or to deductFailFee in WithdrawContractInfoDtoBean; each is
         * stored and read independently.
         */
        private double deductFailAmt;

        public String getFirstBillDate() {
            return firstBillDate;
        }

        public void setFirstBillDate(String firstBillDate) {
            this.firstBillDate = firstBillDate;
        }

        public String getLastBillDate() {
            return lastBillDate;
        }

        public void setLastBillDate(String lastBillDate) {
            this.lastBillDate = lastBillDate;
        }

        public int getBillDate() {
            return billDate;
        }

        public void setBillDate(int billDate) {
            this.billDate = billDate;
        }

        public double getDueMonthAmtTotal() {
            return dueMonthAmtTotal;
        }

        public void setDueMonthAmtTotal(double dueMonthAmtTotal) {
            this.dueMonthAmtTotal = dueMonthAmtTotal;
        }

        public double getFirstBillServiceDueAmt() {
            return firstBillServiceDueAmt;
        }

        public void setFirstBillServiceDueAmt(double firstBillServiceDueAmt) {
            this.firstBillServiceDueAmt = firstBillServiceDueAmt;
        }

        public double getBillServiceDueAmt() {
            return billServiceDueAmt;
        }

        public void setBillServiceDueAmt(double billServiceDueAmt) {
            this.billServiceDueAmt = billServiceDueAmt;
        }

        public double getFirstBillDueAmtTotal() {
            return firstBillDueAmtTotal;
        }

        public void setFirstBillDueAmtTotal(double firstBillDueAmtTotal) {
            this.firstBillDueAmtTotal = firstBillDueAmtTotal;
        }

        public double getBillDueAmtTotal() {
            return billDueAmtTotal;
        }

        public void setBillDueAmtTotal(double billDueAmtTotal) {
            this.billDueAmtTotal = billDueAmtTotal;
        }

        public double getDeductFailAmt() {
            return deductFailAmt;
        }

        public void setDeductFailAmt(double deductFailAmt) {
            this.deductFailAmt = deductFailAmt;
        }
    }

    /**
     * Static nested and made only of String fields, dates and flags included, so values such as
     * status or mobileAuthFlag get no type checking, are compared as text, and read back as null
     * when unset.
     */
    public static class CustomerInfoBean {

        private String id;
        private String openId;
        private String agent;
        private String identityNo;
        private String identityExpires;
        private String identityPerson;
        private String realName;
        private String localRegistry;
        private String educationDegree;
        private String marryStatus;
        private String mobile;
        private String mobileAuthIdentity;
        private String mobileAuthStatus;
        /**
         * Held as text like the other date fields, with no parsing or validation when set.
         */
        private String mobileAuthDate;
        private String mobileAuthFlag;
        private String status;
        private String createdDate;
        private String updatedDate;
        private String mobileRepeatApply;
        private String identityRecognizeName;
        /**
         * Separate from the outer class's identityRecognizeAddress; a caller must choose which one
         * to read, since neither setter touches the other field.
         */
        private String identityRecognizeAddress;
        private String remindRepayment;
        private String tranPassword;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public String getAgent() {
            return agent;
        }

        public void setAgent(String agent) {
            this.agent = agent;
        }

        public String getIdentityNo() {
            return identityNo;
        }

        public void setIdentityNo(String identityNo) {
            this.identityNo = identityNo;
        }

        public String getIdentityExpires() {
            return identityExpires;
        }

        public void setIdentityExpires(String identityExpires) {
            this.identityExpires = identityExpires;
        }

        public String getIdentityPerson() {
            return identityPerson;
        }

        public void setIdentityPerson(String identityPerson) {
            this.identityPerson = identityPerson;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getLocalRegistry() {
            return localRegistry;
        }

        public void setLocalRegistry(String localRegistry) {
            this.localRegistry = localRegistry;
        }

        public String getEducationDegree() {
            return educationDegree;
        }

        public void setEducationDegree(String educationDegree) {
            this.educationDegree = educationDegree;
        }

        public String getMarryStatus() {
            return marryStatus;
        }

        public void setMarryStatus(String marryStatus) {
            this.marryStatus = marryStatus;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMobileAuthIdentity() {
            return mobileAuthIdentity;
        }

        public void setMobileAuthIdentity(String mobileAuthIdentity) {
            this.mobileAuthIdentity = mobileAuthIdentity;
        }

        public String getMobileAuthStatus() {
            return mobileAuthStatus;
        }

        public void setMobileAuthStatus(String mobileAuthStatus) {
            this.mobileAuthStatus = mobileAuthStatus;
        }

        public String getMobileAuthDate() {
            return mobileAuthDate;
        }

        public void setMobileAuthDate(String mobileAuthDate) {
            this.mobileAuthDate = mobileAuthDate;
        }

        public String getMobileAuthFlag() {
            return mobileAuthFlag;
        }

        public void setMobileAuthFlag(String mobileAuthFlag) {
            this.mobileAuthFlag = mobileAuthFlag;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public String getUpdatedDate() {
            return updatedDate;
        }

        public void setUpdatedDate(String updatedDate) {
            this.updatedDate = updatedDate;
        }

        public String getMobileRepeatApply() {
            return mobileRepeatApply;
        }

        public void setMobileRepeatApply(String mobileRepeatApply) {
            this.mobileRepeatApply = mobileRepeatApply;
        }

        public String getIdentityRecognizeName() {
            return identityRecognizeName;
        }

        public void setIdentityRecognizeName(String identityRecognizeName) {
            this.identityRecognizeName = identityRecognizeName;
        }

        public String getIdentityRecognizeAddress() {
            return identityRecognizeAddress;
        }

        public void setIdentityRecognizeAddress(String identityRecognizeAddress) {
            this.identityRecognizeAddress = identityRecognizeAddress;
        }

        public String getRemindRepayment() {
            return remindRepayment;
        }

        public void setRemindRepayment(String remindRepayment) {
            this.remindRepayment = remindRepayment;
        }

        public String getTranPassword() {
            return tranPassword;
        }

        public void setTranPassword(String tranPassword) {
            this.tranPassword = tranPassword;
        }
    }

    /**
     * One entry of installInfoList. Entries are read in whatever order the list holds them;
     * billPeriod travels with each entry but nothing here sorts by it or checks that periods are
     * unique or consecutive.
     */
    public static class InstallInfoListBean {

        private String businessID;
        private int billPeriod;
        /**
         * Stored apart from scheduleAmount; nothing checks that capital plus interest equals it,
         * e.g. capital 95.0 and interest 5.0 do not make scheduleAmount 100.0 unless it is set so.
         */
        private double capital;
        private double interest;
        /**
         * billDate and billDateStr are two unlinked Strings: setting one leaves the other as it
         * was, so a caller that fills one form must set the other itself.
         */
        private String billDate;
        private String billDateStr;
        /**
         * A day count held as a String, so arithmetic needs Integer.parseInt, which throws
         * NumberFormatException on null or on non-numeric text such as "3 days".
         */
        private String firstBillInterestDays;
        private double scheduleAmount;

        public String getBusinessID() {
            return businessID;
        }

        public void setBusinessID(String businessID) {
            this.businessID = businessID;
        }

        public int getBillPeriod() {
            return billPeriod;
        }

        public void setBillPeriod(int billPeriod) {
            this.billPeriod = billPeriod;
        }

        public double getCapital() {
            return capital;
        }

        public void setCapital(double capital) {
            this.capital = capital;
        }

        public double getInterest() {
            return interest;
        }

        public void setInterest(double interest) {
            this.interest = interest;
        }

        public String getBillDate() {
            return billDate;
        }

        public void setBillDate(String billDate) {
            this.billDate = billDate;
        }

        public String getBillDateStr() {
            return billDateStr;
        }

        public void setBillDateStr(String billDateStr) {
            this.billDateStr = billDateStr;
        }

        public String getFirstBillInterestDays() {
            return firstBillInterestDays;
        }

        public void setFirstBillInterestDays(String firstBillInterestDays) {
            this.firstBillInterestDays = firstBillInterestDays;
        }

        public double getScheduleAmount() {
            return scheduleAmount;
        }

        public void setScheduleAmount(double scheduleAmount) {
            this.scheduleAmount = scheduleAmount;
        }
    }

    /**
     * Static nested bean with a flat set of mostly double fields plus the current date split into
     * three Strings; every member is again a plain getter and setter with no calculation between
     * fields.
     */
    public static class WithdrawContractInfoDtoBean {
        /**
         * Year, month and day are three separate Strings; a caller joining them gets different
         * text for a month of "3" and "03", so padding is its own job.
         */
        private  String  nowYear;
        private  String nowMonth;
        private  String nowDay;
        /**
         * Fields ending in Interest and fields ending in Amt or Money are all plain doubles;
         * nothing in the type marks a unit or scale, so the caller must know how each value is
         * meant.
         */
        private double handFeeInterest;
        private double deductFailFee;
        private  double monthInterest;
        private  double everyMonthMoney;
        private  double everyMonthServiceMoney;
        private  double serviceInterest;
        private  double everyMonthBenxi;
        private  double monthlyPrincipalInterestAmt;
        private  double dailyInterest;
        private  double  dailyServiceInterest;
        /**
         * Each ForFT field is a separate value from its namesake without the suffix; for example
         * everyMonthMoneyForFT is never derived from everyMonthMoney here.
         */
        private  double  dailyServiceInterestAmtForFT;
        private  double  otherMonthRepayAmt;
        private  double  everyMonthServiceAmtForFT;
        private  double  otherServiceAmtForFT;
        private  double  guaranteeInterest;
        private  double  monthGuananteeAmt;
        private  double  firstDailyGuaranteeAmt;
        private  double  otherGuaranteeAmt;
        private  double  everyMonthMoneyForFT;
        /**
         * As with every double in this bean, there is no range check: a negative or NaN value is
         * stored and returned unchanged.
         */
        private  double  firstReturnBenjin;






        public String getNowYear() {
            return nowYear;
        }

        public void setNowYear(String nowYear) {
            this.nowYear = nowYear;
        }

        public String getNowMonth() {
            return nowMonth;
        }

        public void setNowMonth(String nowMonth) {
            this.nowMonth = nowMonth;
        }

        public String getNowDay() {
            return nowDay;
        }

        public void setNowDay(String nowDay) {
            this.nowDay = nowDay;
        }

        public double getHandFeeInterest() {
            return handFeeInterest;
        }

        public void setHandFeeInterest(double handFeeInterest) {
            this.handFeeInterest = handFeeInterest;
        }

        public double getDeductFailFee() {
            return deductFailFee;
        }

        public void setDeductFailFee(double deductFailFee) {
            this.deductFailFee = deductFailFee;
        }

        public double getMonthInterest() {
            return monthInterest;
        }

        public void setMonthInterest(double monthInterest) {
            this.monthInterest = monthInterest;
        }

        public double getEveryMonthMoney() {
            return everyMonthMoney;
        }

        public void setEveryMonthMoney(double everyMonthMoney) {
            this.everyMonthMoney = everyMonthMoney;
        }

        public double getEveryMonthServiceMoney() {
            return everyMonthServiceMoney;
        }

        public void setEveryMonthServiceMoney(double everyMonthServiceMoney) {
            this.everyMonthServiceMoney = everyMonthServiceMoney;
        }

        public double getServiceInterest() {
            return serviceInterest;
        }

        public void setServiceInterest(double serviceInterest) {
            this.serviceInterest = serviceInterest;
        }

        public double getEveryMonthBenxi() {
            return everyMonthBenxi;
        }

        public void setEveryMonthBenxi(double everyMonthBenxi) {
            this.everyMonthBenxi = everyMonthBenxi;
        }

        public double getMonthlyPrincipalInterestAmt() {
            return monthlyPrincipalInterestAmt;
        }

        public void setMonthlyPrincipalInterestAmt(double monthlyPrincipalInterestAmt) {
            this.monthlyPrincipalInterestAmt = monthlyPrincipalInterestAmt;
        }

        public double getDailyInterest() {
            return dailyInterest;
        }

        public void setDailyInterest(double dailyInterest) {
            this.dailyInterest = dailyInterest;
        }

        public double getDailyServiceInterest() {
            return dailyServiceInterest;
        }

        public void setDailyServiceInterest(double dailyServiceInterest) {
            this.dailyServiceInterest = dailyServiceInterest;
        }

        public double getDailyServiceInterestAmtForFT() {
            return dailyServiceInterestAmtForFT;
        }

        public void setDailyServiceInterestAmtForFT(double dailyServiceInterestAmtForFT) {
            this.dailyServiceInterestAmtForFT = dailyServiceInterestAmtForFT;
        }

        public double getOtherMonthRepayAmt() {
            return otherMonthRepayAmt;
        }

        public void setOtherMonthRepayAmt(double otherMonthRepayAmt) {
            this.otherMonthRepayAmt = otherMonthRepayAmt;
        }

        public double getEveryMonthServiceAmtForFT() {
            return everyMonthServiceAmtForFT;
        }

        public void setEveryMonthServiceAmtForFT(double everyMonthServiceAmtForFT) {
            this.everyMonthServiceAmtForFT = everyMonthServiceAmtForFT;
        }

        public double getOtherServiceAmtForFT() {
            return otherServiceAmtForFT;
        }

        public void setOtherServiceAmtForFT(double otherServiceAmtForFT) {
            this.otherServiceAmtForFT = otherServiceAmtForFT;
        }

        public double getGuaranteeInterest() {
            return guaranteeInterest;
        }

        public void setGuaranteeInterest(double guaranteeInterest) {
            this.guaranteeInterest = guaranteeInterest;
        }

        public double getMonthGuananteeAmt() {
            return monthGuananteeAmt;
        }

        public void setMonthGuananteeAmt(double monthGuananteeAmt) {
            this.monthGuananteeAmt = monthGuananteeAmt;
        }

        public double getFirstDailyGuaranteeAmt() {
            return firstDailyGuaranteeAmt;
        }

        public void setFirstDailyGuaranteeAmt(double firstDailyGuaranteeAmt) {
            this.firstDailyGuaranteeAmt = firstDailyGuaranteeAmt;
        }

        public double getOtherGuaranteeAmt() {
            return otherGuaranteeAmt;
        }

        public void setOtherGuaranteeAmt(double otherGuaranteeAmt) {
            this.otherGuaranteeAmt = otherGuaranteeAmt;
        }

        public double getEveryMonthMoneyForFT() {
            return everyMonthMoneyForFT;
        }

        public void setEveryMonthMoneyForFT(double everyMonthMoneyForFT) {
            this.everyMonthMoneyForFT = everyMonthMoneyForFT;
        }

        public double getFirstReturnBenjin() {
            return firstReturnBenjin;
        }

        public void setFirstReturnBenjin(double firstReturnBenjin) {
            this.firstReturnBenjin = firstReturnBenjin;
        }
    }



}
