/*
 * Static helpers that read custom view attributes with resource fallbacks, convert a RectF to a
 * Rect, and convert sp and dp values to pixels.
 */
package com.altevia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;

public class ViewUtils {

    public static float getDimension(Context context, int index, TypedArray array) {
        // -1 marks a missing dimension. An attribute whose value really is -1 also falls back:
        // first to a resource id, then to a raw 15 px.
        float result = array.getDimension(index, -1);
        if (result == -1) {
            int resId = array.getResourceId(index, -1);
            result = resId > 0 ? context.getResources().getDimension(resId) : 15;
        }
        return result;
    }

    public static String getStringAttr(Context context, int index, TypedArray array) {
        // A missing or empty string falls back to a string resource. If there is none, the
        // original null or empty value is returned.
        String defaultVal = array.getString(index);
        if (TextUtils.isEmpty(defaultVal)) {
            int resId = array.getResourceId(index, -1);
            defaultVal = resId > 0 ? context.getString(resId) : defaultVal;
        }
        return defaultVal;
    }

    public static int getColorAttr(Context context, int index, TypedArray array) {
        // A resource reference is resolved through Resources; otherwise the inline color is read,
        // defaulting to black.
        int resId = array.getResourceId(index, -1);
        return resId == -1 ? array.getColor(index, Color.BLACK) : context.getResources().getColor(resId);
    }

    public static Rect castRectF(RectF src) {
        // Each cast truncates toward zero, so RectF(1.7, -0.5, 10.9, 4.2) becomes Rect(1, 0, 10,
        // 4).
        return new Rect((int) src.left, (int) src.top, (int) src.right, (int) src.bottom);
    }

    /**
     * sp to px
     */
    public static float toSp(Context context, float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * dp to px
     */
    public static float toDp(Context context, float value) {
        // Multiplies by the display density, so 10 at density 2.0 returns 20.0.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
