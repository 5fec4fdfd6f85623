/*
 * Wires ReservedResultFragment to its layout. The constructor fills the six view fields and sends
 * debounced taps on the delete text and the update button to delete and getLastReserved, passing
 * the tapped view along. unbind clears the fields and both listeners and may run only once; a
 * second call throws because target has been nulled.
 */
package com.altevia.gfb.main.reserved;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class ReservedResultFragment_ViewBinding implements Unbinder {
  private ReservedResultFragment target;

  /**
   * deleteView and updateView are kept only so unbind can detach their listeners.
   */
  private View deleteView;
  private View updateView;

  public ReservedResultFragment_ViewBinding(final ReservedResultFragment target, View source) {
    this.target = target;

    target.mTvQueryDate = Utils.findRequiredViewAsType(source, R.id.tv_reserved_query_date, "field 'mTvQueryDate'", TextView.class);
    // The delete view serves both as the mTvDelete field and as the click source, so it is found
    // once and then type-checked by castView.
    View delete = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'delete'");
    target.mTvDelete = Utils.castView(delete, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    deleteView = delete;
    delete.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.delete(p0);
      }
    });
    target.mTvContributeAmount = Utils.findRequiredViewAsType(source, R.id.tv_contribute_amount, "field 'mTvContributeAmount'", TextView.class);
    target.mTvAllAmount = Utils.findRequiredViewAsType(source, R.id.tv_all_amount, "field 'mTvAllAmount'", TextView.class);
    target.mTvAttribution = Utils.findRequiredViewAsType(source, R.id.tv_attribution, "field 'mTvAttribution'", TextView.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_result_content, "field 'mRlContent'", AutoRelativeLayout.class);
    // The update button has no field; it is looked up only to attach the click handler.
    View updateData = Utils.findRequiredView(source, R.id.btn_reserved_update, "method 'getLastReserved'");
    updateView = updateData;
    updateData.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getLastReserved(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReservedResultFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvQueryDate = null;
    target.mTvDelete = null;
    target.mTvContributeAmount = null;
    target.mTvAllAmount = null;
    target.mTvAttribution = null;
    target.mRlContent = null;

    deleteView.setOnClickListener(null);
    deleteView = null;
    updateView.setOnClickListener(null);
    updateView = null;
  }
}
