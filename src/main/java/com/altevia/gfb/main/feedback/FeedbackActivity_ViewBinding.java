/*
 * Connects a FeedbackActivity to its layout. The constructor assigns the radio group, text box,
 * counter, submit button, image slot parent, scroll view and inner layout, failing if any id is
 * absent. It also routes debounced submit button clicks to submit. unbind clears the same fields
 * and detaches the submit listener, and can be called only once.
 */
package com.altevia.gfb.main.feedback;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.altevia.gfb.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View submitButton;

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.mRgQuestionTypes = Utils.findRequiredViewAsType(source, R.id.rg_question_types, "field 'mRgQuestionTypes'", RadioGroup.class);
    target.mEtQuestionContent = Utils.findRequiredViewAsType(source, R.id.et_question_content, "field 'mEtQuestionContent'", EditText.class);
    target.mTvCounter = Utils.findRequiredViewAsType(source, R.id.tv_counter, "field 'mTvCounter'", TextView.class);
    // The submit button is looked up once and serves both as the field value and as the click
    // target kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_feedback_commit, "field 'mBtnFeedbackCommit' and method 'submit'");
    target.mBtnFeedbackCommit = Utils.castView(view, R.id.btn_feedback_commit, "field 'mBtnFeedbackCommit'", Button.class);
    submitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
    target.mAddImageParent = Utils.findRequiredViewAsType(source, R.id.ll_add_image_parent, "field 'mAddImageParent'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second call throws since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRgQuestionTypes = null;
    target.mEtQuestionContent = null;
    target.mTvCounter = null;
    target.mBtnFeedbackCommit = null;
    target.mAddImageParent = null;
    target.scrollView = null;
    target.linearLayout = null;

    // Removing the listener stops later clicks from calling submit on the released activity.
    submitButton.setOnClickListener(null);
    submitButton = null;
  }
}
