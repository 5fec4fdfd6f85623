/*
 * Carries two emergency contacts, each with a name, mobile number and relationship, together with
 * a customer number and an auth token. It stands alone rather than extending ReqCommon.
 */
package com.altevia.gfb.data.remote.model.req;

import com.google.gson.annotations.SerializedName;

public class ReqSaveContact {
    /**
     * Although the field is named token, it is sent under the key x-auth-token, so getToken
     * returns the auth token, not a contact value.
     */
    @SerializedName("x-auth-token")
    private String token;
    private String customerId;
    /**
     * Contacts are stored as two parallel groups of three fields each. A third contact would need
     * three new fields and accessors.
     */
    private String contactOneName;
    private String contactOneMobile;
    /**
     * Relationships are free strings here, with no list of allowed codes, so their meaning is
     * settled between the caller and the server.
     */
    private String contactOneRela;
    private String contactTwoName;
    /**
     * Contact two declares its relationship before its mobile number, the reverse of contact one.
     * This changes only the order of the fields, not their keys.
     */
    private String contactTwoRela;
    private String contactTwoMobile;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getContactOneName() {
        return contactOneName;
    }

    public void setContactOneName(String contactOneName) {
        this.contactOneName = contactOneName;
    }

    public String getContactOneMobile() {
        return contactOneMobile;
    }

    public void setContactOneMobile(String contactOneMobile) {
        this.contactOneMobile = contactOneMobile;
    }

    public String getContactOneRela() {
        return contactOneRela;
    }

    public void setContactOneRela(String contactOneRela) {
        this.contactOneRela = contactOneRela;
    }

    public String getContactTwoName() {
        return contactTwoName;
    }

    public void setContactTwoName(String contactTwoName) {
        this.contactTwoName = contactTwoName;
    }

    public String getContactTwoRela() {
        return contactTwoRela;
    }

    public void setContactTwoRela(String contactTwoRela) {
        this.contactTwoRela = contactTwoRela;
    }

    public String getContactTwoMobile() {
        return contactTwoMobile;
    }

    public void setContactTwoMobile(String contactTwoMobile) {
        this.contactTwoMobile = contactTwoMobile;
    }
}
