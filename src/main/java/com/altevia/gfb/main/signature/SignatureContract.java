/*
 * Declares the view/presenter pair for signing: the presenter takes a ReqSignature to submit, and
 * the view receives the resulting RespSignInfo to show.
 */
package com.altevia.gfb.main.signature;

import com.altevia.gfb.data.remote.model.req.ReqSignature;
import com.altevia.gfb.data.remote.model.resp.RespSignInfo;
import com.altevia.gfb.main.base.BaseView;
import com.altevia.gfb.main.base.Presenter;

public class SignatureContract {

    interface SignInfoView extends BaseView<SignaturePresenter> {
        void showSignInfo(RespSignInfo signInfo);
    }

    interface SignaturePresenter extends Presenter {
        void submitSignature(ReqSignature signature);
    }
}
