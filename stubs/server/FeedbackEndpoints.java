/*
 * Part of the backend stand-in (see BackendStandIn): the feedback form. Each feedback (type, text
 * and up to three base64 pictures) is kept on the account under extra "feedbacks".
 */
package server;

import static server.Endpoints.answer;
import static server.Endpoints.fail;
import static server.Endpoints.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FeedbackEndpoints implements Endpoints.Area {

    @Override
    public void register(Endpoints endpoints) {
        endpoints.add("feedBack/saveCredit", this::saveFeedback);
    }

    /** ReqFeedback {feedbackType, comments, picture1..3} -> Void. */
    @SuppressWarnings("unchecked")
    private Object saveFeedback(Call call) {
        StandInState.Account a = call.account();
        if (a == null) {
            return fail("登录已失效,请重新登录");
        }
        String comments = call.str("comments");
        if (comments == null || comments.trim().isEmpty()) {
            return fail("请输入反馈内容");
        }
        if (comments.length() > 200) {
            return fail("反馈内容不能超过200字");
        }
        synchronized (a) {
            List<Map<String, Object>> feedbacks = (List<Map<String, Object>>) a.extra.get("feedbacks");
            if (feedbacks == null) {
                a.extra.put("feedbacks", feedbacks = new ArrayList<>());
            }
            feedbacks.add(obj("feedbackType", call.str("feedbackType"), "comments", comments,
                    "picture1", call.str("picture1"), "picture2", call.str("picture2"), "picture3", call.str("picture3")));
        }
        return answer("1", "提交成功，感谢您的反馈", null);
    }
}
