/*
 * Butter Knife binding for ReimbursementFragment: the constructor finds the four display views and
 * the repayment button in the given root view and stores each in its field. It also routes button
 * clicks to repaymentNow. Each lookup fails at once if the id is absent or the view has another
 * type. unbind may run only once. It nulls the fields and removes the click listener so the views
 * no longer point back at the fragment.
 */
package com.altevia.gfb.main.bill.refund;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class ReimbursementFragment_ViewBinding implements Unbinder {
    private ReimbursementFragment target;
    private View repaymentButtonView;

    public ReimbursementFragment_ViewBinding(final ReimbursementFragment target, View source) {
        this.target = target;

        target.mIvRepaymentIcon = Utils.findRequiredViewAsType(source, R.id.iv_repayment_icon, "field 'mIvRepaymentIcon'", ImageView.class);
        target.mTvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'mTvHint'", TextView.class);
        target.mTvRefundAmount = Utils.findRequiredViewAsType(source, R.id.tv_refund_amount, "field 'mTvRefundAmount'", TextView.class);
        target.mTvFinalReimbursementDate = Utils.findRequiredViewAsType(source, R.id.tv_final_reimbursement_date, "field 'mTvFinalReimbursementDate'", TextView.class);
        View view;
        // Looked up untyped first so the same view can be cast into the field and also given the
        // click listener.
        view = Utils.findRequiredView(source, R.id.btn_to_reimbursement, "field 'mBtnToReimbursement' and method 'repaymentNow'");
        target.mBtnToReimbursement = Utils.castView(view, R.id.btn_to_reimbursement, "field 'mBtnToReimbursement'", Button.class);
        // Kept so unbind can still remove the listener after the fragment's field is cleared.
        repaymentButtonView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // starts repaymentNow only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.repaymentNow();
            }
        });
    }

    @Override
    public void unbind() {
        ReimbursementFragment target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mIvRepaymentIcon = null;
        target.mTvHint = null;
        target.mTvRefundAmount = null;
        target.mTvFinalReimbursementDate = null;
        target.mBtnToReimbursement = null;

        repaymentButtonView.setOnClickListener(null);
        repaymentButtonView = null;
    }
}
