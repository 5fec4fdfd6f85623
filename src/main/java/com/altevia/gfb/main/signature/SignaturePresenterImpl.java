/*
 * Sends a signature to the identity service and passes the result back to the view.
 * submitSignature builds the saveContract call, enqueues it asynchronously with a ResponseCallback
 * tied to the view, and then hands the call to the base class through trackCall. Only the success
 * path is handled here, where the response data is forwarded to showSignInfo.
 */
package com.altevia.gfb.main.signature;

import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqSignature;
import com.altevia.gfb.data.remote.model.resp.RespSignInfo;
import com.altevia.gfb.main.base.BasePresenter;
import com.altevia.gfb.main.base.ResponseCallback;

import retrofit2.Call;

public class SignaturePresenterImpl extends BasePresenter<SignatureContract.SignInfoView> implements SignatureContract.SignaturePresenter {

    public SignaturePresenterImpl(SignatureContract.SignInfoView view) {
        super(view);
    }

    @Override
    public void submitSignature(ReqSignature signature) {
        Call<GFBResponse<RespSignInfo>> call = ServiceFactory.getIdentityApi().saveContract(signature);
        call.enqueue(new ResponseCallback<RespSignInfo>(view) {
            @Override
            protected void onSuccess(GFBResponse<RespSignInfo> response) {
                SignaturePresenterImpl.this.view.showSignInfo(response.getData());
            }
        });
        trackCall(call);
    }
}
