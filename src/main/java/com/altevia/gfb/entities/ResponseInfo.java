/*
 * Holds a status string and a message string read from the status and msg keys; getResCode and
 * getResMsg are aliases that read and write those same two public fields.
 */
package com.altevia.gfb.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 后台返回数据格式
 */
public class ResponseInfo {

    // msg返回的都是String的情况使用此实体类
    @Expose
    @SerializedName("status")
    public String status;
    @Expose
    @SerializedName("msg")
    public String msg;


    public String getResCode() {
        return status;
    }

    public void setResCode(String value) {
        this.status = value;
    }

    public String getResMsg() {
        return msg;
    }

    public void setResMsg(String value) {
        this.msg = value;
    }

}
