/*
 * Holds one display message read from a displayInfo key; an instance built by its constructor and
 * never set returns an empty string, not null.
 */
package com.altevia.gfb.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 错误信息
 */
public class ErrDataInfo {
    @Expose
    @SerializedName("displayInfo")
    String displayInfo = "";

    public String getDisplayInfo() {
        return displayInfo;
    }

    public void setDisplayInfo(String displayInfo) {
        this.displayInfo = displayInfo;
    }
}
