/*
 * Finds or creates a page's title bar and keeps its left icon, title, right text and right icon
 * views, offering chainable setters and presets for them. The private constructor does the lookup
 * and falls back to addOnTop when no container exists. withHeadMsg registers the builder on the
 * default EventBus so that unread-message events update the right icon's badge;
 * unregisterMessageReceiver ends that registration.
 */
package com.altevia.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altevia.gfb.R;
import com.altevia.gfb.entities.event.HaveMessageEvent;
import com.altevia.gfb.main.message.MessageActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 标题栏：左图标、中间标题、右图标或右文字。
 * 栏放在页面布局里以 id（默认 R.id.title_bar）标出的位置：该处可 include layout/layout_title_bar，
 * 或只放一个空容器由这里填入；找不到该 id 时栏加在页面最上方。
 */
public class TitleBuilder {

    /**
     * Used by the back and close presets and to start the message screen.
     */
    private final Activity activity;
    private final View titleBar;
    private final ImageView ivLeft;
    private final TextView tvTitle;
    private final TextView tvRight;
    private final LabelImageView ivRight;

    public TitleBuilder(Activity activity) {
        this(activity, R.id.title_bar);
    }

    public TitleBuilder(Activity activity, int titleBarId) {
        // Searches the window's content frame, which holds the page layout set with
        // setContentView.
        this(activity, (ViewGroup) activity.findViewById(android.R.id.content), titleBarId);
    }

    /**
     * @param rootView 片段的根视图
     */
    public TitleBuilder(View rootView) {
        // The root's context must resolve to an Activity through findActivity.
        this(findActivity(rootView.getContext()), (ViewGroup) rootView, R.id.title_bar);
    }

    private TitleBuilder(Activity activity, ViewGroup root, int titleBarId) {
        this.activity = activity;
        View container = root.findViewById(titleBarId);
        if (container == null) {
            container = addOnTop(root, LayoutInflater.from(activity).inflate(R.layout.layout_title_bar, root, false));
        } else if (container.findViewById(R.id.title_middle_textview) == null) {
            LayoutInflater.from(activity).inflate(R.layout.layout_title_bar, (ViewGroup) container, true);
        }
        // When the bar was added on top, this is the bar itself, so setTitleVisibility hides just
        // the bar; otherwise it is the container.
        titleBar = container;
        ivLeft = (ImageView) container.findViewById(R.id.title_left_imageview);
        tvTitle = (TextView) container.findViewById(R.id.title_middle_textview);
        tvRight = (TextView) container.findViewById(R.id.title_right_textview);
        ivRight = (LabelImageView) container.findViewById(R.id.title_right_imageview);
    }

    private static Activity findActivity(Context context) {
        // Unwraps wrapper contexts, such as a theme wrapper, until an Activity is reached; if the
        // chain ends on a non-Activity, the cast throws ClassCastException.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    /**
     * 纵向 LinearLayout 直接加在最前；页面内容框则把原内容和栏一起放进新的纵向布局
     */
    private static View addOnTop(ViewGroup root, View bar) {
        // A vertical LinearLayout already stacks its children, so index 0 puts the bar above
        // everything.
        if (root instanceof LinearLayout && ((LinearLayout) root).getOrientation() == LinearLayout.VERTICAL) {
            root.addView(bar, 0);
        } else if (root.getId() == android.R.id.content && root.getChildCount() == 1) {
            View content = root.getChildAt(0);
            root.removeView(content);
            LinearLayout column = new LinearLayout(root.getContext());
            column.setOrientation(LinearLayout.VERTICAL);
            column.addView(bar);
            // Height 0 with weight 1 gives the page all the space left under the bar.
            column.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            root.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            root.addView(bar, 0);
        }
        return bar;
    }

    public TitleBuilder setLeftIcon(int resId) {
        ivLeft.setImageResource(resId);
        // Passing 0 clears the image and hides the view; setLeftIcon(0) removes the left icon.
        ivLeft.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    public TitleBuilder setLeftIconListener(View.OnClickListener listener) {
        ivLeft.setOnClickListener(listener);
        return this;
    }

    public TitleBuilder setMiddleTitleText(String title) {
        tvTitle.setText(title);
        return this;
    }

    public TitleBuilder setRightIcon(int resId) {
        ivRight.setImageResource(resId);
        ivRight.setVisibility(resId == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * 右图标和右文字共用
     */
    public TitleBuilder setRightIconListener(View.OnClickListener listener) {
        ivRight.setOnClickListener(listener);
        tvRight.setOnClickListener(listener);
        return this;
    }

    /**
     * @param text 为空时隐藏右文字
     */
    public TitleBuilder setRightText(String text) {
        tvRight.setText(text);
        tvRight.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }

    public TitleBuilder setTitleVisibility(int visibility) {
        titleBar.setVisibility(visibility);
        return this;
    }

    /**
     * 隐藏整个标题栏
     */
    public TitleBuilder setVisibility() {
        return setTitleVisibility(View.GONE);
    }

    public TitleBuilder isBackgroundTransparent() {
        ((View) tvTitle.getParent()).setBackgroundColor(Color.TRANSPARENT);
        return this;
    }

    /**
     * 左侧返回：同系统返回键
     */
    public TitleBuilder withBackIcon() {
        return setLeftIcon(R.mipmap.back).setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
    }

    public TitleBuilder withBackGrayIcon() {
        withBackIcon();
        // Tints the back icon that was just set; the click still goes back.
        ivLeft.setColorFilter(Color.GRAY);
        return this;
    }

    /**
     * 右侧"关闭"：直接结束页面
     */
    public TitleBuilder withHomeIcon() {
        setRightText("关闭");
        // The listener is shared, so both the right icon and the right text finish the page.
        return setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * 右侧消息图标：点开消息中心，收到未读消息事件时显示角标
     */
    public TitleBuilder withHeadMsg() {
        setRightIcon(R.mipmap.message_read).setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(MessageActivity.createIntent(activity, null));
            }
        });
        // The guard makes repeated withHeadMsg calls register only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return this;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHaveMessage(HaveMessageEvent event) {
        // Delivered on the main thread; when hasUnread is false, 0 is passed, which removes the
        // badge.
        ivRight.setLabelRigth(event.hasUnread ? R.mipmap.head_msg_unread_white : 0);
    }

    /**
     * Ends the EventBus registration made by withHeadMsg; until this runs, the bus keeps the
     * builder, and through it the activity, reachable.
     */
    public void unregisterMessageReceiver() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public LabelImageView getIvRight() {
        return ivRight;
    }

    public TextView getRightTextView() {
        return tvRight;
    }

    public TextView getTitleView() {
        return tvTitle;
    }

    /**
     * 右上角可带小角标的图标
     */
    public static class LabelImageView extends ImageView {

        private Drawable label;

        public LabelImageView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        /**
         * @param resId 角标图，0 为去掉
         */
        public void setLabelRigth(int resId) {
            label = resId == 0 ? null : ContextCompat.getDrawable(getContext(), resId);
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (label != null) {
                // Falls back to a quarter of the view when the drawable has no intrinsic size.
                int w = label.getIntrinsicWidth() > 0 ? label.getIntrinsicWidth() : getWidth() / 4;
                int h = label.getIntrinsicHeight() > 0 ? label.getIntrinsicHeight() : getHeight() / 4;
                // Insets the badge by a sixth of the view from the top-right corner; a 96x96 view
                // without padding and a 24x24 badge give bounds (56,16,80,40).
                int right = getWidth() - getPaddingRight() - getWidth() / 6;
                int top = getPaddingTop() + getHeight() / 6;
                label.setBounds(right - w, top, right, top + h);
                label.draw(canvas);
            }
        }
    }
}
