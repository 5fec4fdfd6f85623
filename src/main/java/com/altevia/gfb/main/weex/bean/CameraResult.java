/*
 * Holds the file path of a taken photo and moves it between components as a Parcelable.
 */
package com.altevia.gfb.main.weex.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CameraResult implements Parcelable {
    private String picPath; //拍照后对应的图片存放路径
    private int type;

    public CameraResult() {
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor below reads back this single string, so both must change together
        // if more values are parceled.
        dest.writeString(this.picPath);
    }

    protected CameraResult(Parcel in) {
        this.picPath = in.readString();
    }

    /**
     * Lets the platform rebuild a CameraResult, or an array of them, from a Parcel.
     */
    public static final Parcelable.Creator<CameraResult> CREATOR = new Parcelable.Creator<CameraResult>() {
        @Override
        public CameraResult createFromParcel(Parcel source) {
            return new CameraResult(source);
        }

        @Override
        public CameraResult[] newArray(int size) {
            return new CameraResult[size];
        }
    };
}
