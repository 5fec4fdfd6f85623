/*
 * Holds one nested customer profile plus a top-level repeatApply flag, with plain getters and
 * setters and no other logic. The outer object refers to at most one CustomerBean and never
 * creates one, so getCustomer stays null until setCustomer is called, and every nested read must
 * check for that first. Each setter stores its argument as given with no validation. Each getter
 * returns the stored reference or primitive, so a read reflects the latest write and no call order
 * is required.
 */
package com.altevia.gfb.data.remote.model.resp;

public class RespInitBankAuthInfo {

    /**
     * Null until setCustomer runs, because the class never builds a CustomerBean itself;
     * getCustomer().getMobile() on such an object throws NullPointerException.
     */
    private CustomerBean customer;
    /**
     * A top-level String, separate from CustomerBean.repeatApply, which is typed Object. Writing
     * one never changes the other, so callers must choose the level they mean.
     */
    private String repeatApply;

    public String getRepeatApply() {
        return repeatApply;
    }

    /**
     * Stores the value as given; passing null clears it, and no allowed values are checked.
     */
    public void setRepeatApply(String repeatApply) {
        this.repeatApply = repeatApply;
    }

    public CustomerBean getCustomer() {
        return customer;
    }

    /**
     * Replaces any previous CustomerBean reference without copying or changing the old one;
     * passing null makes later getCustomer calls return null.
     */
    public void setCustomer(CustomerBean customer) {
        this.customer = customer;
    }

    /**
     * A static nested type, so it can be created and filled without an outer RespInitBankAuthInfo
     * instance; it carries identity, mobile-auth, address, card and application fields for one
     * customer.
     */
    public static class CustomerBean {
        /**
         * Fields typed Object accept any value and carry no compile-time type, so a reader must
         * test with instanceof before casting. A wrong cast fails at run time with
         * ClassCastException, not when the setter is called.
         */
        private Object currentAddress;
        private String identityRecognizeAddress;
        private String mobile;
        private String mobileAuthStatus;
        private String mobileAuthFlag;
        private String identityPerson;
        private String creditApplyType;
        private String educationDegree;
        private String status;
        /**
         * A primitive long, so an unset value reads as 0 and cannot be told apart from an explicit
         * 0; the same holds for createdDate and updatedDate.
         */
        private long mobileAuthDate;
        private String identityNo;
        private String identityRecognizeName;
        private String mobileAuthIdentity;
        private String inviteId;
        private String marryStatus;
        private String id;
        private String localRegistry;
        private String cardBank;
        private String cardNo;
        private String realName;
        private String remindRepayment;
        /**
         * A String, unlike the Object-typed repeatApply further down; those two and the outer
         * repeatApply are three independent fields.
         */
        private String mobileRepeatApply;
        private String identityExpires;
        private String bankCode;
        private String openId;
        /**
         * The setters accept any long, including 0 or negative values, and nothing here keeps
         * createdDate and updatedDate in any order relative to each other.
         */
        private long createdDate;
        private long updatedDate;
        private String agent;
        /**
         * pairVerifyResult and pairVerifySimilarity are Object, so the stored similarity has no
         * fixed numeric type; reading it as a number needs a runtime type check first.
         */
        private Object pairVerifyResult;
        private Object pairVerifySimilarity;
        private String mobileReportID;
        private Object appAgent;
        private Object baiduSimilarity;
        private Object minshiSimilarity;
        private Object accreditAgreeId;
        private Object accreditAgreeTime;
        private Object workCity;
        private Object workProvince;
        private Object supportAdvance;
        private Object dateStr;
        private Object batchDate;
        private Object monthlyIncome;
        private Object appId;
        private Object appAccount;
        /**
         * Its accessors take and return Object, while the outer class's getRepeatApply returns
         * String. A call on the wrong object still compiles but reads a different field.
         */
        private Object repeatApply;
        private Object currentProvince;
        private Object currentCity;
        private Object mortgageLiveStatus;
        private Object mortgageProvince;
        private Object mortgageCity;
        private Object mortgageAddress;
        private Object mortgageDate;
        private Object job;
        private Object custHead;
        private String tranPassword;

        /**
         * Reads bankInfoId, which is declared below these accessors. Java resolves fields by name
         * regardless of declaration order, so moving the declaration does not change behaviour.
         */
        public String getBankInfoId() {
            return bankInfoId;
        }

        public void setBankInfoId(String bankInfoId) {
            this.bankInfoId = bankInfoId;
        }

        /**
         * Null until setBankInfoId is called; it has no link to bankCode or cardBank, which are
         * set on their own.
         */
        private String bankInfoId;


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

        public String getInviteId() {
            return inviteId;
        }

        public void setInviteId(String inviteId) {
            this.inviteId = inviteId;
        }

        public String getAgent() {
            return agent;
        }

        public void setAgent(String agent) {
            this.agent = agent;
        }

        public Object getAppAgent() {
            return appAgent;
        }

        public void setAppAgent(Object appAgent) {
            this.appAgent = appAgent;
        }

        public String getIdentityNo() {
            return identityNo;
        }

        public void setIdentityNo(String identityNo) {
            this.identityNo = identityNo;
        }

        /**
         * Returns the expiry exactly as stored, as a String; this class does no date parsing and
         * no expiry check.
         */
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

        public Object getWorkCity() {
            return workCity;
        }

        public void setWorkCity(Object workCity) {
            this.workCity = workCity;
        }

        public Object getWorkProvince() {
            return workProvince;
        }

        public void setWorkProvince(Object workProvince) {
            this.workProvince = workProvince;
        }

        public Object getSupportAdvance() {
            return supportAdvance;
        }

        public void setSupportAdvance(Object supportAdvance) {
            this.supportAdvance = supportAdvance;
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

        public Object getJob() {
            return job;
        }

        public void setJob(Object job) {
            this.job = job;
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

        /**
         * Independent of identityNo; nothing here checks that the two values match.
         */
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

        /**
         * Returns the primitive, so a caller sees 0 rather than null when no date was set; test
         * for 0 before treating it as a real date value.
         */
        public long getMobileAuthDate() {
            return mobileAuthDate;
        }

        public void setMobileAuthDate(long mobileAuthDate) {
            this.mobileAuthDate = mobileAuthDate;
        }

        public String getMobileAuthFlag() {
            return mobileAuthFlag;
        }

        public void setMobileAuthFlag(String mobileAuthFlag) {
            this.mobileAuthFlag = mobileAuthFlag;
        }

        /**
         * Accepts any String; this class defines no allowed status values, unlike RespMessage,
         * which declares constants for its status.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public long getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(long createdDate) {
            this.createdDate = createdDate;
        }

        public long getUpdatedDate() {
            return updatedDate;
        }

        public void setUpdatedDate(long updatedDate) {
            this.updatedDate = updatedDate;
        }

        public String getMobileRepeatApply() {
            return mobileRepeatApply;
        }

        public void setMobileRepeatApply(String mobileRepeatApply) {
            this.mobileRepeatApply = mobileRepeatApply;
        }


        /**
         * identityRecognizeName and identityRecognizeAddress are stored apart from realName and
         * the address fields, and no code here compares them or keeps them in sync.
         */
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

        public Object getCustHead() {
            return custHead;
        }

        public void setCustHead(Object custHead) {
            this.custHead = custHead;
        }

        /**
         * Returns whatever object was last set, or null; nothing here converts it to a number.
         */
        public Object getBaiduSimilarity() {
            return baiduSimilarity;
        }

        public void setBaiduSimilarity(Object baiduSimilarity) {
            this.baiduSimilarity = baiduSimilarity;
        }

        public Object getMinshiSimilarity() {
            return minshiSimilarity;
        }

        public void setMinshiSimilarity(Object minshiSimilarity) {
            this.minshiSimilarity = minshiSimilarity;
        }

        public Object getAccreditAgreeId() {
            return accreditAgreeId;
        }

        public void setAccreditAgreeId(Object accreditAgreeId) {
            this.accreditAgreeId = accreditAgreeId;
        }

        public Object getAccreditAgreeTime() {
            return accreditAgreeTime;
        }

        public void setAccreditAgreeTime(Object accreditAgreeTime) {
            this.accreditAgreeTime = accreditAgreeTime;
        }

        public Object getDateStr() {
            return dateStr;
        }

        public void setDateStr(Object dateStr) {
            this.dateStr = dateStr;
        }

        public Object getBatchDate() {
            return batchDate;
        }

        public void setBatchDate(Object batchDate) {
            this.batchDate = batchDate;
        }

        public String getRemindRepayment() {
            return remindRepayment;
        }

        public void setRemindRepayment(String remindRepayment) {
            this.remindRepayment = remindRepayment;
        }


        public Object getMonthlyIncome() {
            return monthlyIncome;
        }

        public void setMonthlyIncome(Object monthlyIncome) {
            this.monthlyIncome = monthlyIncome;
        }


        public Object getAppId() {
            return appId;
        }

        public void setAppId(Object appId) {
            this.appId = appId;
        }

        public Object getAppAccount() {
            return appAccount;
        }

        public void setAppAccount(Object appAccount) {
            this.appAccount = appAccount;
        }

        public Object getRepeatApply() {
            return repeatApply;
        }

        public void setRepeatApply(Object repeatApply) {
            this.repeatApply = repeatApply;
        }

        public Object getCurrentProvince() {
            return currentProvince;
        }

        public void setCurrentProvince(Object currentProvince) {
            this.currentProvince = currentProvince;
        }

        public Object getCurrentCity() {
            return currentCity;
        }

        public void setCurrentCity(Object currentCity) {
            this.currentCity = currentCity;
        }

        /**
         * currentAddress, currentProvince and currentCity are all Object and set independently, so
         * an address can be present while the province or city is still null.
         */
        public Object getCurrentAddress() {
            return currentAddress;
        }

        public void setCurrentAddress(Object currentAddress) {
            this.currentAddress = currentAddress;
        }


        public Object getMortgageLiveStatus() {
            return mortgageLiveStatus;
        }

        public void setMortgageLiveStatus(Object mortgageLiveStatus) {
            this.mortgageLiveStatus = mortgageLiveStatus;
        }

        public Object getMortgageProvince() {
            return mortgageProvince;
        }

        public void setMortgageProvince(Object mortgageProvince) {
            this.mortgageProvince = mortgageProvince;
        }

        public Object getMortgageCity() {
            return mortgageCity;
        }

        public void setMortgageCity(Object mortgageCity) {
            this.mortgageCity = mortgageCity;
        }

        public Object getMortgageAddress() {
            return mortgageAddress;
        }

        public void setMortgageAddress(Object mortgageAddress) {
            this.mortgageAddress = mortgageAddress;
        }


        /**
         * cardBank, cardNo and bankCode are separate Strings; setting bankCode does not update
         * cardBank, so each must be set on its own.
         */
        public String getCardBank() {
            return cardBank;
        }

        public void setCardBank(String cardBank) {
            this.cardBank = cardBank;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }


        public String getCreditApplyType() {
            return creditApplyType;
        }

        public void setCreditApplyType(String creditApplyType) {
            this.creditApplyType = creditApplyType;
        }

        public Object getMortgageDate() {
            return mortgageDate;
        }

        public void setMortgageDate(Object mortgageDate) {
            this.mortgageDate = mortgageDate;
        }


        public String getTranPassword() {
            return tranPassword;
        }

        public void setTranPassword(String tranPassword) {
            this.tranPassword = tranPassword;
        }

        public Object getPairVerifyResult() {
            return pairVerifyResult;
        }

        public void setPairVerifyResult(Object pairVerifyResult) {
            this.pairVerifyResult = pairVerifyResult;
        }

        public Object getPairVerifySimilarity() {
            return pairVerifySimilarity;
        }

        public void setPairVerifySimilarity(Object pairVerifySimilarity) {
            this.pairVerifySimilarity = pairVerifySimilarity;
        }

        public String getMobileReportID() {
            return mobileReportID;
        }

        public void setMobileReportID(String mobileReportID) {
            this.mobileReportID = mobileReportID;
        }
    }
}
