/*
 * Inflates a layout into a Dialog styled with R.style.Dialog and shows it at once from the
 * constructor, after the subclass wires its views in bindView. The dialog object itself is the
 * PopupViewHolder passed to bindView. Lookups, click listeners and text therefore all resolve
 * against the inflated content view.
 */
package com.altevia.base;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altevia.gfb.R;

/**
 * 封装了dialog.show()的对话框
 * 实现了点击事件实现和view获取
 */
public abstract class BaseDialog implements PopupViewHolder {

    View contentView;
    Dialog dialog;
    int layoutId;
    Context context;

    /**
     * @param cancelable 是否可以取消显示
     */
    public BaseDialog(int layoutId, Context context, boolean cancelable) {
        this.layoutId = layoutId;
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(this.layoutId, null);
        dialog = new Dialog(context, R.style.Dialog);
        // bindView runs inside this constructor, so subclass fields with initializers are not yet
        // assigned when it is called.
        bindView(this);
        dialog.setContentView(contentView);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * 对话框没有popupWindow，返回null
     */
    public PopupWindow getPopupWindow() {
        return null;
    }

    /**
     * 初始化界面
     *
     * @param viewHolder 通过界面找到布局中的控件
     */
    public abstract void bindView(PopupViewHolder viewHolder);

    @Override
    public <T extends View> T findView(int viewId) {
        // Each call searches the content view again. Nothing is cached, unlike the holder in
        // BaseAdapter2.
        return (T) contentView.findViewById(viewId);
    }

    @Override
    public <T extends View> T setOnClickListener(int viewId, View.OnClickListener listener) {
        View v = findView(viewId);
        v.setOnClickListener(listener);
        return (T) v;
    }


    @Override
    public View setText(int viewId, String text) {
        return setTextAt(viewId, text);
    }

    /**
     * Throws a ClassCastException if the id names a view that is not a TextView. Throws a
     * NullPointerException if no view has that id.
     */
    public TextView setTextAt(int viewId, String text) {
        TextView v = findView(viewId);
        v.setText(text);
        return v;
    }
}
