package com.altevia.gfb.data.remote.model.resp;

/**
 * Holds one String, sltAccountId, which is null until setSltAccountId stores a value.
 */
public class RespReloadContract {

    private String sltAccountId;

    public String getSltAccountId() {
        return sltAccountId;
    }

    public void setSltAccountId(String sltAccountId) {
        this.sltAccountId = sltAccountId;
    }
}
