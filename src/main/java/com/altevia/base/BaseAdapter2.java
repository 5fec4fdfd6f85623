/*
 * Adapts a List to a BaseAdapter and recycles row views through a holder stored in each row's tag.
 * getView asks getHelper for a holder, then runs both bind hooks and returns the holder's item
 * view. getHelper creates the holder through onCreateViewHolder when no recycled view is supplied,
 * and otherwise reads it back from that view's tag. The holder caches child lookups by id, so
 * repeated binds of a recycled row skip findViewById.
 */
package com.altevia.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public abstract class BaseAdapter2<T> extends BaseAdapter {

    public static class BaseViewHolder {

        /**
         * Maps each view id to the child found on the first lookup, so later binds on the same row
         * reuse it.
         */
        SparseArray<View> views = new SparseArray<>();
        View itemView;

        public BaseViewHolder(View itemView) {
            this.itemView = itemView;
            // getHelper reads this tag back when the row is recycled, so every holder must be
            // built through this constructor.
            this.itemView.setTag(this);
            AutoUtils.auto(this.itemView);
        }

        public View getItemView() {
            return itemView;
        }

        public <T extends View> T findView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return (T) view;
        }

        public <T extends View> T getView(int id) {
            return findView(id);
        }

        public TextView setText(int id, String text) {
            TextView tv = findView(id);
            tv.setText(text);
            return tv;
        }

        public <T extends View> T setVisibility(int id, int visibility) {
            View view = findView(id);
            view.setVisibility(visibility);
            return (T) view;
        }
    }

    protected Context context;
    protected List<T> data;
    protected BaseViewHolder helper;

    public BaseAdapter2(Context context, List<T> data) {
        this.context = context;
        this.data = data;
    }

    public abstract BaseViewHolder onCreateViewHolder(View convertView, ViewGroup parent, int viewType);

    /**
     * Optional hook that also receives the parent. getView calls it before the abstract
     * three-argument bind.
     */
    public void onBindViewHolder(BaseViewHolder holder, T item, int pos, ViewGroup parent) {
    }

    public abstract void onBindViewHolder(BaseViewHolder holder, T item, int pos);

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // A null list or an out-of-range position yields null rather than throwing, so bind hooks
        // may receive a null item.
        return data != null && position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected BaseViewHolder getHelper(View convertView, ViewGroup parent, int viewType) {
        if (convertView == null) {
            // The holder is also stored in the shared helper field, which holds the holder from
            // the latest getView call.
            helper = onCreateViewHolder(convertView, parent, viewType);
        } else {
            // convertView must carry the holder tag set by BaseViewHolder, or this cast throws.
            helper = (BaseViewHolder) convertView.getTag();
        }
        return helper;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        BaseViewHolder helper = getHelper(convertView, parent, viewType);
        onBindViewHolder(helper, getItem(position), position, parent);
        onBindViewHolder(helper, getItem(position), position);
        return helper.getItemView();
    }
}
