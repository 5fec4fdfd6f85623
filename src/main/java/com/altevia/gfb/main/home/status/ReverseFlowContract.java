/*
 * Pairs the product list presenter with the view that shows its results: the presenter's
 * getLayoutId triggers loading, and the view receives the list through showProducts.
 */
package com.altevia.gfb.main.home.status;

import com.altevia.gfb.data.remote.model.resp.RespReverseProduct;
import com.altevia.gfb.main.base.BaseView;
import com.altevia.gfb.main.base.Presenter;

import java.util.List;

public class ReverseFlowContract {
    interface ReverseFlowPresenter extends Presenter {
        void getLayoutId();
    }

    interface ReverseFlowView extends BaseView<ReverseFlowPresenter> {
        void showProducts(List<RespReverseProduct.Product> list);
    }
}
