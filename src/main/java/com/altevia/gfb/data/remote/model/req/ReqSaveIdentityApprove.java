/*
 * Identity submission body with id number, real name and apply type, plus ReqCommon's token and
 * mobile.
 */
package com.altevia.gfb.data.remote.model.req;

/**
 * 保存身份信息 (customer/saveBasicInfo).
 */
public class ReqSaveIdentityApprove extends ReqCommon {
    private String customerId;
    private String identityNo;
    private String realName;
    private String creditApplyType;

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setIdentityNo(String identityNo) {
        this.identityNo = identityNo;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setCreditApplyType(String creditApplyType) {
        this.creditApplyType = creditApplyType;
    }
}
