/*
 * Groups the proxy flow's contracts. The presenter loads status or reauthorizes, and the view
 * answers with wallet launch, retry or skip callbacks that carry the home page info, or with an
 * integer result code.
 */
package com.altevia.gfb.main.etakeout;

import com.altevia.gfb.data.remote.model.resp.RespHomePageInfo;
import com.altevia.gfb.main.base.BaseView;
import com.altevia.gfb.main.base.Presenter;

public class EtakeContract {
        interface ProxyView extends BaseView<ProxyPresenter> {
            void onWalletLaunch(RespHomePageInfo resp);

            void onWalletRetry(RespHomePageInfo resp);

            void onWalletSkip(RespHomePageInfo resp);

            void onResult(int type);
        }

        interface ProxyPresenter extends Presenter{
            void loadStatus();

            void reauthorize();
        }

}
