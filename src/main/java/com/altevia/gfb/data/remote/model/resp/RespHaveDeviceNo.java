/*
 * Wraps a single int flag with one getter and setter; when unset it reads 0.
 */
package com.altevia.gfb.data.remote.model.resp;

public class RespHaveDeviceNo {

    private int isHaveDiviceNo;

    public int getIsHaveDiviceNo() {
        return isHaveDiviceNo;
    }

    public void setIsHaveDiviceNo(int isHaveDiviceNo) {
        this.isHaveDiviceNo = isHaveDiviceNo;
    }
}
