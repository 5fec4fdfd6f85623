/*
 * Single-choice group that finds RadioButtons at any nesting depth beneath it. After inflation it
 * attaches one shared listener to each button. A user check goes through check(), which asks the
 * hook. It then either restores the previous selection or records the new id, re-checks the
 * buttons and notifies the listener. The updating flag stops the programmatic setChecked calls
 * from re-entering check().
 */
package com.altevia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组，RadioButton 可放在任意层的子布局里。选中前先问 hookCheckedChanged，返回 true 时不选中。
 */
public class ExRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        /**
         * @return true 拦截这次选中
         */
        boolean hookCheckedChanged(ExRadioGroup group, int checkedId);

        void onCheckedChanged(ExRadioGroup group, int checkedId);
    }

    private int checkedId = View.NO_ID;
    private OnCheckedChangeListener listener;
    /**
     * True only while setChecked walks the tree, so the button callbacks it triggers are ignored.
     */
    private boolean updating;

    private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Unchecks are ignored; only the newly checked button drives the group.
            if (!updating && isChecked) {
                check(button.getId());
            }
        }
    };

    public ExRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only buttons present when inflation finishes are wired; views added later get no
        // listener.
        listen(this);
    }

    private void listen(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(childListener);
            } else if (child instanceof ViewGroup) {
                listen((ViewGroup) child);
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void check(int id) {
        if (listener != null && listener.hookCheckedChanged(this, id)) {
            // Vetoed: re-applies the old id, which unchecks the button the user just tapped and
            // leaves checkedId unchanged.
            setChecked(checkedId);
            return;
        }
        checkedId = id;
        // Checks each button whose id equals this one and unchecks every other button in the tree.
        setChecked(id);
        if (listener != null) {
            listener.onCheckedChanged(this, id);
        }
    }

    private void setChecked(int id) {
        updating = true;
        setChecked(this, id);
        updating = false;
    }

    /**
     * Depth-first walk mirroring listen(), so it reaches exactly the buttons that listen() wired.
     */
    private void setChecked(ViewGroup parent, int id) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof RadioButton) {
                ((RadioButton) child).setChecked(child.getId() == id);
            } else if (child instanceof ViewGroup) {
                setChecked((ViewGroup) child, id);
            }
        }
    }
}
