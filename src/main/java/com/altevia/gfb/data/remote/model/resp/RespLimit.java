/*
 * Carries a customer's profile and credit-limit data as fields, each with one getter and one
 * setter and no other logic. Many fields are typed Object rather than String or a number, so they
 * hold whatever value was assigned and need a runtime type check before use. Code and name pairs
 * such as educationDegree/educationDegreeName and marryStatus/marryStatusName are set
 * independently, so nothing keeps them consistent. Reads return the last value written, and no
 * call order is required.
 */
package com.altevia.gfb.data.remote.model.resp;

public class RespLimit {

    /**
     * Named customerId rather than id; the String is stored and returned unchanged and is null
     * until set.
     */
    private String customerId;
    private String openId;
    private Object inviteId;
    private String agent;
    private String identityNo;
    private String identityExpires;
    private String identityPerson;
    private String realName;
    private Object job;
    private Object jobName;
    private Object workCity;
    private Object workProvince;
    private Object supportAdvance;
    private String mobile;
    private String mobileAuthIdentity;
    /**
     * mobileAuthStatus, mobileAuthDate and mobileAuthFlag are Object here, while
     * RespInitBankAuthInfo.CustomerBean types them as String, long and String. Copying values
     * between the two needs a conversion that this class does not provide.
     */
    private Object mobileAuthStatus;
    private Object mobileAuthDate;
    private Object mobileAuthFlag;
    private String status;
    private Object topRank;
    /**
     * Object-typed, so formatting or arithmetic on the amount first needs its runtime type checked
     * and cast; it is null when never set.
     */
    private Object creditAmount;
    /**
     * advanceFlag and expireDate are Object too; null means unset, and no default flag value
     * exists.
     */
    private Object advanceFlag;
    private Object expireDate;
    private String educationDegree;
    /**
     * Paired with educationDegree, but setting one leaves the other unchanged, so a shown name may
     * not match the stored code.
     */
    private String educationDegreeName;
    private Object localRegistry;
    private String marryStatus;
    /**
     * Set independently of marryStatus, with the same lack of consistency checks as the education
     * pair.
     */
    private String marryStatusName;
    private Object custHead;
    private Object mobileRepeatApply;
    /**
     * A primitive boolean, so it is false until setMobileNotExist(true) runs, and an unset value
     * reads the same as an explicit false.
     */
    private boolean mobileNotExist;
    private Object authAccountName;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public Object getInviteId() {
        return inviteId;
    }

    public void setInviteId(Object inviteId) {
        this.inviteId = inviteId;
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

    public Object getJob() {
        return job;
    }

    public void setJob(Object job) {
        this.job = job;
    }

    public Object getJobName() {
        return jobName;
    }

    public void setJobName(Object jobName) {
        this.jobName = jobName;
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

    /**
     * Returns the stored Object as is; for example, (String) getMobileAuthStatus() throws
     * ClassCastException if a Number was stored.
     */
    public Object getMobileAuthStatus() {
        return mobileAuthStatus;
    }

    public void setMobileAuthStatus(Object mobileAuthStatus) {
        this.mobileAuthStatus = mobileAuthStatus;
    }

    public Object getMobileAuthDate() {
        return mobileAuthDate;
    }

    public void setMobileAuthDate(Object mobileAuthDate) {
        this.mobileAuthDate = mobileAuthDate;
    }

    public Object getMobileAuthFlag() {
        return mobileAuthFlag;
    }

    public void setMobileAuthFlag(Object mobileAuthFlag) {
        this.mobileAuthFlag = mobileAuthFlag;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getTopRank() {
        return topRank;
    }

    public void setTopRank(Object topRank) {
        this.topRank = topRank;
    }

    public Object getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(Object creditAmount) {
        this.creditAmount = creditAmount;
    }

    public Object getAdvanceFlag() {
        return advanceFlag;
    }

    public void setAdvanceFlag(Object advanceFlag) {
        this.advanceFlag = advanceFlag;
    }

    public Object getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Object expireDate) {
        this.expireDate = expireDate;
    }

    public Object getLocalRegistry() {
        return localRegistry;
    }

    public void setLocalRegistry(Object localRegistry) {
        this.localRegistry = localRegistry;
    }

    public String getEducationDegree() {
        return educationDegree;
    }

    public void setEducationDegree(String educationDegree) {
        this.educationDegree = educationDegree;
    }

    public String getEducationDegreeName() {
        return educationDegreeName;
    }

    public void setEducationDegreeName(String educationDegreeName) {
        this.educationDegreeName = educationDegreeName;
    }

    public String getMarryStatus() {
        return marryStatus;
    }

    public void setMarryStatus(String marryStatus) {
        this.marryStatus = marryStatus;
    }

    public String getMarryStatusName() {
        return marryStatusName;
    }

    public void setMarryStatusName(String marryStatusName) {
        this.marryStatusName = marryStatusName;
    }

    public Object getMobileRepeatApply() {
        return mobileRepeatApply;
    }

    public void setMobileRepeatApply(Object mobileRepeatApply) {
        this.mobileRepeatApply = mobileRepeatApply;
    }

    public Object getCustHead() {
        return custHead;
    }

    public void setCustHead(Object custHead) {
        this.custHead = custHead;
    }

    public Object getAuthAccountName() {
        return authAccountName;
    }

    public void setAuthAccountName(Object authAccountName) {
        this.authAccountName = authAccountName;
    }

    /**
     * Uses the is- prefix rather than get-, following the JavaBeans convention for primitive
     * boolean properties.
     */
    public boolean isMobileNotExist() {
        return mobileNotExist;
    }

    public void setMobileNotExist(boolean mobileNotExist) {
        this.mobileNotExist = mobileNotExist;
    }
}
