/*
 * Holds four independent values behind plain getters and setters: a boolean that defaults to
 * false, an untyped status and two Strings. Setting operationResult does not change
 * operationStatus or displayInfo, so readers must check each field they rely on, and unlike
 * RespBill this class is not Serializable.
 */
package com.altevia.gfb.data.remote.model.resp;

public class RespBioAssay {

    private String facepairStr;
    private boolean operationResult;
    private Object operationStatus;
    private String displayInfo;

    public String getFacepairStr() {
        return facepairStr;
    }

    public void setFacepairStr(String facepairStr) {
        this.facepairStr = facepairStr;
    }

    public boolean isOperationResult() {
        return operationResult;
    }

    public void setOperationResult(boolean operationResult) {
        this.operationResult = operationResult;
    }

    public Object getOperationStatus() {
        return operationStatus;
    }

    public void setOperationStatus(Object operationStatus) {
        this.operationStatus = operationStatus;
    }

    public String getDisplayInfo() {
        return displayInfo;
    }

    public void setDisplayInfo(String displayInfo) {
        this.displayInfo = displayInfo;
    }
}
