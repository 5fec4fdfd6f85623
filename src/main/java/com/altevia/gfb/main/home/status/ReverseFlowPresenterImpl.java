/*
 * Issues the two network calls behind the product list: getLayoutId fetches the products and hands
 * them to the view, and applyProduct reports that a product was chosen. Each call builds a fresh
 * header map carrying the session token as "x-auth-token".
 */
package com.altevia.gfb.main.home.status;

import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.resp.RespReverseProduct;
import com.altevia.gfb.main.base.BasePresenter;
import com.altevia.gfb.main.base.ResponseCallback;

import java.util.HashMap;
import java.util.Map;

public class ReverseFlowPresenterImpl extends BasePresenter<ReverseFlowContract.ReverseFlowView>
        implements ReverseFlowContract.ReverseFlowPresenter {
    public ReverseFlowPresenterImpl(ReverseFlowContract.ReverseFlowView view) {
        super(view);
    }

    /**
     * 加载产品列表
     */
    @Override
    public void getLayoutId() {
        final Map<String, String> header = new HashMap<>();
        header.put("x-auth-token", UserSession.getInstance().getToken());
        ServiceFactory.getNoticeApi().loadProductList(header).enqueue(new ResponseCallback<RespReverseProduct>(view, false) {
            @Override
            protected void onSuccess(GFBResponse<RespReverseProduct> response) {
                // The product list is passed on unchanged. The views' showProducts treats a null
                // list the same as an empty one.
                view.showProducts(response.getData().getProductList());
            }
        });
    }

    /**
     * Called from a row click in ReverseProductAdapter just before the product page opens. The
     * customer id and product id are sent as headers along with the token.
     */
    public void applyProduct(String productId) {
        final Map<String, String> header = new HashMap<>();
        header.put("x-auth-token", UserSession.getInstance().getToken());
        header.put("customerId", UserSession.getInstance().getUserId());
        header.put("productId", productId);

        ServiceFactory.getNoticeApi().saveEvent(header).enqueue(new ResponseCallback<Void>
                (view, false) {
            @Override
            protected void onStatusError(GFBResponse<Void> response) {

            }

            @Override
            protected void onSuccess(GFBResponse<Void> response) {

            }
        });
    }
}
