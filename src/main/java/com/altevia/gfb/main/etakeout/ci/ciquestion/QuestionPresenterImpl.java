/*
 * Turns the answers into one flat string map keyed "qn_" plus each question number, adds the
 * user's auth token, the given token, the customer id and the content, and sends the map through
 * the credit API asynchronously. A successful response makes the view show its submitted state.
 */
package com.altevia.gfb.main.etakeout.ci.ciquestion;

import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.CreditApi;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqSubQuestion;
import com.altevia.gfb.data.remote.model.resp.RespQuestion;
import com.altevia.gfb.main.base.BasePresenter;
import com.altevia.gfb.main.base.ResponseCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionPresenterImpl extends BasePresenter<QuestionContract.QuestionView> implements QuestionContract.QuestionPresenter {

    private CreditApi api;
    private UserSession userManager;

    public QuestionPresenterImpl(QuestionContract.QuestionView baseView, CreditApi CIApi, UserSession userManager) {
        super(baseView);
        this.api = CIApi;
        this.userManager = userManager;
    }

    @Override
    public void submit(List<ReqSubQuestion.ContentBean> answers, String CItoken, String content) {
        Map<String, String> params = new HashMap<>();
        for (ReqSubQuestion.ContentBean answer : answers) {
            // Answers with the same question number overwrite each other, leaving only the last
            // one in the map.
            params.put("qn_" + answer.getQuestionno(), answer.getValues());
        }
        params.put("x-auth-token", userManager.getAuthToken());
        params.put("token", CItoken);
        params.put("customerId", userManager.getCustomerId());
        params.put("content", content);
        // Only onSuccess is overridden here; other outcomes are left to ResponseCallback's own
        // handling.
        api.submitAnswer(params).enqueue(new ResponseCallback<RespQuestion>(view) {
            @Override
            protected void onSuccess(GFBResponse<RespQuestion> response) {
                super.onSuccess(response);
                // Runs after the base success handling on the view passed to the callback.
                QuestionPresenterImpl.this.view.showSubmitted();
            }
        });
    }
}
