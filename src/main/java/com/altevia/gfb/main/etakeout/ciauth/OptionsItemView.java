/*
 * Compound row view with an icon, a title and a subtitle, configurable from XML attributes or
 * through setters. All constructors chain to the four-argument one. That constructor inflates the
 * row layout into this view, binds the three children, then reads icon, title and subtitle from
 * the OptionsItemView styleable. Each setter stores the value and pushes it to its child view, so
 * the children must be bound before any setter runs.
 */
package com.altevia.gfb.main.etakeout.ciauth;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altevia.gfb.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class OptionsItemView extends AutoRelativeLayout {
    /**
     * These hold the most recent values passed to the setters.
     */
    private int titleIconResId;
    private String title;
    private String subTitle;

    @BindView(R.id.iv_title_icon)
    ImageView mIvTitleIcon;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_sub_title)
    TextView mTvSubTitle;

    public OptionsItemView(Context context) {
        this(context, null);
    }

    public OptionsItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OptionsItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public OptionsItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Inflation must come before ButterKnife.bind, because binding looks up these children
        // inside this view.
        inflate(context, R.layout.layout_type_item, this);
        ButterKnife.bind(this);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OptionsItemView, defStyleAttr, defStyleRes);

        // attribute indices: 0 icon, 1 title, 2 sub title
        int iconResId = typedArray.getResourceId(0, -1);
        setTitleIconResource(iconResId);

        String title = getStringAttribute(1, typedArray);
        setTitle(title);

        String subTitle = getStringAttribute(2, typedArray);
        setSubTitle(subTitle);

        // The TypedArray is recycled only after all three attributes have been read.
        typedArray.recycle();
    }

    public ImageView getTitleIcon() {
        return mIvTitleIcon;
    }

    public TextView getTitle() {
        return mTvTitle;
    }

    public TextView getSubTitle() {
        return mTvSubTitle;
    }

    public void setTitleIconResource(int titleIconResourceId) {
        titleIconResId = titleIconResourceId;
        mIvTitleIcon.setImageResource(titleIconResId);
    }

    public void setTitle(String title) {
        this.title = title;
        mTvTitle.setText(this.title);
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
        mTvSubTitle.setText(this.subTitle);
    }

    /**
     * Reads a string attribute, falling back to a string resource id when getString yields
     * nothing.
     */
    private String getStringAttribute(int index, TypedArray typedArray) {
        String attributeStr = typedArray.getString(index);
        if (TextUtils.isEmpty(attributeStr)) {
            int strResId = typedArray.getResourceId(index, -1);
            // A positive id is resolved through the Context; otherwise the null or empty value is
            // returned unchanged.
            return strResId > 0 ? getContext().getString(strResId) : attributeStr;
        }
        return attributeStr;
    }
}
