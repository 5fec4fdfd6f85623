/*
 * Vertical layout that shows or hides its second child when its first child is clicked, and
 * reports each change to an optional listener. The checked state is read from the content view's
 * visibility, so the children must be in place before any Checkable call.
 */
package com.altevia.gfb.main.message;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class ExpansionLayout extends com.zhy.autolayout.AutoLinearLayout implements Checkable {

    private boolean checked;
    private View headerView;
    private View contentView;
    private ExpansionLayout.OnExpansionListener expansionListener;
    private boolean notifying;

    public ExpansionLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpansionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setOnExpansionListener(final ExpansionLayout.OnExpansionListener expansionListener) {
        this.expansionListener = expansionListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerView = getChildAt(0);
        // The first two children become header and content. The layout needs at least two
        // children, and setChecked or isChecked fails on a null content view until inflation has
        // finished.
        contentView = getChildAt(1);
        headerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    @Override
    public void setChecked(boolean checked) {
        if (isChecked() != checked) {
            this.checked = checked;
            contentView.setVisibility(this.checked ? View.VISIBLE : View.GONE);

            // The notifying flag stops a listener that calls setChecked from being notified again.
            // The nested change still updates visibility but fires no second callback.
            if (!notifying) {
                notifying = true;

                if (expansionListener != null) {
                    expansionListener.onExpansionChanged(this, this.checked);
                }

                notifying = false;
            }
        }
    }

    @Override
    public boolean isChecked() {
        // Visibility is the source of truth, not the checked field, so hiding the content view
        // from elsewhere also counts as collapsed.
        return contentView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }

    public interface OnExpansionListener {

        void onExpansionChanged(ExpansionLayout expansionLayout, boolean isExpanded);

    }

}
