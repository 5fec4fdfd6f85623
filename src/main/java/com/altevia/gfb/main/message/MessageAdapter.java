/*
 * Binds RespMessage items into item_msg rows of a ListView. At most one row is expanded to show
 * its description, and each row can swipe open to reveal a delete view. expandedPosition is the
 * shared state: a title tap toggles it, calls the expand listener and notifies the list, so every
 * row rebinds its divider, description and icon. One SwipeStateListener is shared by all rows and
 * remembers the last opened or dragged SwipeLayout, so a down-touch outside its delete view is
 * blocked and that row closes. When the tapped row is the last visible one, the list scrolls down,
 * briefly raising the ListView's item count by reflection if that row is also the last item.
 */
package com.altevia.gfb.main.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.altevia.base.BaseAdapter2;
import com.altevia.gfb.R;
import com.altevia.gfb.data.remote.model.resp.RespMessage;
import com.altevia.utils.Logger;
import com.altevia.view.SwipeLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 消息列表适配器
 */
public class MessageAdapter extends BaseAdapter2 {

    /**
     * Position of the single expanded row, or -1 when none is expanded; bind compares each row's
     * position to it, and insertMessage resets it.
     */
    private int expandedPosition = -1;

    private final LayoutInflater inflater;

    /**
     * A single instance is handed to every row's SwipeLayout, so its open and drag state spans the
     * whole list rather than one row.
     */
    private SwipeStateListener swipeListener;

    /**
     * Item count read from the ListView just before increaseItemCount raises it, and written back
     * by restoreItemCount.
     */
    private int savedItemCount;

    private OnItemExpandListener expandListener;

    private OnDeleteClickListener deleteListener;

    public void setOnItemExpandListener(OnItemExpandListener listener) {
        expandListener = listener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.deleteListener = listener;
    }

    public MessageAdapter(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor passes null for messages; setMessages can supply the list
     * later.
     */
    public MessageAdapter(Context context, List messages) {
        super(context, messages);
        inflater = LayoutInflater.from(context);
        swipeListener = new SwipeStateListener();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(View item, ViewGroup parent, int viewType) {
        // The passed-in item view is not reused; a fresh item_msg row is inflated each time,
        // without attaching it to parent.
        item = inflater.inflate(R.layout.item_msg, parent, false);
        return new BaseViewHolder(item);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, Object item, int position) {
        RespMessage message = (RespMessage) item;
        bind(holder, message, position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, Object item, int position, final ViewGroup parent) {
        RespMessage message = (RespMessage) item;
        bind(holder, message, position, parent);
    }

    public void bind(BaseViewHolder holder, final RespMessage message, final int position) {
    }

    /**
     * Rows are recycled, so every call sets visibility, icons, text and both click listeners again
     * rather than relying on what a previous message left.
     */
    public void bind(BaseViewHolder holder, final RespMessage message, final int position, ViewGroup parent) {
        // 内容标题名称
        AutoRelativeLayout titleLayout = (AutoRelativeLayout) holder.getView(R.id.rl_title);
        // 展开收缩页面
        ImageView tagSwitch = (ImageView) holder.getView(R.id.iv_tag_switch);
        // 已读未读标记
        ImageView tagPoint = (ImageView) holder.getView(R.id.iv_message_tag);
        // 消息内容标题
        TextView title = (TextView) holder.getView(R.id.tv_message_title);
        // 日期
        holder.setText(R.id.tv_message_date, message.getPushDate());
        // 消息描述
        TextView desc = (TextView) holder.getView(R.id.tv_message_desc);
        // 分割线
        View divider = holder.getView(R.id.v_divider);
        // 设置当前位置位置
        titleLayout.setTag(position);

        // 展开
        boolean expanded = position == expandedPosition;

        // 根据是否expanded设置是否显示
        divider.setVisibility(expanded ? View.VISIBLE : View.GONE);
        // Only the row whose position equals expandedPosition shows its divider and description;
        // for example, with expandedPosition 3, row 3 shows them and every other row hides them.
        desc.setVisibility(expanded ? View.VISIBLE : View.GONE);
        // 设置展开收缩图标
        tagSwitch.setImageResource(expanded ? R.mipmap.gesture_close : R.mipmap.gesture_open);

        SwipeLayout swipeLayout = (SwipeLayout) holder.getView(R.id.sl_item_root);
        View delete = holder.getView(R.id.ll_message_delete);
        // Every row gets the same listener, so the row that opened or dragged last is the one it
        // tracks and later closes.
        swipeLayout.setSwipeChangeListener(swipeListener);
        // 对删除按钮增加点击事件
        setDeleteClick(message, position, delete);
        // 对标题增加点击事件：点击展开，再次点击隐藏
        setItemClick(message, position, (ListView) parent, titleLayout);

        title.setText(message.getMailTitle());
        desc.setText(message.getMailContent());
        // 根据是否点击过设置已读未读图标
        tagPoint.setImageResource(message.markRead() ? R.mipmap.message_read : R.mipmap.message_unread);
        // Clears the active flag on each bind, so after a rebind (for example the
        // notifyDataSetChanged from a title tap) touches are not blocked until a row opens or
        // drags again; the remembered layout is kept, so closeSwipe can still reach it.
        swipeListener.reset();
    }


    /**
     * onOpen and onDraging mark the state active and remember the layout; onClose only clears the
     * flag and keeps the layout.
     */
    private static class SwipeStateListener extends SwipeLayout.SimpleSwipeChangeListener {

        private SwipeLayout swipeLayout;

        private boolean swipeActive;

        @Override
        public void onOpen(SwipeLayout layout) {
            swipeActive = true;
            swipeLayout = layout;
        }

        @Override
        public void onClose(SwipeLayout layout) {
            swipeActive = false;
        }

        @Override
        public void onDraging(SwipeLayout layout) {
            swipeActive = true;
            swipeLayout = layout;
        }

        /**
         * Returns true to block the touch only on ACTION_DOWN while a swipe is active, unless the
         * remembered layout is fully OPEN and the touch falls inside the delete view; a blocked
         * touch also closes that layout.
         */
        @Override
        public boolean onDisableTouch(View target, MotionEvent event) {
            boolean disable = false;

            if (event.getAction() == MotionEvent.ACTION_DOWN && isActive()) {
                SwipeLayout swipeLayout = (SwipeLayout) target;
                // Child 0 of the touched SwipeLayout is treated as the delete view, and the touch
                // point is tested against its bounds.
                View deleteView = swipeLayout.getChildAt(0);

                float touchX = event.getX();
                float touchY = event.getY();
                logTouch(deleteView, touchX, touchY);

                // 点击删除按钮时，不做任何处理，由setDeleteClick()处理点击事件
                // 其他情况都禁用滑动层的点击事件
                if (this.swipeLayout == null
                        || this.swipeLayout.getStatus() != SwipeLayout.Status.OPEN
                        || !(touchX >= deleteView.getLeft()) || !(touchY >= deleteView.getTop())
                        || !(touchX <= deleteView.getRight()) || !(touchY <= deleteView.getBottom())) {
                    // Reached when no layout is remembered, it is not fully open, or the point
                    // lies outside the delete view's left, top, right or bottom; for example, a
                    // touch at x 10 with the delete view's left at 600 is blocked and the row
                    // closes.
                    disable = true;
                    closeSwipe();
                }
            }
            return disable;
        }

        /**
         * True only while the remembered layout reports DRAGING; false before any row has opened
         * or dragged.
         */
        public boolean isDragging() {
            return swipeLayout != null && swipeLayout.getStatus() == SwipeLayout.Status.DRAGING;
        }

        private void logTouch(View deleteView, float touchX, float touchY) {
            Logger.log(MessageAdapter.class, String.format("touchX = %s, touchY = %s", touchX, touchY));
            Logger.log(MessageAdapter.class, String.format("deleteView top = %s, left = %s, right = %s, bottom = %s",
                    deleteView.getTop(), deleteView.getLeft(), deleteView.getRight(), deleteView.getBottom()));
        }

        public boolean isActive() {
            return swipeActive;
        }

        /**
         * Calls close on the last opened or dragged layout even if it has since closed; does
         * nothing before any row has opened or dragged.
         */
        public void closeSwipe() {
            if (swipeLayout != null) {
                swipeLayout.close();
            }
        }

        public void reset() {
            swipeActive = false;
        }
    }


    /**
     * These three delegate to the shared listener, so they report on whichever row last opened or
     * dragged rather than on a specific row.
     */
    public boolean isSwiping() {
        return swipeListener.isDragging();
    }

    public boolean isSwipeActive() {
        return swipeListener.isActive();
    }

    public void closeSwipe() {
        swipeListener.closeSwipe();
    }

    /**
     * The given list becomes the backing data itself, so later removeMessage, insertMessage and
     * markItemRead change that same list object.
     */
    public void setMessages(List<RespMessage> messages) {
        data = messages;
        notifyDataSetChanged();
    }

    /**
     * Removes the first entry equal to message via List.remove(Object), then redraws.
     */
    public void removeMessage(RespMessage message) {
        data.remove(message);
        notifyDataSetChanged();
    }

    /**
     * Inserting at index 0 shifts every position by one, so the old expandedPosition would point
     * at a different row; clearing it collapses all rows.
     */
    public void insertMessage(RespMessage message) {
        expandedPosition = -1;
        data.add(0, message);
    }

    /**
     * Sets status "2" on the message at position; the presenter counts only status "1" as unread.
     * Returns early on a null or empty list; otherwise position must be in range.
     */
    public void markItemRead(int position) {
        if (data == null || data.isEmpty()) {
            return;
        }

        RespMessage message = (RespMessage) data.get(position);
        message.setStatus("2");
        // Stores the same object back, so the in-place status change is what marks the item.
        data.set(position, message);
    }

    private void setDeleteClick(final RespMessage message, final int position, View delete) {
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    // Reports the message and position captured when the row was last bound.
                    deleteListener.onDeleteClick(message, position);
                }
            }
        });
    }

    private void setItemClick(final RespMessage message, final int position, final ListView listView, AutoRelativeLayout titleLayout) {
        titleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the tag set in bind, so the position reflects the row's most recent bind.
                int clickedPosition = (int) v.getTag();

                // Tapping the expanded row collapses it; tapping any other row expands that one
                // and collapses the old one, for example expanded 2, tap 5 gives 5.
                boolean expand = clickedPosition != expandedPosition;
                if (expand) {
                    expandItem(clickedPosition, listView);
                } else {
                    expandedPosition = -1;
                }

                if (expandListener != null) {
                    expandListener.onExpandChanged(message, position, expand);
                }

                // Rebinds all rows so visibility and icons follow the new expandedPosition.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Scrolls only when the tapped row is the last visible one, by 350 pixels over 500 ms; for
     * example, with 20 items and last visible 19, tapping 19 raises the count to 21 for the scroll
     * call, then restores 20.
     */
    private void expandItem(int clickedPosition, ListView listView) {
        expandedPosition = clickedPosition;

        int lastVisiblePosition = listView.getLastVisiblePosition();
        boolean atBottom = lastVisiblePosition == getCount() - 1;
        // atTop is true when the tapped row is the last visible row.
        boolean atTop = expandedPosition == lastVisiblePosition;
        if (atTop) {
            // 点击的是最底部的可见项时向下滚动；若已是列表最后一项，滚动前临时将列表项数量加1
            if (atBottom) {
                increaseItemCount(listView);
            }
            listView.smoothScrollBy(350, 500);
            // 复原
            if (atBottom) {
                // The count is restored as soon as the smoothScrollBy call returns.
                restoreItemCount(listView);
            }
        }
    }

    /**
     * 通过反射让ListView的mItemCount加1
     */
    private void increaseItemCount(AbsListView listView) {
        try {
            // mItemCount is a private field declared on AdapterView, so it is looked up there
            // rather than on ListView, and setAccessible is needed before reading or writing it.
            Field mItemCount = AdapterView.class.getDeclaredField("mItemCount");
            mItemCount.setAccessible(true);
            savedItemCount = (int) mItemCount.get(listView);
            Logger.log(getClass(), String.format("mItemCount = %s", savedItemCount));
            // Only the ListView's field changes; the adapter's data and getCount stay the same.
            mItemCount.set(listView, savedItemCount + 1);
        } catch (NoSuchFieldException e) {
            // A missing field or denied access is only printed, leaving the count unchanged, and
            // the scroll still runs.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    // 将数量复原
    private void restoreItemCount(AbsListView listView) {
        try {
            Field mItemCount = AdapterView.class.getDeclaredField("mItemCount");
            mItemCount.setAccessible(true);
            // Writes back the value saved by increaseItemCount, so it must follow that call on the
            // same list.
            mItemCount.set(listView, savedItemCount);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * Receives the message, its bind-time position, and true for expand or false for collapse
     * after each title tap.
     */
    interface OnItemExpandListener {
        void onExpandChanged(RespMessage message, int position, boolean expand);
    }

    /**
     * Fired when a row's delete view is clicked; the adapter itself removes nothing.
     */
    interface OnDeleteClickListener {
        void onDeleteClick(RespMessage message, int position);
    }
}
