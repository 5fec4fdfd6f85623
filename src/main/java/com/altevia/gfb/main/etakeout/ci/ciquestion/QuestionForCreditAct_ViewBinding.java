/*
 * Looks up the activity's timer text, commit button and list in a source view and assigns them to
 * its fields, and routes clicks on the commit and change buttons to the activity's onClick through
 * debouncing listeners. Unbinding nulls those fields and detaches both listeners, after which a
 * further unbind throws.
 */
package com.altevia.gfb.main.etakeout.ci.ciquestion;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class QuestionForCreditAct_ViewBinding implements Unbinder {
  private QuestionForCreditAct target;

  /**
   * Kept so unbind can remove the click listener from this view.
   */
  private View viewFeedCommit;

  private View viewChange;

  public QuestionForCreditAct_ViewBinding(final QuestionForCreditAct target, View source) {
    this.target = target;

    View view;
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_feed_commit, "field 'btnFeedCommit' and method 'onClick'");
    target.btnFeedCommit = Utils.castView(view, R.id.btn_feed_commit, "field 'btnFeedCommit'", Button.class);
    viewFeedCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lvQuestion = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lvQuestion'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_change, "method 'onClick'");
    viewChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    QuestionForCreditAct target = this.target;
    // A second unbind finds target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTimer = null;
    target.btnFeedCommit = null;
    target.lvQuestion = null;

    viewFeedCommit.setOnClickListener(null);
    viewFeedCommit = null;
    viewChange.setOnClickListener(null);
    viewChange = null;
  }
}
