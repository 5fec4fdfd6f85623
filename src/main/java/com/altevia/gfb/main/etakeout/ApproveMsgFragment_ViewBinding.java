/*
 * Butter Knife binding for ApproveMsgFragment. The constructor looks up each required view in
 * `source`, fills the fragment's four view fields, and attaches debouncing listeners that forward
 * clicks on five views to target.onClick. It keeps each clicked view in a field so unbind can
 * detach its listener. unbind nulls the fragment fields, the listeners and finally `target`.
 */
package com.altevia.gfb.main.etakeout;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.zhy.autolayout.AutoLinearLayout;

public class ApproveMsgFragment_ViewBinding<T extends ApproveMsgFragment> implements Unbinder {
  /**
   * Stays non-null until unbind; null means the bindings have already been cleared.
   */
  protected T target;

  /**
   * This and the fields below keep the clickable views so unbind can remove their listeners
   * without looking them up again.
   */
  private View tvEducationView;

  private View tvMarryStateView;

  private View signContractView;

  private View ivEducationView;

  private View ivMarryStateView;

  public ApproveMsgFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is absent, using the quoted
    // description in the message.
    target.vpTakephoto = Utils.findRequiredViewAsType(source, R.id.vp_takephoto, "field 'vpTakephoto'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tv_education, "field 'tvEducation' and method 'onClick'");
    target.tvEducation = Utils.castView(view, R.id.tv_education, "field 'tvEducation'", TextView.class);
    tvEducationView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_marry_state, "field 'tvMarryState' and method 'onClick'");
    target.tvMarryState = Utils.castView(view, R.id.tv_marry_state, "field 'tvMarryState'", TextView.class);
    tvMarryStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_contract, "field 'signContract' and method 'onClick'");
    target.signContract = Utils.castView(view, R.id.sign_contract, "field 'signContract'", AutoLinearLayout.class);
    signContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The icon views carry only the click method and have no field in the fragment, so only the
    // listener is set.
    view = Utils.findRequiredView(source, R.id.iv_education, "method 'onClick'");
    ivEducationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_marry_state, "method 'onClick'");
    ivMarryStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here because `target` is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpTakephoto = null;
    target.tvEducation = null;
    target.tvMarryState = null;
    target.signContract = null;

    // Listeners are removed before the references are dropped so the views stop holding the
    // fragment.
    tvEducationView.setOnClickListener(null);
    tvEducationView = null;
    tvMarryStateView.setOnClickListener(null);
    tvMarryStateView = null;
    signContractView.setOnClickListener(null);
    signContractView = null;
    ivEducationView.setOnClickListener(null);
    ivEducationView = null;
    ivMarryStateView.setOnClickListener(null);
    ivMarryStateView = null;

    this.target = null;
  }
}
