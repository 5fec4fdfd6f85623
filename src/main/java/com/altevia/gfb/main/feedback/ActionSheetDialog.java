/*
 * Builds a bottom-anchored choice sheet: a DialogFragment whose window fills the screen width,
 * dims what lies behind it and shows one full-width button per string passed to newInstance. The
 * strings travel in the fragment arguments under the key "items" and are read back in
 * onViewCreated after the layout is inflated and bound. The click listener is kept in a plain
 * field set by newInstance. Pressing an item button reports its index to the listener and then
 * dismisses the dialog, while the cancel button only dismisses.
 */
package com.altevia.gfb.main.feedback;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.altevia.gfb.R;
import com.altevia.utils.Logger;

/**
 * 上传照片时,底部弹出的Dialog
 */
public class ActionSheetDialog extends DialogFragment {
    /**
     * Container that the item buttons are appended to, filled in by the view binding before
     * onViewCreated reads it.
     */
    @BindView(R.id.ll_item_parent)
    LinearLayout itemParent;

    private LinearLayout rootView;
    private OnItemClickListener listener;

    /**
     * Receives the zero-based index of the pressed item, in the order the strings were given.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public static ActionSheetDialog newInstance(String[] items,
                                                OnItemClickListener listener) {
        ActionSheetDialog fragment = new ActionSheetDialog();
        Bundle arguments = new Bundle();
        arguments.putStringArray("items", items);
        fragment.setArguments(arguments);
        fragment.setOnItemClickListener(listener);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        // 去掉dialog的标题，一定要在setContentView之前调用
        window.requestFeature(Window.FEATURE_NO_TITLE);
        rootView = (LinearLayout) inflater.inflate(
                R.layout.fragment_dialog_action_sheet, container, false);
        // 从屏幕底部弹出，宽度铺满屏幕，背景透明
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the full display width in pixels, and the decor padding was zeroed above, so
        // the sheet reaches both screen edges.
        lp.width = getResources().getDisplayMetrics().widthPixels;
        lp.dimAmount = 0.48f;
        window.setAttributes(lp);
        // A fully transparent window background lets the layout's own background show, while
        // dimAmount 0.48 darkens the content behind the sheet.
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        window.setWindowAnimations(R.style.BottomPopupWindow);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        String[] strings = getArguments().getStringArray("items");
        // Null or empty items leave only the cancel button in the sheet.
        if (strings != null && strings.length > 0) {
            int i = 0;
            for (String s : strings) {
                Button button = new Button(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.height = Logger.dp2px(getContext(), 49f);
                button.setLayoutParams(lp);
                button.setBackgroundResource(R.drawable.selectable_item_backgroud);
                button.setTextColor(ContextCompat.getColor(getContext(), R.color.font_ff303030));
                button.setTextSize(17f);
                button.setText(s);
                // The tag holds the loop index, so for items {A, B} the second button reports
                // position 1.
                button.setTag(i);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = (int) view.getTag();
                        if (null != listener) {
                            listener.onItemClick(position);
                        }
                        // Dismisses even when no listener is set, so a press always closes the
                        // sheet.
                        dismiss();
                    }
                });
                itemParent.addView(button);
                i += 1;
            }
        }
    }

    @OnClick(R.id.btn_cancel)
    void cancelDialog(View view) {
        dismiss();
    }

    /**
     * 设置dialog item点击事件
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
