/*
 * Backs a single-choice list in which each row shows an option text and a radio button that is
 * checked only for the row at currentPosition. Tapping a row moves currentPosition there and
 * refreshes the list so the old check clears. It then reports the position and text to the
 * OnCheckedListener.
 */
package com.altevia.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.altevia.base.BaseAdapter2;
import com.altevia.gfb.R;

import java.util.List;

/**
 * 单选列表：一行一个选项，点一行即选中它并回调
 */
public class RadioListAdapter extends BaseAdapter2<String> {

    public interface OnCheckedListener {
        void onChecked(int position, String item);
    }

    /**
     * -1 means no row is checked.
     */
    private int currentPosition = -1;
    private OnCheckedListener onCheckedListener;

    public RadioListAdapter(Context context, List<String> data) {
        super(context, data);
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        notifyDataSetChanged();
    }

    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(R.layout.item_raido_select, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final String item, final int pos) {
        holder.setText(R.id.tv_option, item);
        RadioButton radio = holder.findView(R.id.radio);
        radio.setChecked(pos == currentPosition);
        // Not clickable, so taps fall through to the row's own click listener and the checked
        // state only follows currentPosition.
        radio.setClickable(false);
        // Set on every bind, so the handler captures this row's pos and item.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentPosition(pos);
                if (onCheckedListener != null) {
                    onCheckedListener.onChecked(pos, item);
                }
            }
        });
    }
}
