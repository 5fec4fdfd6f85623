/*
 * Identity verification setup reply holding the credit channel the server chose and a nested
 * customer with identity, name, status and mobile-auth fields. The static helper compares a
 * channel string against the org constant so callers can tell the organisation check from the
 * credit report path. Only the customer status can be changed after parsing.
 */
package com.altevia.gfb.data.remote.model.resp;

import android.text.TextUtils;

/**
 * 身份认证信息 (customer/initIdentityInfo).
 */
public class RespIdentityCard {
    /**
     * Credit channel of an organisation credit check (bank card auth instead of the credit report).
     */
    public static final String ORG_CREDIT_CHANNEL = "org";

    private String creditChannel;
    private CustomerBean customer;

    public String getCreditChannel() {
        return creditChannel;
    }

    public CustomerBean getCustomer() {
        return customer;
    }

    /**
     * TextUtils.equals treats a null channel as unequal to the constant, so a missing channel
     * returns false rather than throwing.
     */
    public static boolean isOrgCreditInvestigation(String creditChannel) {
        return TextUtils.equals(ORG_CREDIT_CHANNEL, creditChannel);
    }

    public static class CustomerBean {
        private String identityNo;
        private String realName;
        private String status;
        private String mobileAuthFlag;
        private String mobileAuthStatus;

        public String getIdentityNo() {
            return identityNo;
        }

        public String getRealName() {
            return realName;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getMobileAuthFlag() {
            return mobileAuthFlag;
        }

        public String getMobileAuthStatus() {
            return mobileAuthStatus;
        }
    }
}
