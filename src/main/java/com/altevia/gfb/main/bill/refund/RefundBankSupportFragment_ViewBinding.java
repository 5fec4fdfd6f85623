/*
 * Butter Knife binding for RefundBankSupportFragment: the constructor finds lv_support_banks in
 * the given root view and stores it in mLvSupportBanks. It fails at once if that view is absent or
 * not a ListView. unbind clears the field and may run only once.
 */
package com.altevia.gfb.main.bill.refund;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class RefundBankSupportFragment_ViewBinding implements Unbinder {
    private RefundBankSupportFragment target;

    public RefundBankSupportFragment_ViewBinding(RefundBankSupportFragment target, View source) {
        this.target = target;

        target.mLvSupportBanks = Utils.findRequiredViewAsType(source, R.id.lv_support_banks, "field 'mLvSupportBanks'", ListView.class);
    }

    @Override
    public void unbind() {
        RefundBankSupportFragment target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLvSupportBanks = null;
    }
}
