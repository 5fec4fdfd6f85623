/*
 * Connects the fragment's annotated fields and handlers to views in its inflated layout. The
 * constructor looks up each required view, casts and assigns it to the target, installs debounced
 * click listeners that call sendMsn and callPhone, and adds one page-change listener for both
 * pager handlers. unbind undoes all of it in one pass and then clears target, so a second unbind
 * call throws.
 */
package com.altevia.gfb.main.etakeout.phoneauth;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.altevia.gfb.main.etakeout.ciauth.OptionsItemView;

public class FindPhoneServicePasswordFragment_ViewBinding<T extends FindPhoneServicePasswordFragment> implements Unbinder {
  protected T target;

  /**
   * The raw views are kept so unbind can remove the listeners it installed, even after the
   * target's fields are nulled.
   */
  private View msnView;

  private View phoneView;

  private View pagerView;
  private ViewPager.OnPageChangeListener pageChangeListener;

  public FindPhoneServicePasswordFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredView throws with the given description if the layout lacks this id.
    View msn = Utils.findRequiredView(source, R.id.rl_send_msn, "field 'mTivMsn' and method 'sendMsn'");
    target.mTivMsn = Utils.castView(msn, R.id.rl_send_msn, "field 'mTivMsn'", OptionsItemView.class);
    msnView = msn;
    // DebouncingOnClickListener drops clicks that arrive too quickly after a previous one.
    msn.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMsn();
      }
    });
    View phone = Utils.findRequiredView(source, R.id.rl_call_phone, "field 'mTivPhone' and method 'callPhone'");
    target.mTivPhone = Utils.castView(phone, R.id.rl_call_phone, "field 'mTivPhone'", OptionsItemView.class);
    phoneView = phone;
    phone.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhone();
      }
    });
    View page = Utils.findRequiredView(source, R.id.vp_clecs, "field 'mVpClecsPage', method 'onClecsPageChange', and method 'onClecsPageSelected'");
    target.mVpClecsPage = Utils.castView(page, R.id.vp_clecs, "field 'mVpClecsPage'", ViewPager.class);
    pagerView = page;
    // One listener serves both annotated methods; only onPageSelected forwards anything.
    pageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int p0, float p1, int p2) {
      }

      @Override
      public void onPageSelected(int p0) {
        // The redraw hook runs first, then onClecsPageSelected updates the selected carrier and
        // tips for the new position.
        target.onClecsPageChange();
        target.onClecsPageSelected(p0);
      }

      @Override
      public void onPageScrollStateChanged(int p0) {
      }
    };
    ((ViewPager) page).addOnPageChangeListener(pageChangeListener);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so this check rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTivMsn = null;
    target.mTivPhone = null;
    target.mVpClecsPage = null;

    msnView.setOnClickListener(null);
    msnView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
    ((ViewPager) pagerView).removeOnPageChangeListener(pageChangeListener);
    pageChangeListener = null;
    pagerView = null;

    this.target = null;
  }
}
