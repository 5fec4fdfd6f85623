/*
 * Loads the current user's bill through RepaymentApi.initOrderData and passes the result to the
 * view's updateBill. The API client is taken from ServiceFactory once, when the presenter is
 * created.
 */
package com.altevia.gfb.main.bill.refund;

import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.RepaymentApi;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqCommon;
import com.altevia.gfb.data.remote.model.resp.RespBill;
import com.altevia.gfb.main.base.BasePresenter;
import com.altevia.gfb.main.base.ResponseCallback;

public class RefundPresenter extends BasePresenter<RefundContract.RefundView>
        implements RefundContract.Presenter {
    private RepaymentApi billApi = ServiceFactory.getRepaymentApi();

    public RefundPresenter(RefundContract.RefundView view) {
        super(view);
    }

    @Override
    public void refresh() {
        // Token and phone are read from the session on every refresh, so each call uses the
        // session's current values.
        ReqCommon req = new ReqCommon(UserSession.getInstance().getToken(), UserSession.getInstance().getPhone());
        // The call is asynchronous. updateBill runs only on success and receives getData() as-is,
        // with no null check. Failures are left to ResponseCallback.
        billApi.initOrderData(req).enqueue(new ResponseCallback<RespBill>(view) {
            @Override
            protected void onSuccess(GFBResponse<RespBill> response) {
                // Qualified with RefundPresenter.this so the presenter's own view field is used.
                RefundPresenter.this.view.updateBill(response.getData());
            }
        });
    }
}
