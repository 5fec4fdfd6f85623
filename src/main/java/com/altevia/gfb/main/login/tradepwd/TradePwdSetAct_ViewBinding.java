/*
 * Connects TradePwdSetAct to its layout. The constructor looks up four views by id and assigns
 * them to the activity's fields. Clicks on btn_sure go through a debouncing listener to onClick().
 * unbind nulls those fields and removes the click listener.
 */
package com.altevia.gfb.main.login.tradepwd;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.altevia.view.PwdEditText;
import com.zhy.autolayout.AutoRelativeLayout;

public class TradePwdSetAct_ViewBinding implements Unbinder {
  private TradePwdSetAct target;

  /**
   * Kept so that unbind can detach the click listener after the activity's field has been nulled.
   */
  private View btnSureView;

  public TradePwdSetAct_ViewBinding(final TradePwdSetAct target, View source) {
    this.target = target;

    View view;
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.tradeEdit = Utils.findRequiredViewAsType(source, R.id.trade_edit, "field 'tradeEdit'", PwdEditText.class);
    // Looked up as a plain View first, so the same instance serves as both the field and the click
    // target.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mRlContentView = Utils.findRequiredViewAsType(source, R.id.rl_content_view, "field 'mRlContentView'", AutoRelativeLayout.class);
  }

  @Override
  public void unbind() {
    TradePwdSetAct target = this.target;
    // A second unbind call fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTag = null;
    target.tradeEdit = null;
    target.btnSure = null;
    target.mRlContentView = null;

    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
