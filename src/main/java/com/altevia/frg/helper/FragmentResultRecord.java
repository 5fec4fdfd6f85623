/*
 * Parcelable holder for a request code, a result code that defaults to 0, and an optional Bundle
 * of extras. It can be written into a Parcel and rebuilt later through CREATOR.
 */
package com.altevia.frg.helper;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 存储 startForResult 的请求码 和 结果码
 */

public class FragmentResultRecord implements Parcelable {
    public int requestCode;
    public int resultCode = 0;
    public Bundle extras;

    public FragmentResultRecord() {
    }

    protected FragmentResultRecord(Parcel in) {
        // Fields are read in the same order writeToParcel writes them: request code, result code,
        // then extras. Changing one side without the other corrupts the rebuilt record.
        requestCode = in.readInt();
        resultCode = in.readInt();
        extras = in.readBundle();
    }

    public static final Creator<FragmentResultRecord> CREATOR = new Creator<FragmentResultRecord>() {
        @Override
        public FragmentResultRecord createFromParcel(Parcel in) {
            return new FragmentResultRecord(in);
        }

        @Override
        public FragmentResultRecord[] newArray(int size) {
            return new FragmentResultRecord[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(requestCode);
        parcel.writeInt(resultCode);
        parcel.writeBundle(extras);
    }
}
