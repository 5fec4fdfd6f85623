/*
 * Connects a MyMessage instance to its inflated layout. The constructor looks up each required
 * view by id, stores it in the matching field of the activity, and routes taps on the head photo
 * and the camera icon to MyMessage.onClick. unbind reverses this by nulling every field and
 * removing both click listeners, after which the binder cannot be used again.
 */
package com.altevia.gfb.main.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class MyMessage_ViewBinding implements Unbinder {
  private MyMessage target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View viewTakePhoto;

  private View viewCamera;

  public MyMessage_ViewBinding(final MyMessage target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with a message naming this field and method when the id is absent,
    // so the layout must contain every id bound here.
    view = Utils.findRequiredView(source, R.id.iv_take_photo, "field 'takePhoto' and method 'onClick'");
    target.takePhoto = Utils.castView(view, R.id.iv_take_photo, "field 'takePhoto'", ImageView.class);
    viewTakePhoto = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onClick once and opens one chooser.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mybackLayout = Utils.findRequiredViewAsType(source, R.id.my_back_layout, "field 'mybackLayout'", AutoRelativeLayout.class);
    target.myHeadBack = Utils.findRequiredViewAsType(source, R.id.my_head_back, "field 'myHeadBack'", ImageView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
    target.tvIdentity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'tvIdentity'", TextView.class);
    target.tvZmCode = Utils.findRequiredViewAsType(source, R.id.tv_zm_code, "field 'tvZmCode'", TextView.class);
    target.ivIdentity = Utils.findRequiredViewAsType(source, R.id.iv_identity, "field 'ivIdentity'", ImageView.class);
    target.zmcode_layout = Utils.findRequiredViewAsType(source, R.id.layout_zmcode, "field 'zmcode_layout'", AutoRelativeLayout.class);
    target.mTvNikeName = Utils.findRequiredViewAsType(source, R.id.tv_nike_name, "field 'mTvNikeName'", TextView.class);
    target.mRlIdentity = Utils.findRequiredViewAsType(source, R.id.rl_identity, "field 'mRlIdentity'", RelativeLayout.class);
    // The camera icon has no field; it is looked up only to attach the same click handler.
    view = Utils.findRequiredView(source, R.id.iv_camera, "method 'onClick'");
    viewCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyMessage target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.takePhoto = null;
    target.mybackLayout = null;
    target.myHeadBack = null;
    target.tvPhoneNum = null;
    target.tvIdentity = null;
    target.tvZmCode = null;
    target.ivIdentity = null;
    target.zmcode_layout = null;
    target.mTvNikeName = null;
    target.mRlIdentity = null;

    viewTakePhoto.setOnClickListener(null);
    viewTakePhoto = null;
    viewCamera.setOnClickListener(null);
    viewCamera = null;
  }
}
