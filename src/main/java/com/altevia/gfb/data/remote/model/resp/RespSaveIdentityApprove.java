package com.altevia.gfb.data.remote.model.resp;

/**
 * 认证信息保存结果; creditChanged tells the credit line changed.
 */
public class RespSaveIdentityApprove {
    /**
     * Also inherited by RespSaveBankAuthInfo, so both save calls report the same flag.
     */
    private boolean creditChanged;

    public boolean isCreditChanged() {
        return creditChanged;
    }
}
