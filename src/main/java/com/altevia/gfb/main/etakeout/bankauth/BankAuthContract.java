/*
 * Pairs a view, built on the identity base view, that shows the initial bank auth data with
 * actions that load that data and submit the filled-in request.
 */
package com.altevia.gfb.main.etakeout.bankauth;

import com.altevia.gfb.data.remote.model.req.ReqBankAuthInfo;
import com.altevia.gfb.data.remote.model.resp.RespInitBankAuthInfo;
import com.altevia.gfb.main.base.Presenter;
import com.altevia.gfb.main.etakeout.identity.IdentityContract;

/**
 * 提现银行卡授权认证
 */

public interface BankAuthContract {
    interface BankAuthView extends IdentityContract.BaseIdentityView<BankAuthActions>{
        void showBankAuthInfo(RespInitBankAuthInfo body);
    }

    interface BankAuthActions extends Presenter{
        //初始化
        void loadInitInfo();
        //提现银行卡授权认证
        void submitBankAuth(ReqBankAuthInfo bankAuthInfo);
    }
}
