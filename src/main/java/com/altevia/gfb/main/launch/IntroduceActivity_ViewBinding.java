/*
 * Finds the ViewPager by id in the given root and assigns it to the activity's field. unbind nulls
 * that field and drops the activity, and throws if called a second time.
 */
package com.altevia.gfb.main.launch;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class IntroduceActivity_ViewBinding implements Unbinder {
  private IntroduceActivity target;

  public IntroduceActivity_ViewBinding(IntroduceActivity target, View source) {
    this.target = target;

    target.intrViewpager = Utils.findRequiredViewAsType(source, R.id.intr_viewpager, "field 'intrViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    IntroduceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.intrViewpager = null;
  }
}
