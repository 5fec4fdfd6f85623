/*
 * Compound row with an icon, a title and a subtitle. Every constructor chains into init, which
 * inflates layout_type_item into this view, binds its three children, and applies the
 * OptionsItemView styleable attributes. Setters store the value and push it into the bound view at
 * once, and the getters return the views themselves.
 */
package com.altevia.gfb.main.etakeout;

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

    private int titleIconRes;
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
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    public OptionsItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Inflation must come before ButterKnife.bind, which looks up the inflated children. The
        // setters below need those bound views.
        inflate(context, R.layout.layout_type_item, this);
        ButterKnife.bind(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OptionsItemView, defStyleAttr, defStyleRes);
        // Styleable indexes 0, 1 and 2 supply the icon, title and subtitle. An unset icon yields
        // -1.
        int titleIconResource = typedArray.getResourceId(0, -1);
        setTitleIconResource(titleIconResource);

        String title = readText(1, typedArray);
        setTitle(title);
        String subTitle = readText(2, typedArray);
        setSubTitle(subTitle);

        // Recycled only after all three reads are done.
        typedArray.recycle();
    }

    public ImageView getTitleIcon() {
        return mIvTitleIcon;
    }

    public TextView getTitle() {
        return mTvTitle;
    }

    public TextView getSubTitle(){
        return mTvSubTitle;
    }

    public void setTitleIconResource(int resId) {
        this.titleIconRes = resId;
        mIvTitleIcon.setImageResource(titleIconRes);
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
     * Prefers the literal string. If it is empty or absent, a string resource id is used when
     * positive; otherwise the empty or null text comes back unchanged.
     */
    private String readText(int id, TypedArray typedArray) {
        String text = typedArray.getString(id);
        if (TextUtils.isEmpty(text)) {
            int resId = typedArray.getResourceId(id, -1);
            if (resId > 0) {
                text = getContext().getString(resId);
            }
        }
        return text;
    }

}
