/*
 * Tracks a finger over a fixed set of GesturePoints, marks each point it enters once, and draws
 * lines between the marked points plus a trailing line to the finger. On lift or cancel with at
 * least one point, it builds the points' digit string and locks itself. It then either hands the
 * string to the callback or compares it with the password, turning the path red on a mismatch.
 * Touches are ignored while locked; clearDrawlineState resets the points, the path and the colour
 * and unlocks, possibly after a delay.
 */
package com.altevia.view.gestureView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.altevia.gfb.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势连线层：手指划过的点依次连起来，抬手时得到点的编号串（如 "1235"）。
 * 校验模式下与给定密码比对后回调成功或失败，否则把编号串交给 onGestureCodeInput。
 * 抬手后不再接受手势，直到 clearDrawlineState。
 */
public class GestureDrawline extends View {

    public interface GestureCallBack {
        void onGestureCodeInput(String inputCode);

        void checkedSuccess();

        void checkedFail();
    }

    /**
     * Supplied by the caller; this view reads their bounds and changes their states but never adds
     * or removes points.
     */
    private final List<GesturePoint> points;
    private final List<GesturePoint> path = new ArrayList<>();
    private final boolean isVerify;
    private final String password;
    private final GestureCallBack callBack;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float fingerX, fingerY;
    /**
     * True only while the finger is down and path is non-empty, which lets onDraw read the last
     * path element without a size check.
     */
    private boolean drawing;
    private boolean locked;

    public GestureDrawline(Context context, List<GesturePoint> points, boolean isVerify, String password, GestureCallBack callBack) {
        super(context);
        this.points = points;
        this.isVerify = isVerify;
        this.password = password;
        this.callBack = callBack;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(getResources().getColor(R.color.view_accent_light));
    }

    private GesturePoint pointAt(float x, float y) {
        for (GesturePoint point : points) {
            if (point.contains(x, y)) return point;
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every event while locked, so no new path can start until clearDrawlineState
        // runs.
        if (locked) return true;
        fingerX = event.getX();
        fingerY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                GesturePoint point = pointAt(fingerX, fingerY);
                // Only NORMAL points are added, so a point joins the path once and the code never
                // repeats a digit: crossing 1, 2, 1 gives "12".
                if (point != null && point.getState() == GesturePoint.STATE_NORMAL) {
                    point.setState(GesturePoint.STATE_CHECKED);
                    path.add(point);
                }
                drawing = !path.isEmpty();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                drawing = false;
                // A tap or swipe that hit no point leaves the view unlocked and reports nothing.
                if (!path.isEmpty()) {
                    locked = true;
                    finish(getCode());
                }
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Concatenates num in touch order; points numbered 1, 5, 9 give "159".
     */
    private String getCode() {
        StringBuilder code = new StringBuilder();
        for (GesturePoint point : path) code.append(point.num);
        return code.toString();
    }

    /**
     * A mismatch turns the path red before checkedFail, so the callback can call
     * clearDrawlineState with a delay to keep the red path visible.
     */
    private void finish(String code) {
        if (!isVerify) {
            callBack.onGestureCodeInput(code);
        } else if (code.equals(password)) {
            callBack.checkedSuccess();
        } else {
            showWrong();
            callBack.checkedFail();
        }
    }

    private void showWrong() {
        for (GesturePoint point : path) point.setState(GesturePoint.STATE_WRONG);
        linePaint.setColor(getResources().getColor(R.color.view_accent));
        invalidate();
    }

    /**
     * 清掉连线和选中的点并重新接受手势；delayTime 大于 0 时先把这次的手势标红显示这么久
     */
    public void clearDrawlineState(long delayTime) {
        if (delayTime > 0) {
            showWrong();
        }
        // With delayTime 0 the reset still runs later, from the view's message queue, not within
        // this call.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                for (GesturePoint point : path) point.setState(GesturePoint.STATE_NORMAL);
                path.clear();
                linePaint.setColor(getResources().getColor(R.color.view_accent_light));
                locked = false;
                invalidate();
            }
        }, delayTime);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Starts at 1 so each segment joins a point to the one before it; a single-point path
        // draws no segment.
        for (int i = 1; i < path.size(); i++) {
            GesturePoint a = path.get(i - 1), b = path.get(i);
            canvas.drawLine(a.centerX, a.centerY, b.centerX, b.centerY, linePaint);
        }
        if (drawing) {
            GesturePoint last = path.get(path.size() - 1);
            canvas.drawLine(last.centerX, last.centerY, fingerX, fingerY, linePaint);
        }
    }
}
