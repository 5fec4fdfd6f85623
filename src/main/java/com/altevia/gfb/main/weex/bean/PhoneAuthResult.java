/*
 * Wraps one authState string as a Parcelable so it can be passed between components.
 */
package com.altevia.gfb.main.weex.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PhoneAuthResult implements Parcelable {

    public String authState;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.authState);
    }

    public PhoneAuthResult() {
    }

    /**
     * Reads the single string that writeToParcel writes, so the two sides must change together.
     */
    protected PhoneAuthResult(Parcel in) {
        this.authState = in.readString();
    }

    /**
     * The platform uses this factory to recreate instances from a Parcel.
     */
    public static final Parcelable.Creator<PhoneAuthResult> CREATOR = new Parcelable.Creator<PhoneAuthResult>() {
        @Override
        public PhoneAuthResult createFromParcel(Parcel source) {
            return new PhoneAuthResult(source);
        }

        @Override
        public PhoneAuthResult[] newArray(int size) {
            return new PhoneAuthResult[size];
        }
    };
}
