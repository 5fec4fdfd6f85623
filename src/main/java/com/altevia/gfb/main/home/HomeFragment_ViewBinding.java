/*
 * Wires a HomeFragment to its inflated layout. The constructor looks up each view by resource id,
 * stores it in the fragment's fields, and attaches debounced click listeners that forward to the
 * fragment's onClick, or to promotiomnQuota for the promotion view. Views that carry a listener
 * are also kept here so unbind can detach them. Every lookup is a required one, so construction
 * fails if any listed id is missing from source. unbind clears all fragment fields and listeners
 * and may run only once.
 */
package com.altevia.gfb.main.home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.altevia.view.CircleDial;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoRelativeLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled at the start of unbind, so a null here means the bindings
   * are already cleared.
   */
  private HomeFragment target;

  /**
   * The eight views that carry click listeners are kept here so unbind can remove those listeners;
   * views that only fill fragment fields need no such reference.
   */
  private View userTagView;
  private View depositRecordView;
  private View pauseServiceView;
  private View roleNameView;
  private View actView;
  private View promotionQuotaView;
  private View queryReservedView;
  private View zmCodeView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    target.limitDial = Utils.findRequiredViewAsType(source, R.id.limit_dial, "field 'limitDial'", CircleDial.class);
    // The view is fetched untyped and then cast, so the same reference can serve as the fragment
    // field and as the listener holder kept in userTagView.
    view = Utils.findRequiredView(source, R.id.user_tag, "field 'userTag' and method 'onClick'");
    target.userTag = Utils.castView(view, R.id.user_tag, "field 'userTag'", TextView.class);
    userTagView = view;
    // Butter Knife's debouncing listener drops a second click that arrives before the first has
    // finished dispatching, so one tap is not handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutAskfor = Utils.findRequiredViewAsType(source, R.id.layout_askfor, "field 'layoutAskfor'", AutoRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_deposit_record, "field 'layoutDepositRecord' and method 'onClick'");
    target.layoutDepositRecord = Utils.castView(view, R.id.layout_deposit_record, "field 'layoutDepositRecord'", AutoRelativeLayout.class);
    depositRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pause_service, "field 'pauseService' and method 'onClick'");
    target.pauseService = Utils.castView(view, R.id.pause_service, "field 'pauseService'", AutoRelativeLayout.class);
    pauseServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvMaxLimit = Utils.findRequiredViewAsType(source, R.id.tv_max_limit, "field 'tvMaxLimit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_role_name, "field 'btnRoleName' and method 'onClick'");
    target.btnRoleName = Utils.castView(view, R.id.btn_role_name, "field 'btnRoleName'", Button.class);
    roleNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvLimitValidity = Utils.findRequiredViewAsType(source, R.id.tv_limit_validity, "field 'tvLimitValidity'", TextView.class);
    target.tvBillDate = Utils.findRequiredViewAsType(source, R.id.tv_bill_date, "field 'tvBillDate'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvPause = Utils.findRequiredViewAsType(source, R.id.tv_pause, "field 'tvPause'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_act, "field 'ivAct' and method 'onClick'");
    target.ivAct = Utils.castView(view, R.id.iv_act, "field 'ivAct'", ImageView.class);
    actView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mReverseFlow = Utils.findRequiredViewAsType(source, R.id.fl_reverse_flow, "field 'mReverseFlow'", AutoFrameLayout.class);
    target.mArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mArrow'", ImageView.class);
    // Bound as a plain View rather than a typed widget, and its click goes to promotiomnQuota
    // instead of the shared onClick.
    view = Utils.findRequiredView(source, R.id.tv_promotion_quota, "field 'mPromotionQuota' and method 'promotiomnQuota'");
    target.mPromotionQuota = view;
    promotionQuotaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.promotiomnQuota();
      }
    });
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.viewflipper, "field 'mViewFlipper'", ViewFlipper.class);
    target.mNoticeParent = Utils.findRequiredView(source, R.id.ll_notice_parent, "field 'mNoticeParent'");
    // query_reserved and layout_zmcode only get a click handler and the fragment has no field for
    // them, so queryReservedView and zmCodeView are the only references to them.
    view = Utils.findRequiredView(source, R.id.query_reserved, "method 'onClick'");
    queryReservedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_zmcode, "method 'onClick'");
    zmCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // target is nulled before any field is cleared, so a repeated unbind reaches this check and
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference the constructor put into the fragment, so the fragment no longer
    // holds views from the old layout after unbind.
    target.tvLimit = null;
    target.limitDial = null;
    target.userTag = null;
    target.layoutAskfor = null;
    target.layoutDepositRecord = null;
    target.pauseService = null;
    target.tvMaxLimit = null;
    target.btnRoleName = null;
    target.tvDate = null;
    target.tvLimitValidity = null;
    target.tvBillDate = null;
    target.tvMoney = null;
    target.tvPause = null;
    target.ivAct = null;
    target.mReverseFlow = null;
    target.mArrow = null;
    target.mPromotionQuota = null;
    target.mViewFlipper = null;
    target.mNoticeParent = null;

    // The stored views cannot be null here, because the constructor throws before finishing if any
    // required view is missing.
    userTagView.setOnClickListener(null);
    userTagView = null;
    depositRecordView.setOnClickListener(null);
    depositRecordView = null;
    pauseServiceView.setOnClickListener(null);
    pauseServiceView = null;
    roleNameView.setOnClickListener(null);
    roleNameView = null;
    actView.setOnClickListener(null);
    actView = null;
    promotionQuotaView.setOnClickListener(null);
    promotionQuotaView = null;
    queryReservedView.setOnClickListener(null);
    queryReservedView = null;
    zmCodeView.setOnClickListener(null);
    zmCodeView = null;
  }
}
