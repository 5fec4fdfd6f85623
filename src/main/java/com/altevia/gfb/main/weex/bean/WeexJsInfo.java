/*
 * Describes one Weex JS entry, made up of an id, a URL, an MD5, an Android version and a boolean
 * flag, and moves it between components as a Parcelable. writeToParcel fixes the Parcel layout,
 * and the Parcel constructor mirrors it field for field.
 */
package com.altevia.gfb.main.weex.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WeexJsInfo implements Parcelable {
    /**
     * weex js文件目录名
     */
    public static final String WEEK_DIR = "weexJs";
    private String androidVer;
    private boolean flag;
    private String id;
    private String url;
    private String md5;

    /**
     * Reads and writes the androidVer field. The accessor pair is named ver, and toString also
     * labels the value ver.
     */
    public String getVer() {
        return androidVer;
    }

    public void setVer(String ver) {
        this.androidVer = ver;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }


    public WeexJsInfo() {
    }

    @Override
    public String toString() {
        return "WeexJsInfo{" +
                "ver='" + androidVer + '\'' +
                ", flag=" + flag +
                ", id='" + id + '\'' +
                ", url='" + url + '\'' +
                ", md5='" + md5 + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as byte 1 for true and 0 for false. Fields go out as flag, id,
        // url, md5, androidVer, which is not their declaration order, so the constructor must keep
        // this same sequence.
        dest.writeByte(this.flag ? (byte) 1 : (byte) 0);
        dest.writeString(this.id);
        dest.writeString(this.url);
        dest.writeString(this.md5);
        dest.writeString(this.androidVer);
    }

    protected WeexJsInfo(Parcel in) {
        // Any nonzero byte reads as true.
        this.flag = in.readByte() != 0;
        this.id = in.readString();
        this.url = in.readString();
        this.md5 = in.readString();
        this.androidVer = in.readString();
    }

    public static final Parcelable.Creator<WeexJsInfo> CREATOR = new Parcelable.Creator<WeexJsInfo>() {
        @Override
        public WeexJsInfo createFromParcel(Parcel source) {
            return new WeexJsInfo(source);
        }

        @Override
        public WeexJsInfo[] newArray(int size) {
            return new WeexJsInfo[size];
        }
    };
}
