/*
 * Withdrawal info request for one sltAccountId, plus ReqCommon's fields.
 */
package com.altevia.gfb.data.remote.model.req;

/**
 * 单笔提现信息.
 */
public class ReqSingleWithdrawInfo extends ReqCommon {
    private String sltAccountId;

    public void setSltAccountId(String sltAccountId) {
        this.sltAccountId = sltAccountId;
    }
}
