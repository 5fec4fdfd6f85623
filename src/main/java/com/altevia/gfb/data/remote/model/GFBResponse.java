package com.altevia.gfb.data.remote.model;

/**
 * 服务端统一返回结构: {"status":"1"|..., "msg":..., "data":...}
 * On a non-"1" status GFBResponseConverter keeps the raw "data" as a string (ofDataString).
 */
public class GFBResponse<T> {

    private String status;
    private String msg;
    private T data;
    /**
     * Not a JSON key: filled by GFBResponseConverter only.
     */
    private transient String dataString;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    /**
     * Returns null unless GFBResponseConverter set the value.
     */
    public String ofDataString() {
        return dataString;
    }

    public void setDataString(String dataString) {
        this.dataString = dataString;
    }
}
