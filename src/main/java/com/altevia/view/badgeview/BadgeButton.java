/*
 * Button that paints a badge mark over its own content through an owned BadgePainter: XML
 * attributes configure it at construction, each size change repositions it, and each draw paints
 * it last.
 */
package com.altevia.view.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.Button;

public class BadgeButton extends Button implements BadgePainter.GetMarkPainter {

	private final BadgePainter mBadgePainter = new BadgePainter(this);

	public BadgeButton(Context context) {
		this(context, null);
	}

	public BadgeButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BadgeButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// The painter already exists here, because field initializers run right after super
		// returns.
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
		// Drawn after the button content so the mark sits on top.
		mBadgePainter.draw(canvas);
	}

	@Override
	public BadgePainter getMarkPainter() {
		return mBadgePainter;
	}

}
