/*
 * Shows one picture slot that is either empty, showing only the add prompt text, or filled,
 * showing the loaded picture and a clear icon. setImage switches to the filled state and
 * clearImage back to the empty one. clearImage then notifies the listener set through
 * setClearClickListener, passing this view as the clicked view.
 */
package com.altevia.gfb.main.feedback;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.altevia.gfb.R;

/**
 * 自定义的添加图片的ViewGroup，包括选择图片的view，clear button
 */
public class AddImageView extends RelativeLayout {
    @BindView(R.id.iv_image)
    ImageView mImageview;
    @BindView(R.id.iv_clear)
    ImageView mClearview;
    @BindView(R.id.tv_add_image)
    TextView mAddText;

    private View.OnClickListener clearClickListener;

    public AddImageView(Context context) {
        this(context, null);
    }

    public AddImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this view itself, so binding afterwards finds the child
        // views by id.
        inflate(context, R.layout.item_view_add_picture, this);
        setBackgroundColor(ContextCompat.getColor(context, R.color.common_backgroud));
        ButterKnife.bind(this);
    }

    public void setImage(String s) {
        mImageview.setVisibility(VISIBLE);
        mClearview.setVisibility(VISIBLE);
        mAddText.setVisibility(GONE);
        // A filled slot is disabled so it no longer accepts clicks that would pick a new picture
        // for it.
        setEnabled(false);
        Glide.with(getContext()).load(s).centerCrop().into(mImageview);
    }

    @OnClick(R.id.iv_clear)
    void clearImage() {
        mImageview.setImageBitmap(null);
        mImageview.setVisibility(GONE);
        mClearview.setVisibility(GONE);
        mAddText.setVisibility(VISIBLE);
        clearClickListener.onClick(AddImageView.this);
        setEnabled(true);
    }

    public void setClearClickListener(View.OnClickListener listener) {
        this.clearClickListener = listener;
    }
}
