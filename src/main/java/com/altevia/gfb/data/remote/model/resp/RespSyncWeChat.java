/*
 * Reply to the WeChat account sync, carrying only a token that callers can read.
 */
package com.altevia.gfb.data.remote.model.resp;

/**
 * 同步微信账户结果.
 */
public class RespSyncWeChat {
    private String token;

    public String getToken() {
        return token;
    }
}
