/*
 * TextView that overlays a badge mark through an owned BadgePainter: XML attributes configure the
 * painter at construction, each size change recomputes the mark's bounds from the new width and
 * height, and each draw paints the mark over the text.
 */
package com.altevia.view.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 
 * {@link BadgeTextView} implements the {@link BadgePainter.GetMarkPainter} interface, Used
 * to draw digital / text mark.
 * 
 */
public class BadgeTextView extends TextView implements BadgePainter.GetMarkPainter {
	private final BadgePainter mBadgePainter = new BadgePainter(this);

	public BadgeTextView(Context context) {
		this(context, null);
	}

	public BadgeTextView(Context context, AttributeSet attrs) {
		// Falls back to the theme's textViewStyle, as a plain TextView does.
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public BadgeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mBadgePainter.handleViewAttrs(attrs);
	}

	@Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mBadgePainter.receiveViewWH(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Painted after super.onDraw so the mark lies on top of the text.
        mBadgePainter.draw(canvas);
    }
	
	@Override
	public BadgePainter getMarkPainter() {
		return mBadgePainter;
	}
}
