/*
 * Builds and shows a single-choice dialog whose content is assembled in code: a white vertical
 * column holding a centered title and a ListView backed by RadioListAdapter. The Builder collects
 * the title, items, preselected index, listener and cancelability, and show() creates, wires and
 * displays the dialog in one step. Picking a row first reports the dialog, position and text to
 * the listener, then dismisses the dialog.
 */
package com.altevia.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.altevia.gfb.R;

import java.util.List;

/**
 * 单选对话框：标题加选项列表，选中一项即回调并关闭
 */
public class RadioDialog extends Dialog {

    public interface OnItemSelecedListener {
        void onItemSeleced(RadioDialog dialog, int position, String item);
    }

    /**
     * Private, so dialogs are only made through Builder.show().
     */
    private RadioDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        private final int theme;
        private String title;
        private List<String> items;
        /**
         * Index of the row checked when the dialog opens; the default -1 matches no row, so
         * nothing starts checked.
         */
        private int curSelected = -1;
        private OnItemSelecedListener listener;
        private boolean cancelable = true;

        public Builder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setItems(List<String> items) {
            this.items = items;
            return this;
        }

        public Builder setCurSelected(int curSelected) {
            this.curSelected = curSelected;
            return this;
        }

        public Builder setOnItemSelecedListener(OnItemSelecedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public RadioDialog show() {
            final RadioDialog dialog = new RadioDialog(context, theme);
            // 16dp converted to pixels; at density 2.0 this is 32px, used on all four sides of the
            // title.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setBackgroundColor(Color.WHITE);
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(pad, pad, pad, pad);
            titleView.setTextColor(context.getResources().getColor(R.color.view_text_dark));
            content.addView(titleView);
            ListView listView = new ListView(context);
            RadioListAdapter adapter = new RadioListAdapter(context, items);
            adapter.setCurrentPosition(curSelected);
            adapter.setOnCheckedListener(new RadioListAdapter.OnCheckedListener() {
                @Override
                public void onChecked(int position, String item) {
                    // The listener runs before dismiss(), so the dialog it receives is still
                    // showing; with no listener, a pick only closes the dialog.
                    if (listener != null) listener.onItemSeleced(dialog, position, item);
                    dialog.dismiss();
                }
            });
            listView.setAdapter(adapter);
            content.addView(listView);
            dialog.setContentView(content);
            dialog.setCancelable(cancelable);
            dialog.show();
            return dialog;
        }
    }
}
