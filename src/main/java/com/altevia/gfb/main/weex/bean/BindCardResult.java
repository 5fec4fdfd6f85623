/*
 * Carries a bank card's name, number and bank code between components as a Parcelable.
 * writeToParcel and the Parcel constructor, which is reached through CREATOR, must handle the
 * three strings in the same order.
 */
package com.altevia.gfb.main.weex.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BindCardResult implements Parcelable {
    public String cardName;
    public String cardNo;
    public String bankCode;

    public BindCardResult(String cardName, String cardNo, String bankCode) {
        this.cardName = cardName;
        this.cardNo = cardNo;
        this.bankCode = bankCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cardName);
        dest.writeString(this.cardNo);
        dest.writeString(this.bankCode);
    }

    public BindCardResult() {
    }

    /**
     * Reads cardName, cardNo and bankCode in exactly the order writeToParcel writes them.
     * Reordering either side would silently swap the values.
     */
    protected BindCardResult(Parcel in) {
        this.cardName = in.readString();
        this.cardNo = in.readString();
        this.bankCode = in.readString();
    }

    /**
     * The platform uses this to rebuild single instances or arrays from a Parcel.
     */
    public static final Parcelable.Creator<BindCardResult> CREATOR = new Parcelable.Creator<BindCardResult>() {
        @Override
        public BindCardResult createFromParcel(Parcel source) {
            return new BindCardResult(source);
        }

        @Override
        public BindCardResult[] newArray(int size) {
            return new BindCardResult[size];
        }
    };
}
