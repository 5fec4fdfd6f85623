/*
 * Builds a focusable, wrap-content PopupWindow around an inflated layout and dims the host
 * activity's window while it exists. The constructor inflates the content, and setupPopup then
 * creates the window and hands this object to the subclass's bindView as the PopupViewHolder.
 * setupPopup also halves the window alpha and restores it on dismiss. Showing the popup is left to
 * the caller through getPopupWindow.
 */
package com.altevia.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.altevia.gfb.R;

public abstract class BasePopup implements PopupViewHolder {

    boolean modal;
    View contentView;
    PopupWindow popupWindow;
    Activity activity;

    public BasePopup(Activity activity, int layoutId) {
        // Defaults to modal, so touches outside the popup do not dismiss it.
        this(activity, layoutId, true);
    }

    public BasePopup(Activity activity, int layoutId, boolean modal) {
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(layoutId, null);
        this.modal = modal;
        // setupPopup calls bindView from this constructor, so subclass field initializers have
        // not run yet.
        setupPopup();
    }

    /**
     * popup window setting
     */
    public void setupPopup() {
        // The last argument makes the popup focusable, so it takes key input while shown.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        bindView(this);

        // Dimming happens during setup, not when the popup is shown, so the activity stays at half
        // alpha from construction until the first dismiss.
        final Window window = activity.getWindow();
        final WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.5f;
        window.setAttributes(params);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Reuses the params object captured above and resets alpha to full opacity.
                params.alpha = 1.0f;
                window.setAttributes(params);
            }

        });
        //非模态时点击外部消失
        popupWindow.setOutsideTouchable(!modal);
        //动画效果
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
        //透明背景
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.ppw_bk_ransparent));
    }

    /**
     * 获取popupWindow
     */
    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * 初始化界面
     *
     * @param viewHolder 通过界面找到布局中的控件
     */
    public abstract void bindView(PopupViewHolder viewHolder);

    @Override
    public <T extends View> T findView(int viewId) {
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

    public TextView setTextAt(int viewId, String text) {
        TextView v = findView(viewId);
        v.setText(text);
        return v;
    }

    /**
     * 回调
     */
    public interface ImageSelectListener {
        /**
         * 点击确认按钮时回调，由监听者决定何时关闭弹窗
         */
        public void onInit(PopupWindow popupWindow, View contentView);
    }
}
