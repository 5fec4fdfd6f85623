/*
 * Binds the one ListView of ChooseBankCard from the layout root, and clears it again in unbind.
 * unbind throws IllegalStateException if it is called a second time.
 */
package com.altevia.gfb.main.bank;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class ChooseBankCard_ViewBinding implements Unbinder {
  private ChooseBankCard target;

  public ChooseBankCard_ViewBinding(ChooseBankCard target, View source) {
    this.target = target;

    target.lvBank = Utils.findRequiredViewAsType(source, R.id.lv_bank, "field 'lvBank'", ListView.class);
  }

  @Override
  public void unbind() {
    ChooseBankCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvBank = null;
  }
}
