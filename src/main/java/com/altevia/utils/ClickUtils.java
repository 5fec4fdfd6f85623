/*
 * Opens a single-choice popup for the education or marital-status field that was clicked, building
 * the options from the matching dictionary list; clicks on any other view do nothing.
 */
package com.altevia.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.altevia.gfb.R;
import com.altevia.gfb.main.etakeout.RadioOptionAdapter;

import java.util.List;

/**
 * 资料项的点击：弹出选项列表，选中的写回被点的文本框
 */
public class ClickUtils {

    public static void handleClick(Activity activity, View view) {
        if (view.getId() == R.id.tv_education) {
            List<String> list = DictionaryUtils.getEducations();
            // The clicked view is cast to TextView and given to the adapter as its target, so both
            // ids must belong to TextViews.
            RadioOptionAdapter adapter = new RadioOptionAdapter(activity,
                    list.toArray(new String[list.size()]), (TextView) view);
            PopupUtils.showRadioList(activity, view, "请选择教育程度", adapter);
        } else if (view.getId() == R.id.tv_marry_state) {
            List<String> list = DictionaryUtils.getMaritalStatuses();
            RadioOptionAdapter adapter = new RadioOptionAdapter(activity,
                    list.toArray(new String[list.size()]), (TextView) view);
            PopupUtils.showRadioList(activity, view, "请选择婚姻状况", adapter);
        }
    }
}
