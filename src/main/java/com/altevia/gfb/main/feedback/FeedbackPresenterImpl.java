/*
 * Sends a feedback request for the feedback screen: it checks that type and comment text are
 * present, queues the network call, and on success shows the server message and switches the view
 * to its empty state.
 */
package com.altevia.gfb.main.feedback;

import android.text.TextUtils;

import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqFeedback;
import com.altevia.gfb.main.base.BasePresenter;
import com.altevia.gfb.main.base.ResponseCallback;
import com.altevia.utils.ToastUtils;

import retrofit2.Call;

public class FeedbackPresenterImpl extends BasePresenter<FeedbackContract.FeedbackView> implements FeedbackContract.FeedbackPresenter {
    public FeedbackPresenterImpl(FeedbackContract.FeedbackView view) {
        super(view);
    }

    @Override
    public void submitFeedback(ReqFeedback request) {
        // If either field is missing, a hint is shown on the view and nothing is sent.
        if (TextUtils.isEmpty(request.getFeedbackType())
                || TextUtils.isEmpty(request.getComments())) {
            view.showToast(view.getViewActivity().getString(R.string.activity_feedback_not_feedback_content));
            return;
        }

        Call<GFBResponse<Void>> feedbackCall = ServiceFactory.getNoticeApi().saveFeedback(request);
        feedbackCall.enqueue(new ResponseCallback<Void>(view) {
            @Override
            protected void onSuccess(GFBResponse<Void> response) {
                ToastUtils.showToast(response.getMsg(),0);
                view.showEmptyView();
            }

        });
        // The queued call is handed to trackCall of the base presenter.
        trackCall(feedbackCall);
    }
}
