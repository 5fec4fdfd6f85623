/*
 * Bundles a URL with a string-to-string parameter map as a Parcelable. The map is written as a
 * count followed by key/value pairs.
 */
package com.altevia.gfb.main.weex.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class WXCommon implements Parcelable {

    public String url;
    public Map<String, String> params;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeInt(this.params.size());
        for (Map.Entry<String, String> entry : this.params.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }

    public WXCommon() {
    }

    protected WXCommon(Parcel in) {
        this.url = in.readString();
        int paramSize = in.readInt();
        // Rebuilds the entries into a HashMap sized from the count. For example, a count of 2
        // reads four strings as key, value, key, value, and an empty map round-trips as a count of
        // 0.
        this.params = new HashMap<String, String>(paramSize);
        for (int i = 0; i < paramSize; i++) {
            String key = in.readString();
            String value = in.readString();
            this.params.put(key, value);
        }
    }

    public static final Parcelable.Creator<WXCommon> CREATOR = new Parcelable.Creator<WXCommon>() {
        @Override
        public WXCommon createFromParcel(Parcel source) {
            return new WXCommon(source);
        }

        @Override
        public WXCommon[] newArray(int size) {
            return new WXCommon[size];
        }
    };
}
