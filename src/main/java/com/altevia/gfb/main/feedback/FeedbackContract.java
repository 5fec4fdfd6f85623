/*
 * Pairs the feedback screen with its presenter, which takes a filled request and sends it.
 */
package com.altevia.gfb.main.feedback;

import com.altevia.gfb.data.remote.model.req.ReqFeedback;
import com.altevia.gfb.main.base.BaseView;
import com.altevia.gfb.main.base.Presenter;

public interface FeedbackContract {
    interface FeedbackView extends BaseView<FeedbackPresenter> {

    }

    interface FeedbackPresenter extends Presenter {
        void submitFeedback(ReqFeedback request);
    }
}
