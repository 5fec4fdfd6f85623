/*
 * Sets or resets the trade password by asking for it twice and comparing the two entries. Mode 0
 * (the "uiMode" extra) uses the layout's PwdEditText, where the sure button records the first
 * entry. Mode 1 hides the layout, applies a translucent theme and collects both entries in a
 * PopupUtils popup. The first entry is kept in firstPwd and marked by firstStepDone.
 * ConfirmInputListener compares the second entry and then calls resetPwd or setPwd on the
 * presenter, or restarts on a mismatch. The presenter reports back through onSetSuccess, which
 * posts TradePwdSetEvent and finishes.
 */
package com.altevia.gfb.main.login.tradepwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altevia.base.AbsActivity;
import com.altevia.gfb.R;
import com.altevia.gfb.data.local.thread.MainThread;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.main.base.Presenter;
import com.altevia.utils.PopupUtils;
import com.altevia.utils.ToastUtils;
import com.altevia.utils.state.AppStateUtil;
import com.altevia.view.InputNotNullWatcher;
import com.altevia.view.PwdEditText;
import com.altevia.view.TitleBuilder;
import com.zhy.autolayout.AutoRelativeLayout;

import org.greenrobot.eventbus.EventBus;

public class TradePwdSetAct extends AbsActivity<TradePwdContract.TradePwdPresenter> implements TradePwdContract.TradePwdView {
    /**
     * Extra key for the old password; a non-empty value makes the confirmed entry go to resetPwd
     * instead of setPwd.
     */
    public static String PWD_EXTRA = "pwd";
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.trade_edit)
    PwdEditText tradeEdit;
    @BindView(R.id.btn_sure)
    Button btnSure;
    @BindView(R.id.rl_content_view)
    AutoRelativeLayout mRlContentView;

    private boolean firstStepDone;
    private String firstPwd;
    private String initialPwd;
    private InputNotNullWatcher inputWatcher;
    private boolean hasInitialPwd;


    @Override
    protected TradePwdContract.TradePwdPresenter createPresenter() {
        return initAll();
    }

    @OnClick(R.id.btn_sure)
    public void onClick() {
        // Only the first entry is taken here; in mode 0 the second entry is handled by
        // ConfirmInputListener when input finishes, since initListeners hides this button.
        if (!firstStepDone) {
            firstPwd = tradeEdit.getText().toString();
            firstStepDone = true;
            initListeners();
        }
    }

    /**
     * Mode 1 opens the popup flow; outTransMoney is only passed on to the popup for display.
     */
    public static Intent createIntent(Context context, String oldPwd, int mode, double outTransMoney) {
        Intent intent = new Intent(context, TradePwdSetAct.class);
        intent.putExtra("uiMode", mode);
        intent.putExtra(PWD_EXTRA, oldPwd);
        intent.putExtra("money", outTransMoney);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent is read before super.onCreate so that the anonymous classes below can capture
        // it.
        Intent intent = getIntent();
        super.onCreate(savedInstanceState);
        if (intent.getIntExtra("uiMode", 0) == 1) {
            mRlContentView.setVisibility(View.GONE);
            // Posting defers the popup to a later message, so hasInitialPwd is read when the
            // runnable runs, not when it is posted.
            mRlContentView.post(new Runnable() {
                @Override
                public void run() {
                    String title = hasInitialPwd ? "请输入交易密码" : "请设置交易密码";
                    String message = "为了您的账户安全，请设置交易密码";
                    PopupUtils.showTradePwdWithTitle(TradePwdSetAct.this, title, message, intent.getDoubleExtra("money", 0), new ConfirmInputListener() {
                        @Override
                        public void onInputFinish(String psd) {
                            if (!firstStepDone) {
                                firstPwd = psd;
                                firstStepDone = true;
                                // Points tradeEdit and tvTips at the popup's views, so a later
                                // initListeners call or mismatch reset clears and retitles the
                                // popup rather than the hidden layout.
                                tradeEdit = (PwdEditText) PopupUtils.getPopupWindow().getContentView().findViewById(R.id.trade_edit);
                                tvTips = (TextView) PopupUtils.getPopupWindow().getContentView().findViewById(R.id.tv_tips);
                                tvTips.setText("请再次确认交易密码。");
                                // The popup field is cleared 300 ms later instead of at once.
                                MainThread.getInstance().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tradeEdit.setText(null);
                                    }
                                }, 300);
                            } else {
                                // Second entry: falls through to ConfirmInputListener's comparison
                                // and presenter call.
                                super.onInputFinish(psd);
                            }
                        }
                    });
                    // With the layout hidden, closing the popup closes the whole screen.
                    PopupUtils.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            finish();
                        }
                    });
                }
            });
        }
    }

    private int getUiMode() {

        return getIntent().getIntExtra("uiMode", 0);
    }

    /**
     * The resid argument is ignored; the theme depends only on uiMode, with the translucent
     * fullscreen theme for mode 1 and AppTheme otherwise.
     */
    @Override
    public void setTheme(int resid) {
        if (getIntent().getIntExtra("uiMode", 0) == 1) {
            super.setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        } else {
            super.setTheme(R.style.AppTheme);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_trade_pwd_set;
    }

    @Override
    protected void initViews() {
        new TitleBuilder(this, R.id.iconfont_titlebar).withBackIcon().setMiddleTitleText("设置交易密码");
    }

    protected TradePwdContract.TradePwdPresenter initAll() {
        return new TradePwdPresenter(this, ServiceFactory.getAccountApi());
    }

    @Override
    protected void initData() {
        inputWatcher = new InputNotNullWatcher(btnSure);
        inputWatcher.watchEdit(tradeEdit, 6);
        initialPwd = getIntent().getStringExtra(PWD_EXTRA);
        // A missing or empty "pwd" extra counts as a first-time setup.
        hasInitialPwd = !TextUtils.isEmpty(initialPwd);
        tradeEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Only mode 0 listens on the layout's field; mode 1 passes its own listener to the popup
        // in onCreate.
        if (getIntent().getIntExtra("uiMode", 0) == 0) {
            tradeEdit.setOnInputFinishListener(new ConfirmInputListener());
        }
        // Returning false leaves every touch to the field's normal handling.
        tradeEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        inputWatcher.removeTextChangedListener();
    }

    /**
     * Relabels the prompt for the current step, hides the sure button during confirmation and
     * clears the field; both the first-step click and a mismatch reset rely on it.
     */
    @Override
    protected void initListeners() {
        tvTag.setText(firstStepDone ? getString(R.string.trade_pwd_twice) : getString(R.string.trade_first_set));
        btnSure.setVisibility(firstStepDone ? View.GONE : View.VISIBLE);
        tradeEdit.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        new AppStateUtil(this, tradeEdit).attach(tradeEdit);
    }

    @Override
    public void enableInput() {
        btnSure.setEnabled(true);
        tradeEdit.setEnabled(true);
    }

    @Override
    public void onSetSuccess(String password) {
        EventBus.getDefault().post(new TradePwdSetEvent("设置成功"));
        PopupUtils.dismissPopups();
        finish();
        // The keyboard_hide exit animation is applied only in mode 1.
        if (getUiMode() == 1) {
            overridePendingTransition(0, R.anim.keyboard_hide);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (getUiMode() == 1) {
            overridePendingTransition(0, R.anim.keyboard_hide);
        }
    }

    /**
     * Posted on the default EventBus when the password has been set, with a fixed success message.
     */
    public static class TradePwdSetEvent {
        public String message;

        public TradePwdSetEvent(String message) {
            this.message = message;
        }
    }

    @Override
    public void onInputLimitReached() {

    }

    /**
     * Does nothing until the first step is done. On a match, hasInitialPwd chooses
     * resetPwd(initialPwd, firstPwd) or setPwd(firstPwd). On a mismatch it shows a toast, clears
     * firstStepDone and calls initListeners, so the next entry counts as a new first entry.
     */
    private class ConfirmInputListener implements PwdEditText.OnInputFinishListener {
        @Override
        public void onInputFinish(String psd) {
            if (firstStepDone) {
                if (psd.equals(firstPwd)) {
                    if (hasInitialPwd) {
                        ((TradePwdContract.TradePwdPresenter) presenter).resetPwd(initialPwd, firstPwd);
                    } else {
                        ((TradePwdContract.TradePwdPresenter) presenter).setPwd(firstPwd);
                    }
                } else {
                    ToastUtils.show("两次密码输入不一致 请重新设置!");
                    firstStepDone = false;
                    initListeners();
                    // tvTips is set only in popup mode and stays null in mode 0.
                    if (tvTips != null)
                        tvTips.setText("为了您的账户安全，请设置交易密码");
                }
            }
        }
    }

    private TextView tvTips;
}
