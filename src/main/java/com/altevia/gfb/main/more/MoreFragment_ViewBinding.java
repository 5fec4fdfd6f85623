/*
 * Binds MoreFragment to its layout. It assigns the fragment's three TextView fields and attaches
 * one click listener to each of the six menu rows, and every listener forwards to target.onClick.
 * The row views are held in fields only so that unbind can detach their listeners. unbind clears
 * the fragment's fields and the listeners, and it can succeed only once.
 */
package com.altevia.gfb.main.more;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class MoreFragment_ViewBinding implements Unbinder {
  /**
   * Also serves as the bound/unbound marker: unbind sets it to null, and a second unbind then
   * throws.
   */
  private MoreFragment target;

  private View resetDeviceIdView;

  private View safeguardView;

  private View newbieView;

  private View forusView;

  private View updateView;

  private View userManagerView;

  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the layout lacks the id or the view has another type, so a
    // layout change surfaces here at bind time.
    target.appVersionName = Utils.findRequiredViewAsType(source, R.id.app_version_name, "field 'appVersionName'", TextView.class);
    target.currentVersion = Utils.findRequiredViewAsType(source, R.id.tv_current_version, "field 'currentVersion'", TextView.class);
    target.mTvVersionDesc = Utils.findRequiredViewAsType(source, R.id.tv_version_desc, "field 'mTvVersionDesc'", TextView.class);
    // All six rows share one target method; MoreFragment.onClick tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.more_layout_safeguard, "method 'onClick'");
    safeguardView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled, which
    // keeps double taps from opening two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_layout_newbie, "method 'onClick'");
    newbieView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_layout_forus, "method 'onClick'");
    forusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_layout_update, "method 'onClick'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_layout_user_manager, "method 'onClick'");
    userManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_layout_reset_device_id, "method 'onClick'");
    resetDeviceIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MoreFragment target = this.target;
    // Calling unbind twice is an error, because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's view fields stops it from holding on to views after unbinding.
    target.appVersionName = null;
    target.currentVersion = null;
    target.mTvVersionDesc = null;

    // Each listener is detached before its view reference is dropped, so the views no longer call
    // back into the fragment.
    safeguardView.setOnClickListener(null);
    safeguardView = null;
    newbieView.setOnClickListener(null);
    newbieView = null;
    forusView.setOnClickListener(null);
    forusView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    userManagerView.setOnClickListener(null);
    userManagerView = null;
    resetDeviceIdView.setOnClickListener(null);
    resetDeviceIdView = null;
  }
}
