/*
 * Binds the five clickable views of InfoAuthFragment by id, stores them in the fragment's fields
 * and forwards their clicks to its handler methods; unbind reverses all of it. Each view is also
 * kept in a field here, so unbind can detach its listener after the fragment's fields are cleared.
 */
package com.altevia.gfb.main.etakeout.infoauth;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.altevia.view.SubTextView;

public class InfoAuthFragment_ViewBinding implements Unbinder {
    private InfoAuthFragment target;
    private View viewPhoneAuth;
    private View viewProfession;
    private View viewSubmit;
    private View viewEduLevel;
    private View viewMarryState;

    public InfoAuthFragment_ViewBinding(final InfoAuthFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from the layout, and the description string
        // names the field and method in that error; castView checks the view's type the same way.
        View view = Utils.findRequiredView(source, R.id.tv_phone_auth, "field 'mTvPhoneStatus' and method 'phoneAuth'");
        target.mTvPhoneStatus = Utils.castView(view, R.id.tv_phone_auth, "field 'mTvPhoneStatus'", SubTextView.class);
        viewPhoneAuth = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the previous click has
        // been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                // phoneAuth takes no argument; the other handlers receive the clicked view as
                // their popup anchor.
                target.phoneAuth();
            }
        });
        // The local view variable is reused for each binding, and each view is saved to its own
        // field before the next lookup.
        view = Utils.findRequiredView(source, R.id.tv_of_profession, "field 'mTvOfProfession' and method 'chooseProfession'");
        target.mTvOfProfession = Utils.castView(view, R.id.tv_of_profession, "field 'mTvOfProfession'", SubTextView.class);
        viewProfession = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.chooseProfession(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnSubmit' and method 'submit'");
        target.mBtnSubmit = Utils.castView(view, R.id.btn_login, "field 'mBtnSubmit'", Button.class);
        viewSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.submit(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_edu_level, "field 'mEduLevel' and method 'selectedEducationLevel'");
        target.mEduLevel = Utils.castView(view, R.id.tv_edu_level, "field 'mEduLevel'", SubTextView.class);
        viewEduLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.selectedEducationLevel(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_marry_state, "field 'tvMarryState' and method 'selectedMarryState'");
        target.tvMarryState = Utils.castView(view, R.id.tv_marry_state, "field 'tvMarryState'", SubTextView.class);
        viewMarryState = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.selectedMarryState(v);
            }
        });

    }

    @Override
    public void unbind() {
        InfoAuthFragment target = this.target;
        // A second unbind is rejected. target is cleared first, so the check still holds if a
        // later step throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvPhoneStatus = null;
        target.mTvOfProfession = null;
        target.mBtnSubmit = null;
        target.mEduLevel = null;
        target.tvMarryState = null;

        // Listeners are removed so the views no longer hold handlers that reference the fragment.
        viewPhoneAuth.setOnClickListener(null);
        viewPhoneAuth = null;
        viewProfession.setOnClickListener(null);
        viewProfession = null;
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewEduLevel.setOnClickListener(null);
        viewEduLevel = null;
        viewMarryState.setOnClickListener(null);
        viewMarryState = null;
    }
}
