package com.altevia.gfb.data.remote.model.resp;

/**
 * 签名合同结果: the agreement id and its date, posted on EventBus.
 */
public class RespSignInfo {
    private String id;
    /**
     * The date is plain text; no format is enforced here.
     */
    private String date;

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }
}
