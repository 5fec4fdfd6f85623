/*
 * ButterKnife binding for EtakeActivity. The constructor finds the three step check boxes, the
 * scroll view and the head layout in source and writes them into the activity's fields, and unbind
 * nulls the same five fields.
 */
package com.altevia.gfb.main.etakeout;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.zhy.autolayout.AutoLinearLayout;

public class EtakeActivity_ViewBinding implements Unbinder {
    private EtakeActivity target;

    public EtakeActivity_ViewBinding(EtakeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or the view has another type, and
        // names the field in its message.
        target.mCbIdentityAuth = Utils.findRequiredViewAsType(source, R.id.cb_mes, "field 'mCbIdentityAuth'", CheckBox.class);
        target.mCbInfoAuth = Utils.findRequiredViewAsType(source, R.id.cb_credit, "field 'mCbInfoAuth'", CheckBox.class);
        target.mCbBankAuth = Utils.findRequiredViewAsType(source, R.id.cb_bank, "field 'mCbBankAuth'", CheckBox.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.sv_scroll, "field 'scrollView'", ScrollView.class);
        target.headLayout = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'headLayout'", AutoLinearLayout.class);
    }

    @Override
    public void unbind() {
        EtakeActivity target = this.target;
        // Clearing target first makes unbind one-shot, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCbIdentityAuth = null;
        target.mCbInfoAuth = null;
        target.mCbBankAuth = null;
        target.scrollView = null;
        target.headLayout = null;
    }
}
