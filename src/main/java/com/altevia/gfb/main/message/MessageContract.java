/*
 * Defines how the message list screen and its presenter talk: the presenter loads messages and
 * updates a message's status, and the view receives the server and local lists with their unread
 * counts.
 */
package com.altevia.gfb.main.message;

import com.altevia.gfb.data.remote.model.req.ReqAccountMsg;
import com.altevia.gfb.data.remote.model.resp.RespMessage;
import com.altevia.gfb.main.base.BaseView;

import java.util.List;

/**
 * 消息列表界面
 */
public interface MessageContract {

    interface Presenter extends com.altevia.gfb.main.base.Presenter {

        // 获取消息列表
        void loadMessages(ReqAccountMsg reqAccountMsg);

        // 更新信息状态
        void updateMessage(String pushType, int pushID, String statusType);
    }

    interface View2 extends BaseView<Presenter> {
        // 显示消息列表
        void showMessages(List<RespMessage> messages, List<RespMessage> localMessages, int serverUnread, int localUnread);

    }
}
