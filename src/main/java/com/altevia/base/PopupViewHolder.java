/*
 * Common contract that lets bindView code in BaseDialog and BasePopup find views, attach click
 * listeners and set text.
 */
package com.altevia.base;

import android.view.View;
import android.widget.PopupWindow;

public interface PopupViewHolder {

	PopupWindow getPopupWindow();

    <T extends View> T findView(int viewId);

    <T extends View> T setOnClickListener(int viewId, View.OnClickListener listener);

    <T extends View> T setText(int viewId, String text);

}
