/*
 * Binds each string option to a row with a radio button whose checked state is recomputed from the
 * target view on every bind, so the target's current value, not the radios, holds the selection.
 * Tapping the row text or the radio checks it. The change listener lets an optional
 * CheckInterceptor veto, then writes the option into the target, calls the position and checked
 * listeners, and refreshes the whole list so every other row unchecks. Popups are dismissed
 * shortly after a selection.
 */
package com.altevia.gfb.main.etakeout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.altevia.base.BaseAdapter2;
import com.altevia.base.BaseAdapter2.BaseViewHolder;
import com.altevia.gfb.R;
import com.altevia.gfb.data.local.thread.MainThread;
import com.altevia.utils.PopupUtils;
import com.altevia.view.SubTextView;
import com.altevia.view.badgeview.BadgePainter;
import com.altevia.view.badgeview.BadgeTextView;

import java.util.Arrays;

/**
 * Adapter for a single-choice list of strings that writes the chosen option into a target text
 * view. It supports plain text views, BadgeTextView marks and SubTextView sub text.
 */
public class RadioOptionAdapter extends BaseAdapter2{
    TextView targetView;
    /**
     * Set to 1 when the target's text is empty at construction, otherwise left at 0.
     */
    int initiallyEmpty;

    private CheckInterceptor interceptor;
    private PositionListener selectionListener;
    private CheckedListener checkedListener;

    public RadioOptionAdapter(Context context, String[] items, TextView target) {
        // Items are wrapped as a fixed-size list; onBindViewHolder casts each back to String.
        super(context, Arrays.asList(items));
        targetView = target;
        if (TextUtils.isEmpty(targetView.getText().toString())) {
            initiallyEmpty = 1;
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(View hookView, ViewGroup parent, int layoutResId) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_raido_select, null));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, Object o, int p) {
        bindOption(holder, (String) o, p);
    }

    public void bindOption(BaseViewHolder holder, final String option, final int position) {
        final RadioButton radio = (RadioButton) holder.getView(R.id.radio);
        holder.setText(R.id.tv_option, option).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                radio.setChecked(true);
            }
        });
        // Cleared before setChecked so that restoring state on a reused holder cannot fire the
        // previous row's listener and write its option into the target.
        radio.setOnCheckedChangeListener(null);
        // Selection is read from the same place the listener writes to: the badge mark text, the
        // sub text, or the plain text.
        if (targetView instanceof BadgeTextView) {
            radio.setChecked(((BadgeTextView) targetView).getMarkPainter().getMarkText().equals(option));
        } else if (targetView instanceof SubTextView) {
            radio.setChecked(TextUtils.equals(((SubTextView) targetView).getSubText(), option));
        } else {
            radio.setChecked(this.targetView.getText().toString().equals(option));
        }
        radio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // A veto leaves the target unchanged, so the refresh rebinds this radio
                    // unchecked from the target's value.
                    if (interceptor!=null&&!interceptor.intercept(buttonView, option)) {
                        RadioOptionAdapter.this.notifyDataSetChanged();
                        return;
                    }
                    if (targetView instanceof BadgeTextView) {
                        BadgePainter markPainter = ((BadgeTextView) targetView).getMarkPainter();
                        markPainter.setMarkText(option);
                        markPainter.setMarkTextColor(Color.BLACK);
                    } else if (targetView instanceof SubTextView) {
                        ((SubTextView) targetView).setSubText(option, ContextCompat.getColor(targetView.getContext(), R.color.font_ff303030));
                    } else {
                        targetView.setText(option);
                    }
                    // Listeners run after the target is updated, so they see the new value.
                    if (selectionListener!=null){
                        selectionListener.onPositionSelected(position);
                    }
                    if (checkedListener!=null){
                        checkedListener.onOptionChecked(buttonView,targetView);
                    }
                    // Rebinding every row is what enforces single choice: each radio recomputes
                    // its state against the new target value.
                    notifyDataSetChanged();
                    // Popup dismissal waits 200 ms on the main thread, after the list refresh has
                    // been requested.
                    MainThread.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PopupUtils.dismissPopups();
                        }
                    }, 200);
                }
            }
        });
    }

    public void setSelectionListener(PositionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setInterceptor(CheckInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    public void setCheckedListener(CheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public interface PositionListener{
        void onPositionSelected(int position);
    }

    public interface CheckInterceptor{
        /**
         * Return false to reject the option; the target is then left as it was.
         */
        boolean intercept(CompoundButton buttonView,String option);
    }

    public interface CheckedListener{
        void onOptionChecked(CompoundButton radio,TextView targetView);
    }
}
