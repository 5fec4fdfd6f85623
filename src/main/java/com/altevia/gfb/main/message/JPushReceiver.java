/*
 * Turns JPush broadcasts into app messages and navigation. Every broadcast is first copied into a
 * RespMessage built from the notification extras, with status "1" and the current local time. The
 * action then decides what happens. A received notification stores system messages (type "1")
 * through MessageRepository and posts both a sticky HaveMessageEvent and the message itself on
 * EventBus, which MessageActivity receives while it is started. An opened notification goes to
 * MessageActivity when MainActivity is alive, and to LaunchActivity otherwise. For any other
 * action the message is built and nothing else happens.
 */
package com.altevia.gfb.main.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;

import cn.jpush.android.api.JPushInterface;

import com.altevia.gfb.data.DataManager;
import com.altevia.gfb.data.local.message.MessageRepository;
import com.altevia.gfb.data.local.message.ResultCallback;
import com.altevia.gfb.data.remote.model.resp.RespMessage;
import com.altevia.gfb.entities.event.HaveMessageEvent;
import com.altevia.gfb.main.home.MainActivity;
import com.altevia.gfb.main.launch.LaunchActivity;
import com.altevia.global.App;
import com.altevia.utils.JsonUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

/**
 * 极光推送广播接收者
 *    1.获取推送过来的消息,系统消息存入数据库,并发送事件通知MessageActivity
 *    2.点击通知时,跳转消息界面或启动界面
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent must carry extras; getExtras returns null otherwise, and reading from the
        // bundle fails.
        Bundle bundle = intent.getExtras();
        String jsonExtras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        //消息类型
        String messageType=JsonUtils.getJsonString(jsonExtras, "messageType");
        RespMessage message = new RespMessage();
        message.setJPushNotificationId(bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
        message.setMailTitle(bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE));
        message.setMailContent(bundle.getString(JPushInterface.EXTRA_ALERT));
        message.setStatus("1");
        // The push date is the time the device received the broadcast, formatted as yyyy-MM-dd
        // HH:mm:ss.
        message.setPushDate(DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date()).toString());
        message.setMessageType(messageType);
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            if (TextUtils.equals("1", messageType)) {
                saveMessage(message);
            }
            //发送有新消息的事件
            EventBus.getDefault().postSticky(new HaveMessageEvent(false,messageType,true));
            //发送事件通知MessageActivity 更新消息
            EventBus.getDefault().post(message);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
           App app= App.getInstance();
            if ( app.hasActivity(MainActivity.class)) {
                //主界面已执行,直接跳转消息界面
                Intent messageIntent = MessageActivity.createIntent(app.getTopActivity(),messageType);
                app.getTopActivity().startActivity(messageIntent);
            } else {
                //跳转启动界面
                Intent toLauncher = new Intent(context, LaunchActivity.class);
                // NEW_TASK is needed because the receiver's context is not an activity.
                toLauncher.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(toLauncher);
                // The sticky event waits for a subscriber that registers after launch. Its first
                // argument is true here and false in the received branch.
                EventBus.getDefault().postSticky(new HaveMessageEvent(true,messageType,true));
            }
        }
    }

    private void saveMessage(final RespMessage msg) {
        //消息存入数据库
        MessageRepository.getInstance().saveMessage(DataManager.getInstance().toMessage(msg), new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean object) {

            }
        });
    }
}
