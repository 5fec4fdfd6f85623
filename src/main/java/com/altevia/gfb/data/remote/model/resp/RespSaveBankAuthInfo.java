package com.altevia.gfb.data.remote.model.resp;

/**
 * 银行卡认证保存结果 (customer/saveInformationBank).
 */
public class RespSaveBankAuthInfo extends RespSaveIdentityApprove {
}
