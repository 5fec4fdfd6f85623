/*
 * Holds a push id and an operation type as a LitePal record; extending DataSupport lets LitePal
 * save and query its instances.
 */
package com.altevia.gfb.data.local.model;

import org.litepal.crud.DataSupport;

public class MessageStatus extends DataSupport {

    private int pushId;
    private String operaterType;
    private char status;

    /**
     * status is not set here and keeps the default char value.
     */
    public MessageStatus(int pushId, String operaterType) {
        this.pushId = pushId;
        this.operaterType = operaterType;
    }

    public int getPushId() {
        return pushId;
    }

    public void setPushId(int pushId) {
        this.pushId = pushId;
    }

    public String getOperaterType() {
        return operaterType;
    }

    public void setOperaterType(String operaterType) {
        this.operaterType = operaterType;
    }

}
