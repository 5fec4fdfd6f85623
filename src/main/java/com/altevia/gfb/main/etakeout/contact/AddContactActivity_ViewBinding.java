/*
 * Looks up each view AddContactActivity needs from the source view by id, stores it in the
 * activity's fields, and connects focus and click events to the activity's handler methods. Views
 * that get a listener are also kept in this object's own fields, so that unbind can later remove
 * those listeners. The constructor must run before unbind, and unbind may run only once, because
 * the second call throws.
 */
package com.altevia.gfb.main.etakeout.contact;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.altevia.view.badgeview.BadgeTextView;
import com.altevia.view.edit.LabelEditText;

public class AddContactActivity_ViewBinding implements Unbinder {
  private AddContactActivity target;

  /**
   * These references exist only so that unbind can detach the listeners set on the same views. The
   * target's fields are nulled separately.
   */
  private View viewSecondContactMobile;

  private View viewFirstChooseRelation;

  private View viewSubmit;

  private View viewFirstContactMobile;

  private View viewSecondChooseRelation;

  /**
   * Each required lookup fails with an exception if the id is missing from the layout or the view
   * has the wrong type, so binding either completes fully or stops at the first bad id.
   */
  public AddContactActivity_ViewBinding(final AddContactActivity target, View source) {
    this.target = target;

    View view;
    target.mEtFirstContactName = Utils.findRequiredViewAsType(source, R.id.et_first_contact_name, "field 'mEtFirstContactName'", LabelEditText.class);
    // The view is looked up once, cast into the field, kept for unbind, and then given its
    // listener. Both mobile fields forward to the same onEditFocusChange, which receives the view
    // so it can tell them apart.
    view = Utils.findRequiredView(source, R.id.et_first_contact_mobile, "field 'mEtFirstContactMobile' and method 'onEditFocusChange'");
    target.mEtFirstContactMobile = Utils.castView(view, R.id.et_first_contact_mobile, "field 'mEtFirstContactMobile'", LabelEditText.class);
    viewFirstContactMobile = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onEditFocusChange(v, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_first_choose_relation, "field 'mTvFirstChooseRelation' and method 'chooseRelation'");
    target.mTvFirstChooseRelation = Utils.castView(view, R.id.tv_first_choose_relation, "field 'mTvFirstChooseRelation'", BadgeTextView.class);
    viewFirstChooseRelation = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession after one has been
    // handled, so a double tap calls chooseRelation only once. The submit button relies on the
    // same behaviour for submitInfo.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseRelation(v);
      }
    });
    target.mEtSeconedContactName = Utils.findRequiredViewAsType(source, R.id.et_seconed_contact_name, "field 'mEtSeconedContactName'", LabelEditText.class);
    view = Utils.findRequiredView(source, R.id.et_seconed_contact_mobile, "field 'mEtSeconedContactMobile' and method 'onEditFocusChange'");
    target.mEtSeconedContactMobile = Utils.castView(view, R.id.et_seconed_contact_mobile, "field 'mEtSeconedContactMobile'", LabelEditText.class);
    viewSecondContactMobile = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onEditFocusChange(v, hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_seconed_choose_relation, "field 'mTvSeconedChooseRelation' and method 'chooseRelation'");
    target.mTvSeconedChooseRelation = Utils.castView(view, R.id.tv_seconed_choose_relation, "field 'mTvSeconedChooseRelation'", BadgeTextView.class);
    viewSecondChooseRelation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chooseRelation(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'submitInfo'");
    target.mBtnSubmit = Utils.castView(view, R.id.btn_submit, "field 'mBtnSubmit'", Button.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submitInfo();
      }
    });
    target.mLlInputLayout = Utils.findRequiredViewAsType(source, R.id.ll_input_layout, "field 'mLlInputLayout'", LinearLayout.class);
    // android.R.id.content is the framework's root content container, so contentView refers to the
    // activity's whole content area, not to a view from this layout.
    target.contentView = Utils.findRequiredView(source, android.R.id.content, "field 'contentView'");
    target.bottomLayout = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
  }

  @Override
  public void unbind() {
    AddContactActivity target = this.target;
    // Clearing target before anything else makes a repeated unbind detectable: the second call
    // finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtFirstContactName = null;
    target.mEtFirstContactMobile = null;
    target.mTvFirstChooseRelation = null;
    target.mEtSeconedContactName = null;
    target.mEtSeconedContactMobile = null;
    target.mTvSeconedChooseRelation = null;
    target.mBtnSubmit = null;
    target.mLlInputLayout = null;
    target.contentView = null;
    target.bottomLayout = null;

    // Passing null removes the anonymous listeners, which hold a reference to the activity, from
    // views that may outlive it.
    viewSecondContactMobile.setOnFocusChangeListener(null);
    viewSecondContactMobile = null;
    viewFirstChooseRelation.setOnClickListener(null);
    viewFirstChooseRelation = null;
    viewSecondChooseRelation.setOnClickListener(null);
    viewSecondChooseRelation = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewFirstContactMobile.setOnFocusChangeListener(null);
    viewFirstContactMobile = null;
  }
}
