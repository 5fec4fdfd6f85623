/*
 * Binds RegisterActivity's fields to views found in the given root view and routes clicks on the
 * Next button and protocol link to the activity's OnClick. The two clickable views are kept so
 * that unbind can clear their listeners. unbind nulls the activity's bound fields and can run only
 * once.
 */
package com.altevia.gfb.main.login.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.altevia.view.PasswordView;

public class RegisterActivity_ViewBinding implements Unbinder {

    private RegisterActivity target;
    private View nextStepView;
    private View creditProtocolView;

    public RegisterActivity_ViewBinding(final RegisterActivity registerActivity, View source) {
        this.target = registerActivity;
        // A missing id or a view of the wrong type makes the lookup throw, and the message names
        // the field.
        registerActivity.registerEtPhone = Utils.findRequiredViewAsType(source, R.id.register_et_phone, "field 'registerEtPhone'", EditText.class);
        registerActivity.registerEdtPassword = Utils.findRequiredViewAsType(source, R.id.register_et_password, "field 'registerEdtPassword'", PasswordView.class);
        // The Next button is looked up once and serves both as the bound field and as a click
        // source.
        View view = Utils.findRequiredView(source, R.id.btn_next_step, "field 'btnNextStep' and method 'OnClick'");
        registerActivity.btnNextStep = Utils.castView(view, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
        this.nextStepView = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so rapid taps
        // do not send duplicate SMS requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                registerActivity.OnClick(clicked);
            }
        });
        registerActivity.mScroll = Utils.findRequiredViewAsType(source, R.id.sv_scroll, "field 'mScroll'", ScrollView.class);
        View protocolView = Utils.findRequiredView(source, R.id.tv_credit_protocol, "method 'OnClick'");
        this.creditProtocolView = protocolView;
        protocolView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                registerActivity.OnClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        RegisterActivity registerActivity = this.target;
        // A null target marks bindings that are already cleared, so a second unbind throws.
        if (registerActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            registerActivity.registerEtPhone = null;
            registerActivity.registerEdtPassword = null;
            registerActivity.btnNextStep = null;
            registerActivity.mScroll = null;
            this.nextStepView.setOnClickListener(null);
            this.nextStepView = null;
            this.creditProtocolView.setOnClickListener(null);
            this.creditProtocolView = null;
        }
    }
}
