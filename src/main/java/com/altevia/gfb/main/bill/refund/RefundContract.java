package com.altevia.gfb.main.bill.refund;

import com.altevia.gfb.data.remote.model.resp.RespBill;
import com.altevia.gfb.main.base.BaseView;

/**
 * Pairs the bill screen with its presenter. refresh fetches the bill and updateBill displays it.
 */
public interface RefundContract {
    interface RefundView extends BaseView<Presenter> {
        void updateBill(RespBill bill);
    }

    interface Presenter extends com.altevia.gfb.main.base.Presenter {
        void refresh();
    }
}
