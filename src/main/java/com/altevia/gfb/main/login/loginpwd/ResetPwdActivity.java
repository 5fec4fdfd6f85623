/*
 * A two-field password form that submits either a password change or a password reset. The choice
 * comes from the boolean "tag" extra, which launch sets to false and launchWithFlag sets to true.
 * Both fields are watched with isValidInput validators tied to the confirm button. A click passes
 * through supportsBackPress, which requires the fields to match and both to be valid passwords.
 * Only then does the presenter receive the etNewPwd text, the etPhone text and the "mark" extra.
 * After a successful reset, session, cache and open activities are cleared and login starts.
 */
package com.altevia.gfb.main.login.loginpwd;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altevia.base.AbsActivity;
import com.altevia.gfb.R;
import com.altevia.gfb.UserSession;
import com.altevia.gfb.data.remote.api.ServiceFactory;
import com.altevia.gfb.main.base.Presenter;
import com.altevia.gfb.main.login.LoginActivity;
import com.altevia.gfb.main.reserved.ReservedCache;
import com.altevia.global.App;
import com.altevia.utils.ChineseCharUtils;
import com.altevia.utils.KeyboardUtils;
import com.altevia.utils.Logger;
import com.altevia.utils.ToastUtils;
import com.altevia.view.InputNotNullWatcher;
import com.altevia.view.PasswordView;
import com.altevia.view.TitleBuilder;

public class ResetPwdActivity extends AbsActivity<ResetPwdContract.ResetPwdPresenter> implements ResetPwdContract.ResetPwdView {

    @BindView(R.id.et_phone)
    protected PasswordView etPhone;
    @BindView(R.id.et_pwd)
    protected PasswordView etNewPwd;
    @BindView(R.id.btn_sure)
    protected Button etSure;
    @BindView(R.id.sv_scroll)
    ScrollView scrollView;

    private InputNotNullWatcher notNullWatcher;
    /**
     * Stays false unless the intent says otherwise, which selects the change path and its title.
     */
    private boolean isReset = false;

    @Override
    protected ResetPwdContract.ResetPwdPresenter createPresenter() {
        return initAll();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.login_reset_pwd_activity;
    }

    @Override
    protected void initViews() {
        /**
         * tag: 判断使用了 修改登录密码 还是 重置登录密码
         */
        isReset = getIntent().getBooleanExtra("tag", false);
        new TitleBuilder(this, R.id.iconfont_titlebar).withBackIcon()
                .setMiddleTitleText(isReset?"重置登录密码":"修改登录密码");
    }

    @Override
    protected void initData() {
        // Toggling visibility on the first field mirrors onto the second, so both fields show or
        // hide together.
        etPhone.setChangeLisenter(new PasswordView.VisibleChangeLisenter() {
            @Override
            public void visibleChange(boolean isVisible) {
                etNewPwd.setVisible(isVisible);
            }
        });
    }

    protected ResetPwdContract.ResetPwdPresenter initAll() {
        return new PasswordPresenter(this, ServiceFactory.getAccountApi());
    }

    @Override
    protected void initListeners() {
        // The watcher is kept in a field because onDestroy removes the text listeners it adds.
        notNullWatcher = new InputNotNullWatcher(etSure);
        notNullWatcher.watchEdit(etPhone, new InputNotNullWatcher.OnValidator() {
            @Override
            public boolean onValidate(TextView textView) {
                return ChineseCharUtils.isValidInput(textView
                        .getText().toString());
            }
        });
        notNullWatcher.watchEdit(etNewPwd, new InputNotNullWatcher.OnValidator() {
            @Override
            public boolean onValidate(TextView textView) {
                return ChineseCharUtils.isValidInput(textView
                        .getText().toString());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        notNullWatcher.removeTextChangedListener();
    }

    /**
     * Change flow: the mark (the old password) is sent as the third argument of changePwd, and tag
     * false selects the change path.
     */
    public static void launch(Context from, String forgetMark){
        Intent i=new Intent(from,ResetPwdActivity.class);
        i.putExtra("mark", forgetMark);
        i.putExtra("tag", false);
        from.startActivity(i);
    }

    /**
     * 重置登录密码
     *  flag:调用方传入的来源标记
     */
    public static void launchWithFlag(Context from, String forgetMark, int flag){
        Intent i=new Intent(from,ResetPwdActivity.class);
        i.putExtra("mark", forgetMark);
        i.putExtra("tag", true);
        i.putExtra("flag", flag);
        from.startActivity(i);
    }

    @Override
    protected boolean supportsBackPress() {
        // Here this check acts as form validation: it returns true only when the base check passes
        // and every rule below holds.
        if (super.supportsBackPress()) {
            String errorMsg = null;
            // The mismatch is checked first. For example, "abc123" against "abc124" reports the
            // mismatch message even if either entry is also invalid, and no request is sent.
            if (!etPhone.getText().toString().equals(etNewPwd.getText().toString())) {
                errorMsg = "两次输入的密码不一致,请重新设置";
            }else if (!ChineseCharUtils.isValidPassword(etPhone
                    .getText().toString())) {
                errorMsg=getString(R.string.str_invalid_password);
            }else if (!ChineseCharUtils.isValidPassword(etNewPwd
                    .getText().toString())) {
                errorMsg=getString(R.string.str_invalid_password);
            }
            // errorMsg stays null when every check passes, and TextUtils.isEmpty treats null as
            // empty, so the result is true.
            if (!TextUtils.isEmpty(errorMsg)) {
                ToastUtils.show(errorMsg);
                return false;
            }else {
                return true;
            }
        } else {
            return false;
        }
    }

    @OnClick({R.id.btn_sure})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                if (supportsBackPress()) {
                    // Reset mode calls resetPwd and change mode calls changePwd, both with the
                    // etNewPwd text, the etPhone text and the "mark" extra, which is null if the
                    // intent lacks it.
                    if (isReset){
                        ((ResetPwdContract.ResetPwdPresenter) presenter).resetPwd(etNewPwd.getText().toString(),etPhone.getText().toString(),getIntent().getStringExtra("mark"));
                    }else{
                        ((ResetPwdContract.ResetPwdPresenter) presenter).changePwd(etNewPwd.getText().toString(),etPhone.getText().toString(),getIntent().getStringExtra("mark"));
                    }
                    // The keyboard is hidden only after a valid submission.
                    KeyboardUtils.hideKeyboard(view);
                }
                break;
            default:
                // Only btn_sure is bound to this handler, so this branch just logs the click.
                Logger.logClick(getClass(), view);
                break;
        }
    }

    @Override
    public void onResetSuccess() {
        // Session and reserved cache are cleared before every activity is finished and login is
        // started with 0.
        UserSession.getInstance().clear();
        ReservedCache.getInstance().clear();
        App.getInstance().finishAllActivities();
        LoginActivity.startLogin(ResetPwdActivity.this,0);
    }

    @Override
    public void closePage() {
        // Closes only this screen and leaves session state untouched.
        finish();
    }
}
