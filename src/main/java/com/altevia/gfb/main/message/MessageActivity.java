/*
 * Shows the user's messages in one ListView with two tabs, account messages (type "2") and system
 * messages (type "1"), each backed by its own MessageAdapter and unread counter. Messages arrive
 * by two routes: loadMessages asks the presenter and the lists come back in showMessages, while
 * pushed messages arrive on EventBus while the activity is started. Expanding an unread item, or
 * deleting any item, updates the counter, clears its notification and sends the presenter the new
 * status ("2" read, "3" deleted). currentMessageType holds the selected tab and picks the adapter
 * and counter for each such action.
 */
package com.altevia.gfb.main.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnTouch;

import cn.jpush.android.api.JPushInterface;

import com.altevia.base.AbsActivity;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.DataManager;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.data.remote.model.req.ReqAccountMsg;
import com.altevia.gfb.data.remote.model.resp.RespMessage;
import com.altevia.gfb.entities.event.HaveMessageEvent;
import com.altevia.gfb.main.base.Presenter;
import com.altevia.view.TitleBuilder;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 消息列表  消息分为账户消息(messageType:"2"),系统消息(messageType:"1"),使用listView显示,
 * 点击消息时展开或关闭消息
 *
 */
public class MessageActivity extends AbsActivity<MessageContract.Presenter> implements
        RadioGroup.OnCheckedChangeListener,
        MessageAdapter.OnDeleteClickListener,
        MessageAdapter.OnItemExpandListener,
        MessageContract.View2 {
    @BindView(R.id.rg_message_type)
    RadioGroup mRgMessageType;
    @BindView(R.id.rb_account_message)
    RadioButton mRbAccountMsg;
    @BindView(R.id.rb_sys_message)
    RadioButton mRbSysMsg;
    @BindView(R.id.lv_messages)
    ListView mLvMessages;
    @BindView(R.id.iv_empty)
    AutoLinearLayout mIvEmpty;

    /**
     * Intent extra key: createIntent writes it and initData reads it.
     */
    private static final String KEY_MESSAGE_FILTER = "messageType";

    /**
     * One adapter per tab; the ListView shows whichever adapter bindAdapter attached last.
     */
    private MessageAdapter accountAdapter;
    private MessageAdapter systemAdapter;
    /**
     * 系统消息数量
     */
    private int systemCount;
    /**
     * 账户消息数量
     */
    private int accountCount;
    /**
     * 当前页面Tab(系统消息或者账户消息)
     */
    private String currentMessageType;
    /**
     * 当前挂起查看的item
     */
    private int pendingPosition;

    @Override
    protected MessageContract.Presenter createPresenter() {
        return initAll();
    }

    /**
     * 根据消息类型创建Intent
     */
    public static Intent createIntent(Context context, String messageType) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra(KEY_MESSAGE_FILTER, messageType);
        return intent;
    }

    /**
     * Builds the presenter with the notice API and the shared DataManager; createPresenter returns
     * it.
     */
    protected MessageContract.Presenter initAll() {
        return new MessageListPresenter(this, ServiceFactory.getNoticeApi(), DataManager.getInstance());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The activity is registered only between onStart and onStop, so pushes that arrive while
        // it is stopped never reach onReceiveMessage.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onReceiveMessage(RespMessage message) {
        //接收推送的新消息
        handleIncomingMessage(message);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initViews() {
        new TitleBuilder(this).withBackIcon().setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }).setMiddleTitleText("消息中心");
    }

    @Override
    protected void initData() {
        // The empty view shows whenever the bound adapter has no items.
        mLvMessages.setEmptyView(mIvEmpty);
        accountAdapter = new MessageAdapter(MessageActivity.this);
        systemAdapter = new MessageAdapter(MessageActivity.this);
        accountAdapter.setOnItemExpandListener(this);
        systemAdapter.setOnItemExpandListener(this);
        accountAdapter.setOnDeleteClickListener(this);
        systemAdapter.setOnDeleteClickListener(this);
        // The listener is set before check so that selecting the starting tab runs
        // onCheckedChanged. That binds an adapter and replaces currentMessageType with "1" or "2",
        // so any extra other than "1", or none at all, opens the account tab.
        mRgMessageType.setOnCheckedChangeListener(this);
        //通过传递值 判断需要显示系统消息页面还是账号消息页面
        currentMessageType = getIntent().getStringExtra(KEY_MESSAGE_FILTER);
        mRgMessageType.check(TextUtils.equals(currentMessageType, "1") ?
                R.id.rb_sys_message : R.id.rb_account_message);
        //加载消息
        loadMessages();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_account_message:
                currentMessageType = "2";
                bindAdapter(accountAdapter);
                break;
            case R.id.rb_sys_message:
                currentMessageType = "1";
                bindAdapter(systemAdapter);
                break;
        }
    }

    @OnTouch(R.id.lv_messages)
    boolean onMessageListTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            // On each touch-down, an open or in-progress swipe in the visible tab is closed.
            // Returning false leaves the touch for the ListView to handle.
            case MotionEvent.ACTION_DOWN:
                switch (currentMessageType) {
                    case "1":
                        closeSwipeIfNeeded(systemAdapter);
                        break;
                    case "2":
                        closeSwipeIfNeeded(accountAdapter);
                        break;
                }
                break;
        }
        return false;
    }

    @Override
    protected void initListeners() {
        // Redraws both tab labels from the counters; it is called after each count change.
        mRbAccountMsg.setText(String.format("账户消息(%s)", accountCount));
        mRbSysMsg.setText(String.format("通知消息(%s)", systemCount));
    }


    public void removeCurrentMessage() {
        // Counts one unread item as read in the current tab, with a floor of zero so that 0 stays
        // 0. It then marks the row at pendingPosition as read, so pendingPosition must be set
        // first.
        switch (currentMessageType) {
            case "1":
                systemCount--;
                if (systemCount <= 0) {
                    systemCount = 0;
                }
                systemAdapter.markItemRead(pendingPosition);
                break;
            case "2":
                accountCount--;
                if (accountCount <= 0) {
                    accountCount = 0;
                }
                accountAdapter.markItemRead(pendingPosition);
                break;
        }
    }

    @Override
    public void showMessages(List<RespMessage> accountData, List<RespMessage> systemData, int accountCountValue, int systemCountValue) {
        //更新数量
        systemCount = systemCountValue;
        accountCount = accountCountValue;
        // Loaded data replaces both counters and both lists wholesale, discarding any locally
        // adjusted counts.
        systemAdapter.setMessages(systemData);
        accountAdapter.setMessages(accountData);
        initListeners();
    }

    @Override
    public void onExpandChanged(RespMessage msg, int position, boolean expand) {
        // Acts only when an unread message is being expanded; collapsing an item, or expanding one
        // already read, changes nothing. pendingPosition is stored before removeCurrentMessage
        // because that method reads it.
        if (!msg.markRead() && expand) {
            pendingPosition = position;
            //展开时移除更新通知栏
            JPushInterface.clearNotificationById(getApplicationContext(), msg.getJPushNotificationId());
            removeCurrentMessage();
            initListeners();
            //更新服务器已读状态
            ((MessageContract.Presenter) presenter).updateMessage(currentMessageType, msg.getPushId(), "2");
        }
    }

    @Override
    public void showErrorDialog(String message) {

    }

    /**
     * 删除回调,当用户点击删除时调用,
     * 需要通知presenter 更新
     * 本地APP更新
     * 移除通知栏通知
     */
    @Override
    public void onDeleteClick(RespMessage msg, int position) {
        // Only an unread message lowers the counter. With accountCount at 3, deleting an unread
        // message leaves 2 and deleting a read one leaves 3. The floor keeps the counter at zero
        // or above.
        switch (currentMessageType) {
            case "2":
                if (!msg.markRead()) {
                    accountCount--;
                }
                if (accountCount <= 0) {
                    accountCount = 0;
                }
                accountAdapter.removeMessage(msg);
                break;
            case "1":
                if (!msg.markRead()) {
                    systemCount--;
                }
                if (systemCount <= 0) {
                    systemCount = 0;
                }
                systemAdapter.removeMessage(msg);
                break;
        }
        initListeners();
        //移除本地通知栏通知
        JPushInterface.clearNotificationById(getApplicationContext(), msg.getJPushNotificationId());
        ((MessageContract.Presenter) presenter).updateMessage(currentMessageType, msg.getPushId(), "3");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts a non-sticky event only when both counters are zero at destroy time.
        if (accountCount==0&&systemCount==0){
            //发起事件通知,更新消息有无
            HaveMessageEvent event = new HaveMessageEvent(false,null,false);
            EventBus.getDefault().post(event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads both lists through the presenter; the selected tab stays as it is.
        loadMessages();
    }

    private void closeSwipeIfNeeded(MessageAdapter adapter) {
        if (adapter.isSwipeActive() || adapter.isSwiping()) {
            adapter.closeSwipe();
        }
    }

    private void insertIntoAdapter(RespMessage message, MessageAdapter adapter, int id) {
        String messageType = message.getMessageType();
        // The message goes into its own adapter first. If it belongs to the other tab, checking
        // that tab runs onCheckedChanged, which rebinds the ListView to show it. For example, a
        // system push that arrives on the account tab raises systemCount and switches to the
        // system tab.
        adapter.insertMessage(message);
        //如果当前类型不匹配  需要切换到对应的类型
        if (TextUtils.equals(messageType, currentMessageType)) {
            adapter.notifyDataSetChanged();
        } else {
            mRgMessageType.check(id);
        }
    }

    private void handleIncomingMessage(RespMessage message) {
        // Types other than "1" and "2" are ignored, though the labels are still redrawn.
        switch (message.getMessageType()) {
            case "2":
                accountCount++;
                insertIntoAdapter(message, accountAdapter, R.id.rb_account_message);
                break;
            case "1":
                systemCount++;
                insertIntoAdapter(message, systemAdapter, R.id.rb_sys_message);
                break;
        }
        initListeners();
    }

    private void bindAdapter(MessageAdapter adapter) {
        // Swapping the adapter is how a tab switch changes the visible list.
        mLvMessages.setAdapter(adapter);
    }

    /**
     * 加载消息列表
     */
    private void loadMessages() {
        // The request carries the session's customer ID and token; the loaded lists come back
        // through showMessages.
        ReqAccountMsg req = new ReqAccountMsg();
        req.setCustomerId(UserSession.getInstance().getCustomerId());
        req.setToken(UserSession.getInstance().getToken());
        ((MessageContract.Presenter) presenter).loadMessages(req);
    }


}
