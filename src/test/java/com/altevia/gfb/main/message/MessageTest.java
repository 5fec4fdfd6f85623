/*
 * Covers MessageActivity with messages from two sources. A system notice arrives as a push
 * broadcast and MessageDao stores it on the device, while account messages live in the server
 * account's messages list. Each test waits for the list or a tab count to change before asserting,
 * since loading, marking read and deleting finish after the tap. withAReadAndAnUnreadMessage
 * prepares the server list, and push builds the broadcast.
 */
package com.altevia.gfb.main.message;

import static com.altevia.gfb.UserSteps.app;
import static com.altevia.gfb.UserSteps.awaitStarted;
import static com.altevia.gfb.UserSteps.follow;
import static com.altevia.gfb.UserSteps.idle;
import static com.altevia.gfb.UserSteps.loggedIn;
import static com.altevia.gfb.UserSteps.open;
import static com.altevia.gfb.UserSteps.tap;
import static com.altevia.gfb.UserSteps.text;
import static com.altevia.gfb.UserSteps.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.altevia.gfb.R;
import com.altevia.gfb.data.local.message.MessageDao;
import com.altevia.gfb.main.home.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Endpoints;
import server.StandInState;

/** Pushed system messages are kept on the device, account messages on the server; both are listed, read and deleted. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Test
    public void pushedMessageListedReadAndDeleted() throws Exception {
        loggedIn("13600000021");
        open(MainActivity.class);

        // the push service delivers a system notice, then the user taps it
        app().sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_RECEIVED));
        waitUntil(() -> MessageDao.getInstance().countUnread() == 1);
        // Opening the notification starts MessageActivity.
        app().sendBroadcast(push(JPushInterface.ACTION_NOTIFICATION_OPENED));
        Intent open = awaitStarted();
        assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());

        MessageActivity activity = follow(open);
        final ListView list = activity.findViewById(R.id.lv_messages);
        waitUntil(() -> list.getChildCount() == 1);
        // The system tab label carries the unread count, one before the message is opened.
        assertEquals("通知消息(1)", text(activity, R.id.rb_sys_message));
        assertEquals("系统维护通知", text(list.getChildAt(0).findViewById(R.id.tv_message_title)));

        // opening it reads it
        tap(list.getChildAt(0).findViewById(R.id.rl_title));
        waitUntil(() -> MessageDao.getInstance().countUnread() == 0);
        assertEquals("通知消息(0)", text(activity, R.id.rb_sys_message));
        assertEquals("今晚22点系统维护", text(list.getChildAt(0).findViewById(R.id.tv_message_desc)));

        // deleting it removes it from the list and the device
        tap(list.getChildAt(0).findViewById(R.id.ll_message_delete));
        // Deleting removes the row from MessageDao as well as from the list adapter.
        waitUntil(() -> MessageDao.getInstance().queryAll().isEmpty());
        assertEquals(0, list.getAdapter().getCount());
    }

    /** Only an unread message is marked read on the server, once; a read one leaves the count alone. */
    @Test
    public void accountMessageReadState() throws Exception {
        StandInState.Account account = withAReadAndAnUnreadMessage("13600000022");
        MessageActivity activity = open(MessageActivity.class);
        final ListView list = activity.findViewById(R.id.lv_messages);
        // Row 0 is the read server message and row 1 the unread one, as the taps below rely on.
        waitUntil(() -> list.getChildCount() == 2);
        assertEquals("账户消息(1)", text(activity, R.id.rb_account_message));

        tap(list.getChildAt(0).findViewById(R.id.rl_title));
        // Opening the already read first message must leave the account count at one.
        waitUntil(() -> "账户消息(1)".equals(text(activity, R.id.rb_account_message)));
        tap(list.getChildAt(1).findViewById(R.id.rl_title));
        // Opening the unread second message sets its server pushStatus from "1" to "2".
        waitUntil(() -> "2".equals(account.messages.get(1).get("pushStatus")));
        assertEquals("账户消息(0)", text(activity, R.id.rb_account_message));
        tap(list.getChildAt(1).findViewById(R.id.rl_title));
        tap(list.getChildAt(1).findViewById(R.id.rl_title));
        // Two more taps on the same message must not change the count again.
        idle();
        assertEquals("账户消息(0)", text(activity, R.id.rb_account_message));
        assertTrue(account.messages.get(0).get("pushStatus").equals("2"));
    }

    /** Deleting a message already read leaves the unread count as it was. */
    @Test
    public void deletingAReadMessageKeepsTheUnreadCount() throws Exception {
        withAReadAndAnUnreadMessage("13600000023");
        MessageActivity activity = open(MessageActivity.class);
        final ListView list = activity.findViewById(R.id.lv_messages);
        waitUntil(() -> list.getChildCount() == 2);
        tap(list.getChildAt(0).findViewById(R.id.rl_title));
        // The deleted message is the read one, so the unread count of one stays.
        tap(list.getChildAt(0).findViewById(R.id.ll_message_delete));
        waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("账户消息(1)", text(activity, R.id.rb_account_message));
    }

    /** A logged-in account whose server holds a read message, then an unread one. */
    private static StandInState.Account withAReadAndAnUnreadMessage(String mobile) {
        StandInState.Account account = loggedIn(mobile);
        // Message 31 starts with pushStatus "2" and message 32 with "1", and the tests treat "2"
        // as read.
        account.messages.add(Endpoints.obj("mailPushId", 31, "mailId", 31, "pushStatus", "2",
                "mailTitle", "借款到账", "mailContent", "您的借款已到账", "pushDate", "2024-03-01 08:00:00"));
        account.messages.add(Endpoints.obj("mailPushId", 32, "mailId", 32, "pushStatus", "1",
                "mailTitle", "还款提醒", "mailContent", "本期账单将于3日后到期", "pushDate", "2024-04-01 08:00:00"));
        return account;
    }

    private static Intent push(String action) {
        // Carries a JSON extra with the message type, a notification id, and the title and alert
        // text the list shows as the message's title and description.
        return new Intent(action)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"messageType\":\"1\"}")
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "系统维护通知")
                .putExtra(JPushInterface.EXTRA_ALERT, "今晚22点系统维护");
    }
}
