/*
 * Drives a verification-code button from a framework countdown. The constructor fixes a one-second
 * tick, each tick disables the button and shows the rounded-up remaining seconds, and finishing
 * re-enables it with the chosen text and an optional background.
 */
package com.altevia.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

/**
 * 短信验证码按钮倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复可点
 */
public class SmsCountDownTimer extends CountDownTimer {

    private final TextView button;
    private final Context context;
    private final String finishText;
    private final int finishBackground;

    /**
     * @param finishText       结束后按钮文字，null 时为"重新获取"
     * @param finishBackground 结束后按钮背景，0 时不换
     */
    public SmsCountDownTimer(long millisInFuture, TextView button, Context context, String finishText, int finishBackground) {
        super(millisInFuture, 1000);
        this.button = button;
        this.context = context;
        this.finishText = finishText;
        this.finishBackground = finishBackground;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        // Rounds up so the label never shows 0s while time remains; for example, 59001 ms left
        // gives (59001 + 999) / 1000 = 60.
        button.setText(String.format("%ss后重新获取", (millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(finishText != null ? finishText : "重新获取");
        if (finishBackground != 0) {
            button.setBackground(ContextCompat.getDrawable(context, finishBackground));
        }
    }
}
