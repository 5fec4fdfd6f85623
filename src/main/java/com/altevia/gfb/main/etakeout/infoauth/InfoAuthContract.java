/*
 * Pairs a presenter that loads and saves an authorization-info record with a view that shows the
 * loaded record and inherits the shared identity-view callbacks for save results.
 */
package com.altevia.gfb.main.etakeout.infoauth;

import com.altevia.gfb.data.remote.model.req.ReqSaveInfoAuth;
import com.altevia.gfb.data.remote.model.resp.RespInfoAuth;
import com.altevia.gfb.main.base.Presenter;
import com.altevia.gfb.main.etakeout.identity.IdentityContract;

public interface InfoAuthContract {

    interface InfoAuthPresenter extends Presenter {

        void loadInfoAuth();

        void saveInfoAuth(ReqSaveInfoAuth info);
    }

    interface InfoAuthView extends IdentityContract.BaseIdentityView<InfoAuthPresenter> {

        void showInfoAuth(RespInfoAuth info);
    }
}
