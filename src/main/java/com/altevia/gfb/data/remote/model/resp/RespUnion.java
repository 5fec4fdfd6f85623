/*
 * Models the reply to a card-binding request: a result code, description, token value and raw
 * result string, plus two untyped Object fields whose content depends on the result code, as their
 * comments state. The nested Result class, with its chain from Result to PBean to
 * DisplayCardInfoBean to RulesBean, describes a structured result. The outer result field is a
 * String, not a Result, so no field links the two shapes. Apart from
 * DisplayCardInfoBean.isCreditCard, every method is a getter or setter that stores or returns a
 * value unchanged.
 */
package com.altevia.gfb.data.remote.model.resp;

import android.text.TextUtils;

/**
 * 银联绑卡，发送验证码
 */


public class RespUnion {

    /**
     * resultCode is a String, so codes such as 6010 and 10000 from the field comments must be
     * matched as text, for example "6010".equals(resultCode), not as integers.
     */
    private String resultCode;
    private String description;
    private String tokenValue;
    /**
     * Holds the result as a raw String; reading it as the nested Result type needs a separate
     * parse.
     */
    private String result;
    // verCodeBase64：当返回码为6010时，该内容格式为图片的base64编码
    private Object verCodeBase64;
    // unionPayCardDetail：当返回值为10000时，该内容格式为已绑定的银行卡信息
    private Object unionPayCardDetail;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTokenValue() {
        return tokenValue;
    }

    public void setTokenValue(String tokenValue) {
        this.tokenValue = tokenValue;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Returns Object, so callers need an instanceof check before casting; a wrong cast fails with
     * ClassCastException at the call site.
     */
    public Object getVerCodeBase64() {
        return verCodeBase64;
    }

    public void setVerCodeBase64(Object verCodeBase64) {
        this.verCodeBase64 = verCodeBase64;
    }

    /**
     * Works the same way as getVerCodeBase64: it returns whatever was stored, or null when nothing
     * was set.
     */
    public Object getUnionPayCardDetail() {
        return unionPayCardDetail;
    }

    public void setUnionPayCardDetail(Object unionPayCardDetail) {
        this.unionPayCardDetail = unionPayCardDetail;
    }


    /**
     * Groups the short-keyed fields of a structured result. Only p has a concrete type; l is an
     * untyped Object and the rest are Strings, and each is null until set.
     */
    public static class Result {
        // field names are the short keys of the result JSON
        private String s;
        private String m;
        private String r;
        /**
         * p is the only way into the card-detail tree, and its getter returns null when nothing
         * was set, so callers walking p, displayCardInfo and rules need a null check at each step.
         */
        private PBean p;
        /**
         * Untyped, so a reader must check its runtime class before use.
         */
        private Object l;
        private String t;

        public String getR() {
            return r;
        }

        public void setR(String r) {
            this.r = r;
        }

        public String getM() {
            return m;
        }

        public void setM(String m) {
            this.m = m;
        }

        public PBean getP() {
            return p;
        }

        public void setP(PBean p) {
            this.p = p;
        }

        public String getT() {
            return t;
        }

        public void setT(String t) {
            this.t = t;
        }

        public String getS() {
            return s;
        }

        public void setS(String s) {
            this.s = s;
        }

        public Object getL() {
            return l;
        }

        public void setL(Object l) {
            this.l = l;
        }


        /**
         * Pairs a user-info bean with display-card details; either one may be null when unset.
         */
        public static class PBean {

            private UserInfoBean userInfo;
            private DisplayCardInfoBean displayCardInfo;

            /**
             * Returns null until setDisplayCardInfo is called; isCreditCard and the other card
             * accessors are on the returned bean.
             */
            public DisplayCardInfoBean getDisplayCardInfo() {
                return displayCardInfo;
            }

            public void setDisplayCardInfo(DisplayCardInfoBean displayCardInfo) {
                this.displayCardInfo = displayCardInfo;
            }

            public UserInfoBean getUserInfo() {
                return userInfo;
            }

            public void setUserInfo(UserInfoBean userInfo) {
                this.userInfo = userInfo;
            }

            /**
             * Declares no fields or methods, so an instance holds no data beyond whether it is
             * present or null.
             */
            public static class UserInfoBean {
            }

            /**
             * Describes one card for display: bank and card numbers in raw and display forms, the
             * card type, holder credentials, agreement and payment flags, a rules bean and a
             * promotion bean. Several fields are untyped Objects, and every boolean defaults to
             * false.
             */
            public static class DisplayCardInfoBean {

                /**
                 * agreementDesc, agreementType, bankPhoneNumber, buttonStyle and merchantCtrl are
                 * untyped Objects; their getters return the stored value as is, and callers must
                 * cast it.
                 */
                private Object agreementDesc;
                private Object agreementType;
                private String bankName;
                private String bankNo;
                private Object bankPhoneNumber;
                private Object buttonStyle;
                private String cardNumber;
                /**
                 * Kept apart from cardNumber; setting one does not update the other.
                 */
                private String cardNumberDisplay;
                /**
                 * Read by isCreditCard, so any change in the stored spelling changes that method's
                 * answer.
                 */
                private String cardType;
                private String cardTypeDisplay;
                private String credentialNo;
                private String credentialType;
                private Object merchantCtrl;
                private String payType;
                private String phoneNumberDisplay;
                private PromotionSupportBean promotionSupport;
                private String realName;
                /**
                 * Each boolean here reads false when never set, so isRestrictPay,
                 * isSupportInstalment and the other flag getters return false on a bean that was
                 * never filled in.
                 */
                private boolean restrictPay;
                private RulesBean rules;
                private boolean showCCBAggrement;
                private boolean showMerchantAgreement;
                private String smsType;
                private boolean supportInstalment;
                private boolean useMemorizedCard;


                /**
                 * Uses TextUtils.equals, which accepts null: when cardType is null it returns
                 * false instead of throwing. The match is exact and case-sensitive, so
                 * "CreditCard" gives true, while "creditcard" or "CREDITCARD" give false.
                 */
                public boolean isCreditCard() {
                    return TextUtils.equals(cardType, "CreditCard");
                }

                public String getBankName() {
                    return bankName;
                }

                public void setBankName(String bankName) {
                    this.bankName = bankName;
                }

                public String getCardNumber() {
                    return cardNumber;
                }

                public void setCardNumber(String cardNumber) {
                    this.cardNumber = cardNumber;
                }

                /**
                 * payType and smsType are plain Strings with no checks, and values are stored
                 * exactly as given.
                 */
                public String getPayType() {
                    return payType;
                }

                public void setPayType(String payType) {
                    this.payType = payType;
                }

                public String getPhoneNumberDisplay() {
                    return phoneNumberDisplay;
                }

                public void setPhoneNumberDisplay(String phoneNumberDisplay) {
                    this.phoneNumberDisplay = phoneNumberDisplay;
                }

                public String getCardNumberDisplay() {
                    return cardNumberDisplay;
                }

                public void setCardNumberDisplay(String cardNumberDisplay) {
                    this.cardNumberDisplay = cardNumberDisplay;
                }

                public String getBankNo() {
                    return bankNo;
                }

                public void setBankNo(String bankNo) {
                    this.bankNo = bankNo;
                }

                public String getSmsType() {
                    return smsType;
                }

                public void setSmsType(String smsType) {
                    this.smsType = smsType;
                }

                public String getCardTypeDisplay() {
                    return cardTypeDisplay;
                }

                public void setCardTypeDisplay(String cardTypeDisplay) {
                    this.cardTypeDisplay = cardTypeDisplay;
                }

                /**
                 * Returns the raw type string; isCreditCard is the only test built on it here.
                 */
                public String getCardType() {
                    return cardType;
                }

                public void setCardType(String cardType) {
                    this.cardType = cardType;
                }

                /**
                 * Returns the nested rules bean or null; its flags mean something only once set,
                 * because unset flags read false.
                 */
                public RulesBean getRules() {
                    return rules;
                }

                public void setRules(RulesBean rules) {
                    this.rules = rules;
                }

                public Object getAgreementType() {
                    return agreementType;
                }

                public void setAgreementType(Object agreementType) {
                    this.agreementType = agreementType;
                }

                public Object getAgreementDesc() {
                    return agreementDesc;
                }

                public void setAgreementDesc(Object agreementDesc) {
                    this.agreementDesc = agreementDesc;
                }

                public Object getMerchantCtrl() {
                    return merchantCtrl;
                }

                public void setMerchantCtrl(Object merchantCtrl) {
                    this.merchantCtrl = merchantCtrl;
                }

                public boolean isShowCCBAggrement() {
                    return showCCBAggrement;
                }

                public void setShowCCBAggrement(boolean showCCBAggrement) {
                    this.showCCBAggrement = showCCBAggrement;
                }

                public boolean isShowMerchantAgreement() {
                    return showMerchantAgreement;
                }

                public void setShowMerchantAgreement(boolean showMerchantAgreement) {
                    this.showMerchantAgreement = showMerchantAgreement;
                }

                public Object getBankPhoneNumber() {
                    return bankPhoneNumber;
                }

                public void setBankPhoneNumber(Object bankPhoneNumber) {
                    this.bankPhoneNumber = bankPhoneNumber;
                }

                public boolean isRestrictPay() {
                    return restrictPay;
                }

                public void setRestrictPay(boolean restrictPay) {
                    this.restrictPay = restrictPay;
                }

                public String getRealName() {
                    return realName;
                }

                public void setRealName(String realName) {
                    this.realName = realName;
                }

                public String getCredentialNo() {
                    return credentialNo;
                }

                public void setCredentialNo(String credentialNo) {
                    this.credentialNo = credentialNo;
                }

                public String getCredentialType() {
                    return credentialType;
                }

                public void setCredentialType(String credentialType) {
                    this.credentialType = credentialType;
                }

                public Object getButtonStyle() {
                    return buttonStyle;
                }

                public void setButtonStyle(Object buttonStyle) {
                    this.buttonStyle = buttonStyle;
                }

                public boolean isSupportInstalment() {
                    return supportInstalment;
                }

                public void setSupportInstalment(boolean supportInstalment) {
                    this.supportInstalment = supportInstalment;
                }

                public boolean isUseMemorizedCard() {
                    return useMemorizedCard;
                }

                public void setUseMemorizedCard(boolean useMemorizedCard) {
                    this.useMemorizedCard = useMemorizedCard;
                }

                /**
                 * Returns a PromotionSupportBean, which declares no members, so only whether it is
                 * null can be read from it.
                 */
                public PromotionSupportBean getPromotionSupport() {
                    return promotionSupport;
                }

                public void setPromotionSupport(PromotionSupportBean promotionSupport) {
                    this.promotionSupport = promotionSupport;
                }

                public static class PromotionSupportBean {
                }

                /**
                 * Eight independent boolean flags, each false until its setter is called. No
                 * method combines them, so any all-of or any-of logic over them belongs to the
                 * caller.
                 */
                public static class RulesBean {

                    private boolean cardNo;
                    private boolean mobile;
                    private boolean smsCode;
                    private boolean expire;
                    private boolean cvn2;
                    private boolean credential;
                    private boolean name;
                    private boolean password;

                    public boolean isCardNo() {
                        return cardNo;
                    }

                    public void setCardNo(boolean cardNo) {
                        this.cardNo = cardNo;
                    }

                    public boolean isMobile() {
                        return mobile;
                    }

                    public void setMobile(boolean mobile) {
                        this.mobile = mobile;
                    }

                    public boolean isSmsCode() {
                        return smsCode;
                    }

                    public void setSmsCode(boolean smsCode) {
                        this.smsCode = smsCode;
                    }

                    public boolean isExpire() {
                        return expire;
                    }

                    public void setExpire(boolean expire) {
                        this.expire = expire;
                    }

                    public boolean isCvn2() {
                        return cvn2;
                    }

                    public void setCvn2(boolean cvn2) {
                        this.cvn2 = cvn2;
                    }

                    public boolean isCredential() {
                        return credential;
                    }

                    public void setCredential(boolean credential) {
                        this.credential = credential;
                    }

                    public boolean isName() {
                        return name;
                    }

                    public void setName(boolean name) {
                        this.name = name;
                    }

                    public boolean isPassword() {
                        return password;
                    }

                    /**
                     * Like every flag in RulesBean, name and password hold only true or false,
                     * never a text value.
                     */
                    public void setPassword(boolean password) {
                        this.password = password;
                    }
                }
            }
        }
    }
}
