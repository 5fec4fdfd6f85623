/*
 * Declares the view and presenter pair for the question screen: the presenter submits the answers
 * with a token and content, and the view shows confirmation afterwards.
 */
package com.altevia.gfb.main.etakeout.ci.ciquestion;

import com.altevia.gfb.data.remote.model.req.ReqSubQuestion;
import com.altevia.gfb.main.base.BaseView;
import com.altevia.gfb.main.base.Presenter;

import java.util.List;

public interface QuestionContract {

    interface QuestionView extends BaseView<QuestionPresenter> {
        void showSubmitted();
    }

    interface QuestionPresenter extends Presenter {
        void submit(List<ReqSubQuestion.ContentBean> answers, String CItoken, String content);
    }
}
