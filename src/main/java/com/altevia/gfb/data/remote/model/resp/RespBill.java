/*
 * Holds a bill as three levels of mutable plain objects: RespBill carries account-wide totals and
 * a list of SltDetailListBean entries, and each of those carries its own list of
 * InstallmentInfoListBean entries. Each getter returns its field and each setter only stores the
 * given value, with no validation, copying or recalculation. The totals are therefore not derived
 * from the nested lists and can disagree with them. All three classes implement Serializable, so a
 * whole bill, nested lists included, can go through Java serialization in one piece. canRepayment
 * is the only member that is not a plain accessor.
 */
package com.altevia.gfb.data.remote.model.resp;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it, and bytes written before that change then fail to deserialize
 * with InvalidClassException.
 */
public class RespBill implements Serializable{

    /**
     * Amounts are binary doubles, so decimal sums are not exact: 0.1 + 0.2 yields
     * 0.30000000000000004, which is why such values need rounding before display or comparison
     * rather than ==.
     */
    private double totalAmount;
    /**
     * On a new instance every numeric field here starts at 0 and the String fields at null, so a
     * zero cannot be told apart from a value that was never set.
     */
    private int cardNum;
    private double availableAmount;
    private String loanType;
    private String customerId;
    private double withdrawAmount;
    private double totalWithdrawAmount;
    private double totalOverDueAmount;
    /**
     * Starts as null, not as an empty list, and the setter stores the caller's list reference
     * itself, so later changes to that list show through getSltDetailList; callers that iterate
     * must handle null, and the list implementation must be Serializable for the bill to
     * serialize.
     */
    private List<SltDetailListBean> sltDetailList;

    /**
     * repaymentFlag is only stored and returned; nothing in this class reads it, canRepayment
     * included.
     */
    private String repaymentFlag;

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getCardNum() {
        return cardNum;
    }

    public void setCardNum(int cardNum) {
        this.cardNum = cardNum;
    }

    public double getAvailableAmount() {
        return availableAmount;
    }

    public void setAvailableAmount(double availableAmount) {
        this.availableAmount = availableAmount;
    }

    public String getLoanType() {
        return loanType;
    }

    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public double getWithdrawAmount() {
        return withdrawAmount;
    }

    public void setWithdrawAmount(double withdrawAmount) {
        this.withdrawAmount = withdrawAmount;
    }

    public double getTotalWithdrawAmount() {
        return totalWithdrawAmount;
    }

    public void setTotalWithdrawAmount(double totalWithdrawAmount) {
        this.totalWithdrawAmount = totalWithdrawAmount;
    }

    public double getTotalOverDueAmount() {
        return totalOverDueAmount;
    }

    public void setTotalOverDueAmount(double totalOverDueAmount) {
        this.totalOverDueAmount = totalOverDueAmount;
    }

    public List<SltDetailListBean> getSltDetailList() {
        return sltDetailList;
    }

    public void setSltDetailList(List<SltDetailListBean> sltDetailList) {
        this.sltDetailList = sltDetailList;
    }

    public String getRepaymentFlag() {
        return repaymentFlag;
    }

    public void setRepaymentFlag(String repaymentFlag) {
        this.repaymentFlag = repaymentFlag;
    }

    /**
     * Returns true for every instance without looking at repaymentFlag, the amounts or the detail
     * list, so setting those fields does not change its result.
     */
    public boolean canRepayment() {
        return true;
    }

    /**
     * Static nested class, so it can be created without a RespBill instance; it must stay
     * Serializable because sltDetailList holds its instances and Java serialization walks into
     * every element.
     */
    public static class SltDetailListBean implements Serializable{

        /**
         * sltAccountId is a String here but an int in InstallmentInfoListBean, so comparing the
         * two needs a conversion such as Integer.parseInt, which throws NumberFormatException on
         * null or non-numeric text.
         */
        private String sltAccountId;
        private String customerId;
        private String paymentType;
        /**
         * Fields typed Object accept any value and must be cast after getting them; if one holds
         * an object that is not Serializable, serializing the enclosing bill throws
         * NotSerializableException.
         */
        private Object repaymentDay;
        private double scheduleAmount;
        private Object beginDateStr;
        private Object endDateStr;
        private Object debitCardId;
        private double loanAmount;
        /**
         * loanDate, createdDate and updatedDate are kept as raw Strings and paymentDueDate as a
         * long; nothing in this class parses or converts any of them.
         */
        private String loanDate;
        private String createdDate;
        private String updatedDate;
        /**
         * Defaults to 0 when never set, unlike the String date fields, which default to null.
         */
        private long paymentDueDate;
        /**
         * transStatus, isExemption, vbsBid and operateFlag are plain ints with no range check, so
         * any int, negatives included, is stored as given and 0 is the default.
         */
        private int transStatus;
        private Object inFreeInterestTime;
        private int isExemption;
        private Object bankCode;
        private Object cardBank;
        private Object cardNo;
        private int vbsBid;
        private Object installmentInfoEntity;
        private Object contractNO;
        private int operateFlag;
        private Object installmentList;
        /**
         * Null until set; the stored reference is the caller's list, and every element must be
         * Serializable for the same reason as sltDetailList.
         */
        private List<InstallmentInfoListBean> installmentInfoList;
        /**
         * The field is named isActivePaying, but its accessors isActivePaying and setActivePaying
         * form the JavaBeans property activePaying, so tools that read fields and tools that read
         * accessors see different names.
         */
        private boolean isActivePaying;
        /**
         * canActivePay and isActivePaying are separate flags; setting one leaves the other
         * unchanged.
         */
        private boolean canActivePay;

        public String getSltAccountId() {
            return sltAccountId;
        }

        public void setSltAccountId(String sltAccountId) {
            this.sltAccountId = sltAccountId;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(String paymentType) {
            this.paymentType = paymentType;
        }

        public Object getRepaymentDay() {
            return repaymentDay;
        }

        public void setRepaymentDay(Object repaymentDay) {
            this.repaymentDay = repaymentDay;
        }

        public double getScheduleAmount() {
            return scheduleAmount;
        }

        public void setScheduleAmount(double scheduleAmount) {
            this.scheduleAmount = scheduleAmount;
        }

        public Object getBeginDateStr() {
            return beginDateStr;
        }

        public void setBeginDateStr(Object beginDateStr) {
            this.beginDateStr = beginDateStr;
        }

        public Object getEndDateStr() {
            return endDateStr;
        }

        public void setEndDateStr(Object endDateStr) {
            this.endDateStr = endDateStr;
        }

        public Object getDebitCardId() {
            return debitCardId;
        }

        public void setDebitCardId(Object debitCardId) {
            this.debitCardId = debitCardId;
        }

        public double getLoanAmount() {
            return loanAmount;
        }

        public void setLoanAmount(double loanAmount) {
            this.loanAmount = loanAmount;
        }

        public String getLoanDate() {
            return loanDate;
        }

        public void setLoanDate(String loanDate) {
            this.loanDate = loanDate;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public long getPaymentDueDate() {
            return paymentDueDate;
        }

        public void setPaymentDueDate(long paymentDueDate) {
            this.paymentDueDate = paymentDueDate;
        }

        public int getTransStatus() {
            return transStatus;
        }

        public void setTransStatus(int transStatus) {
            this.transStatus = transStatus;
        }

        public Object getInFreeInterestTime() {
            return inFreeInterestTime;
        }

        public void setInFreeInterestTime(Object inFreeInterestTime) {
            this.inFreeInterestTime = inFreeInterestTime;
        }

        public int getIsExemption() {
            return isExemption;
        }

        public void setIsExemption(int isExemption) {
            this.isExemption = isExemption;
        }

        public Object getBankCode() {
            return bankCode;
        }

        public void setBankCode(Object bankCode) {
            this.bankCode = bankCode;
        }

        public Object getCardBank() {
            return cardBank;
        }

        public void setCardBank(Object cardBank) {
            this.cardBank = cardBank;
        }

        public Object getCardNo() {
            return cardNo;
        }

        public void setCardNo(Object cardNo) {
            this.cardNo = cardNo;
        }

        public int getVbsBid() {
            return vbsBid;
        }

        public void setVbsBid(int vbsBid) {
            this.vbsBid = vbsBid;
        }

        public Object getInstallmentInfoEntity() {
            return installmentInfoEntity;
        }

        public void setInstallmentInfoEntity(Object installmentInfoEntity) {
            this.installmentInfoEntity = installmentInfoEntity;
        }

        public Object getContractNO() {
            return contractNO;
        }

        public void setContractNO(Object contractNO) {
            this.contractNO = contractNO;
        }

        public int getOperateFlag() {
            return operateFlag;
        }

        public void setOperateFlag(int operateFlag) {
            this.operateFlag = operateFlag;
        }

        public String getUpdatedDate() {
            return updatedDate;
        }

        public void setUpdatedDate(String updatedDate) {
            this.updatedDate = updatedDate;
        }

        public Object getInstallmentList() {
            return installmentList;
        }

        public void setInstallmentList(Object installmentList) {
            this.installmentList = installmentList;
        }

        public List<InstallmentInfoListBean> getInstallmentInfoList() {
            return installmentInfoList;
        }

        public void setInstallmentInfoList(List<InstallmentInfoListBean> installmentInfoList) {
            this.installmentInfoList = installmentInfoList;
        }

        public boolean isActivePaying() {
            return isActivePaying;
        }

        /**
         * Assigns without this. because the parameter name activePaying does not shadow the field
         * isActivePaying.
         */
        public void setActivePaying(boolean activePaying) {
            isActivePaying = activePaying;
        }

        public boolean isCanActivePay() {
            return canActivePay;
        }

        public void setCanActivePay(boolean canActivePay) {
            this.canActivePay = canActivePay;
        }

        /**
         * Static and Serializable for the same reasons as SltDetailListBean; its instances live in
         * a detail entry's installmentInfoList.
         */
        public static class InstallmentInfoListBean implements Serializable{

            /**
             * Ids here are ints, so an id that was never set reads as 0, not null.
             */
            private int installmentId;
            private int sltAccountId;
            private int loanPeriodNo;
            /**
             * scheduleAmount, capitalAmount and realRepayAmount are doubles defaulting to 0.0,
             * while dueAmount is an Object that must be cast before any arithmetic.
             */
            private double scheduleAmount;
            private double capitalAmount;
            private int repayStatus;
            private Object dueAmount;
            /**
             * monthDeductDate (Object) and monthDeductDateStr (String) are independent fields;
             * setting one does not fill in the other.
             */
            private Object monthDeductDate;
            private String monthDeductDateStr;
            /**
             * advClearLoan is an int, not a boolean, so any int value is stored as given.
             */
            private int advClearLoan;
            private String createDate;
            private String updateDate;
            /**
             * orgInstallmentId, flag and children are untyped, so a wrong cast on their values
             * fails with ClassCastException at runtime.
             */
            private Object orgInstallmentId;
            private double realRepayAmount;
            private Object flag;
            private Object children;

            public int getInstallmentId() {
                return installmentId;
            }

            public void setInstallmentId(int installmentId) {
                this.installmentId = installmentId;
            }

            public int getSltAccountId() {
                return sltAccountId;
            }

            public void setSltAccountId(int sltAccountId) {
                this.sltAccountId = sltAccountId;
            }

            public int getLoanPeriodNo() {
                return loanPeriodNo;
            }

            public void setLoanPeriodNo(int loanPeriodNo) {
                this.loanPeriodNo = loanPeriodNo;
            }

            public double getScheduleAmount() {
                return scheduleAmount;
            }

            public void setScheduleAmount(double scheduleAmount) {
                this.scheduleAmount = scheduleAmount;
            }

            public double getCapitalAmount() {
                return capitalAmount;
            }

            public void setCapitalAmount(double capitalAmount) {
                this.capitalAmount = capitalAmount;
            }

            public int getRepayStatus() {
                return repayStatus;
            }

            public void setRepayStatus(int repayStatus) {
                this.repayStatus = repayStatus;
            }

            public Object getDueAmount() {
                return dueAmount;
            }

            public void setDueAmount(Object dueAmount) {
                this.dueAmount = dueAmount;
            }

            public Object getMonthDeductDate() {
                return monthDeductDate;
            }

            public void setMonthDeductDate(Object monthDeductDate) {
                this.monthDeductDate = monthDeductDate;
            }

            public String getMonthDeductDateStr() {
                return monthDeductDateStr;
            }

            public void setMonthDeductDateStr(String monthDeductDateStr) {
                this.monthDeductDateStr = monthDeductDateStr;
            }

            public int getAdvClearLoan() {
                return advClearLoan;
            }

            public void setAdvClearLoan(int advClearLoan) {
                this.advClearLoan = advClearLoan;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getUpdateDate() {
                return updateDate;
            }

            public void setUpdateDate(String updateDate) {
                this.updateDate = updateDate;
            }

            public Object getOrgInstallmentId() {
                return orgInstallmentId;
            }

            public void setOrgInstallmentId(Object orgInstallmentId) {
                this.orgInstallmentId = orgInstallmentId;
            }

            public double getRealRepayAmount() {
                return realRepayAmount;
            }

            public void setRealRepayAmount(double realRepayAmount) {
                this.realRepayAmount = realRepayAmount;
            }

            public Object getFlag() {
                return flag;
            }

            public void setFlag(Object flag) {
                this.flag = flag;
            }

            public Object getChildren() {
                return children;
            }

            public void setChildren(Object children) {
                this.children = children;
            }
        }
    }

}
