/*
 * Signature body that is serialized to JSON by Gson and can also be passed between components as a
 * Parcelable. writeToParcel writes the eight strings in a fixed order and the Parcel constructor,
 * called by CREATOR, reads them back in that same order. It does not extend ReqCommon, so it
 * declares its own x-auth-token key.
 */
package com.altevia.gfb.data.remote.model.req;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 签名合同; Parcelable, it travels in the Intent of SignatureActivity.
 */
public class ReqSignature implements Parcelable {
    @SerializedName("x-auth-token")
    private String token;
    private String mobile;
    private String customerId;
    private String realName;
    private String sltAccountId;
    private String signatureType;
    private String desc;
    private String signature64;

    public ReqSignature() {
    }

    /**
     * Reads must follow writeToParcel's order exactly; swapping two lines silently swaps the
     * fields' values.
     */
    protected ReqSignature(Parcel in) {
        token = in.readString();
        mobile = in.readString();
        customerId = in.readString();
        realName = in.readString();
        sltAccountId = in.readString();
        signatureType = in.readString();
        desc = in.readString();
        signature64 = in.readString();
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSltAccountId(String sltAccountId) {
        this.sltAccountId = sltAccountId;
    }

    public void setSignatureType(String signatureType) {
        this.signatureType = signatureType;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSignature64(String signature64) {
        this.signature64 = signature64;
    }

    /**
     * 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(token);
        dest.writeString(mobile);
        dest.writeString(customerId);
        dest.writeString(realName);
        dest.writeString(sltAccountId);
        dest.writeString(signatureType);
        dest.writeString(desc);
        dest.writeString(signature64);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<ReqSignature> CREATOR = new Creator<ReqSignature>() {
        @Override
        public ReqSignature createFromParcel(Parcel in) {
            return new ReqSignature(in);
        }

        @Override
        public ReqSignature[] newArray(int size) {
            return new ReqSignature[size];
        }
    };
}
