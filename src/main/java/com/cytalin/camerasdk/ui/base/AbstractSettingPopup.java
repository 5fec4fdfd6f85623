/*
 * A base popup that rotates like RotateLayout and, after inflation, looks up its title and
 * setting-list views by resource name in the package that PackageUtil reports.
 */
package com.cytalin.camerasdk.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cytalin.camerasdk.utils.PackageUtil;

public abstract class AbstractSettingPopup extends RotateLayout {
  protected TextView title;
  protected ViewGroup settingList;
  private Context context;

  public AbstractSettingPopup(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  @Override
  protected void onFinishInflate() {
    // super runs first so RotateLayout has captured its child before these lookups.
    super.onFinishInflate();
    // getIdentifier returns 0 when no resource has that name, so the layout must define both ids.
    title = (TextView)findViewById(
        getResources().getIdentifier("cytalin_camera_title", "id", PackageUtil.getPackageName()));
    settingList = (ViewGroup)findViewById(
        getResources().getIdentifier("cytalin_camera_settingList", "id", PackageUtil.getPackageName()));
  }
}
