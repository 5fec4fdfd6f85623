/*
 * Shows a spinner with a text label, built in code on a rounded background instead of from a
 * layout, and uses the R.style.Dialog theme. The static dismiss helper lets callers close an
 * instance that may be null or already hidden without their own checks.
 */
package com.altevia.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.altevia.gfb.R;

/**
 * 加载中提示框：转圈加"加载中..."
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.Dialog);
        // 20dp in pixels. It is used for the padding; half of it sets the corner radius and the
        // gap above the label.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(context.getResources().getColor(R.color.view_dim));
        background.setCornerRadius(pad / 2f);
        content.setBackground(background);
        content.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        text.setPadding(0, pad / 2, 0, 0);
        content.addView(text);
        setContentView(content);
    }

    /**
     * 为 null 或未显示时什么也不做
     */
    public static void dismiss(LoadingDialog dialog) {
        // The isShowing check skips dialogs that are not on screen.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
