/*
 * Carrier-auth setup reply, made Parcelable so it can travel in an Intent. The Parcel constructor
 * and writeToParcel must handle the same eight fields in the same order: six strings (code, msg,
 * token, website, ttl, vcode), then the two flags as one byte each. CREATOR rebuilds instances
 * through the protected constructor.
 */
package com.altevia.gfb.data.remote.model.resp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 运营商认证初始化结果 (mobile/init); code "0000" is success, ttl the SMS countdown in seconds.
 */
public class RespPhoneAuthInit implements Parcelable {
    private String code;
    private String msg;
    private String token;
    private String website;
    /**
     * A count of seconds held as a String, so it must be converted before it is used as a number.
     */
    private String ttl;
    private String vcode;
    private boolean needPhoneVerifyCode;
    private boolean needGraphicalVerifyCode;

    public RespPhoneAuthInit() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding or moving a field on only one side
     * shifts every later read and corrupts the rebuilt object.
     */
    protected RespPhoneAuthInit(Parcel in) {
        code = in.readString();
        msg = in.readString();
        token = in.readString();
        website = in.readString();
        ttl = in.readString();
        vcode = in.readString();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        needPhoneVerifyCode = in.readByte() != 0;
        needGraphicalVerifyCode = in.readByte() != 0;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }

    public String getWebsite() {
        return website;
    }

    public String getTtl() {
        return ttl;
    }

    public String getVcode() {
        return vcode;
    }

    public boolean isNeedPhoneVerifyCode() {
        return needPhoneVerifyCode;
    }

    public boolean isNeedGraphicalVerifyCode() {
        return needGraphicalVerifyCode;
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
        dest.writeString(token);
        dest.writeString(website);
        dest.writeString(ttl);
        dest.writeString(vcode);
        dest.writeByte((byte) (needPhoneVerifyCode ? 1 : 0));
        dest.writeByte((byte) (needGraphicalVerifyCode ? 1 : 0));
    }

    public static final Creator<RespPhoneAuthInit> CREATOR = new Creator<RespPhoneAuthInit>() {
        @Override
        public RespPhoneAuthInit createFromParcel(Parcel in) {
            return new RespPhoneAuthInit(in);
        }

        @Override
        public RespPhoneAuthInit[] newArray(int size) {
            return new RespPhoneAuthInit[size];
        }
    };
}
