/*
 * Converts messages between the locally stored Message model and the RespMessage model in both
 * directions. It is reached as a lazily created singleton through getInstance.
 */
package com.altevia.gfb.data;

import com.altevia.gfb.data.local.model.Message;
import com.altevia.gfb.data.remote.model.resp.RespMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 在 remote 和 local 消息模型之间转换
 */

public class DataManager {

    private DataManager() {

    }

    //线程安全，延迟加载单例
    public static DataManager getInstance() {
        return MessageConverterHolder.instance;
    }

    private static class MessageConverterHolder {
        private static DataManager instance = new DataManager();
    }


    //////////////////// 消息列表 /////////////////////
    public List<RespMessage> toResponses(List<Message> messageList) {
        // Builds a new list in the same order. An empty input gives an empty list; a null input
        // throws NullPointerException in the for-each.
        List<RespMessage> responses = new ArrayList<>();
        for (Message message : messageList) {
            RespMessage resp = new RespMessage();
            resp.setJPushNotificationId(message.getJPushNotificationId());
            // The local unique id becomes pushId after an int cast.
            resp.setPushId((int) message.uniqueId());
            resp.setMailTitle(message.getTitle());
            resp.setMailContent(message.getContent());
            resp.setStatus(message.getStatus());
            resp.setPushDate(message.getDate());
            responses.add(resp);
        }
        return responses;
    }

    public Message toMessage(RespMessage respMessage) {
        Message message = new Message();
        message.setJPushNotificationId(respMessage.getJPushNotificationId());
        message.setStatus(respMessage.getStatus());
        message.setTitle(respMessage.getMailTitle());
        message.setContent(respMessage.getMailContent());
        // The reverse direction takes the id from mailId, not pushId, while toResponses never sets
        // mailId. A round trip through both methods therefore does not carry the id across.
        message.assignBaseObjId(respMessage.getMailId());
        message.setDate(respMessage.getPushDate());
        return message;
    }
    /////////////////// 消息列表 /////////////////////
}
