package com.altevia.gfb.data.remote.model.resp;

/**
 * 提现合同保存结果: id is the contract number.
 */
public class RespWithdrawSavedContract {
    /**
     * The id is kept as a String, so leading zeros in the contract number survive.
     */
    private String id;

    public String getId() {
        return id;
    }
}
