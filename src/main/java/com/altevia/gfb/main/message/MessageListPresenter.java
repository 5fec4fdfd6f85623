/*
 * Loads messages from the local repository and from the remote API, and after each source answers
 * it sends both lists and their unread counts to the view. The fields hold the latest result of
 * each source, so an early showMessages call can pass null for a source that has not answered yet.
 * Status updates go to the local repository for push type "1" and to the server for push type "2".
 */
package com.altevia.gfb.main.message;

import android.text.TextUtils;

import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.DataManager;
import com.altevia.gfb.data.local.message.MessageRepository;
import com.altevia.gfb.data.local.message.ResultCallback;
import com.altevia.gfb.data.local.model.Message;
import com.altevia.gfb.data.remote.api.GfbApiService;
import com.altevia.gfb.data.remote.model.GFBResponse;
import com.altevia.gfb.data.remote.model.req.ReqAccountMsg;
import com.altevia.gfb.data.remote.model.req.ReqUpdateMsg;
import com.altevia.gfb.data.remote.model.resp.RespMessage;
import com.altevia.gfb.main.base.BasePresenter;
import com.altevia.gfb.main.base.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 消息列表界面逻辑
 */
public class MessageListPresenter extends BasePresenter<MessageContract.View2> implements MessageContract.Presenter {

    private final GfbApiService messageService;
    private final MessageRepository messageDao;
    private ArrayList<RespMessage> messages;
    private ArrayList<RespMessage> localMessages;
    private final DataManager converter;

    /**
     * Number of status "1" messages in each list, recomputed when that list arrives.
     */
    private int serverUnreadCount;
    private int localUnreadCount;


    public MessageListPresenter(MessageContract.View2 view, GfbApiService service, DataManager converter) {
        super(view);
        messageService = service;
        this.converter = converter;
        messageDao = MessageRepository.getInstance();
    }

    // 加载最新消息数据
    @Override
    public void loadMessages(ReqAccountMsg reqAccountMsg) {
        // The local load is started before the network call; each callback sends the latest values
        // of both sources, so once both have answered the view has both lists.
        loadLocalMessages();
        Call<GFBResponse<List<RespMessage>>> messageList = messageService.queryAccountMessages(reqAccountMsg);
        messageList.enqueue(new ResponseCallback<List<RespMessage>>(view) {
            @Override
            protected void onSuccess(GFBResponse<List<RespMessage>> response) {
                // The data is cast to ArrayList, so the response has to deliver that list type.
                messages = (ArrayList<RespMessage>) response.getData();
                serverUnreadCount = countUnread(messages);
                view.showMessages(messages, localMessages, serverUnreadCount, localUnreadCount);
            }
        });
        trackCall(messageList);
    }

    /**
     * 加载用户本地消息列表
     */
    private void loadLocalMessages() {
        messageDao.loadMessages(new ResultCallback<List<Message>>() {
            @Override
            public void onResult(List<Message> result) {
                // Converts repository Message records to RespMessage through the DataManager so
                // both lists share one type.
                localMessages = (ArrayList<RespMessage>) converter.toResponses(result);
                localUnreadCount = countUnread(localMessages);
                view.showMessages(messages, localMessages, serverUnreadCount, localUnreadCount);
            }
        });
    }

    @Override
    public void updateMessage(String pushType, int pushID, final String statusType) {
        // Push type "1" is handled locally and "2" on the server; any other type does nothing.
        if (TextUtils.equals(pushType, "1")) {
            saveStatus(pushID, statusType);
        }
        if (TextUtils.equals(pushType, "2")) {
            ReqUpdateMsg updateMsg = new ReqUpdateMsg();
            updateMsg.setPushId(String.valueOf(pushID));
            updateMsg.setToken(UserSession.getInstance().getToken());
            updateMsg.setOperaterType(statusType);

            Call<GFBResponse<String>> respMessage = messageService.updateAccountMsgStatus(updateMsg);
            // The second ResponseCallback argument is false here, unlike in loadMessages;
            // onSuccess only defers to the base callback.
            respMessage.enqueue(new ResponseCallback<String>(view, false) {

                @Override
                protected void onSuccess(GFBResponse<String> response) {
                    super.onSuccess(response);
                }
            });
            trackCall(respMessage);
        }
    }

    /**
     * Counts entries whose status equals "1"; a null status never matches. The list must not be
     * null; for example, statuses 1, 2, 1 give 2.
     */
    private int countUnread(ArrayList<RespMessage> localMessages) {
        int unreadCount = 0;
        for (RespMessage message : localMessages) {
            if (TextUtils.equals(message.getStatus(), "1")) {
                unreadCount++;
            }
        }
        return unreadCount;
    }

    /**
     * 保存消息状态
     */
    private void saveStatus(int pushID, String statusType) {
        // Builds a Message carrying only the push id as its base object id and the new status,
        // then passes it to the repository's removeMessage and ignores the result.
        Message message = new Message();
        message.assignBaseObjId(pushID);
        message.setStatus(statusType);
        messageDao.removeMessage(message, new ResultCallback<Integer>() {
            @Override
            public void onResult(Integer result) {
            }
        });
    }
}
