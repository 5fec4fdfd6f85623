package com.altevia.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 对Glide的BitmapTransformation的经过封装的类
 */

public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Corner radius in px for this instance. The cache key in getId() is built from this same value.
     */
    private final float radius;

    /**
     * Creates a new instance of this Transformation using 7dp as the corner radius.
     *
     * @param context The Context.
     */
    public RoundedCornersTransformation(Context context) {
        // A radius of 7 dp; on a density-3.0 screen that is 21 px.
        this(context, 7);
    }

    /**
     * Creates a new instance of this Transformation using the given radius as the corner radius,
     * use the given {@link Context} instance.
     *
     * @param context The Context.
     * @param radius  dp of the rounded corner radius.
     */
    public RoundedCornersTransformation(Context context, int radius) {
        super(context);
        // Converts dp to px with the system display density, not the context's resources. Example:
        // radius 7 at density 2.0 gives 14f.
        this.radius = Resources.getSystem().getDisplayMetrics().density * radius;
    }


    /**
     * Ignores outWidth and outHeight; the output keeps the source bitmap's size.
     */
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundBitmap(pool, toTransform);
    }


    /**
     * 根据传入的图片获得一个圆角的图片
     *
     * @param pool   一般可从glide中得到
     * @param source 源图片
     * @return 圆角图片
     */
    private Bitmap roundBitmap(BitmapPool pool, Bitmap source) {
        // A null source passes straight through as null.
        if (source == null) return null;

        // Reuses a bitmap from the pool when one of the same size is available, and allocates a
        // new one only when the pool returns null.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888); // 目标图片
        }

        Canvas canvas = new Canvas(result);// 画布
        Paint paint = new Paint();// 画笔

        // CLAMP stretches the edge pixels if the drawn rect ever reaches past the source. The rect
        // here always lies inside the source bounds.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // Only the centred square is rounded and filled. On non-square sources, the strips outside
        // that square stay transparent.
        RectF rField = createCenteredRect(source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rField, radius, radius, paint);

        // Reset clears the shader, so the stroke is painted in the plain colour set below rather
        // than with the image.
        paint.reset();
        // add stroke
        paint.setStrokeWidth(Resources.getSystem().getDisplayMetrics().density * 3);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        // SRC_IN keeps the white stroke only where pixels were already drawn, so the border stays
        // inside the rounded image and does not bleed into the transparent corners.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawRoundRect(rField, radius, radius, paint);

        return result;
    }

    /**
     * Returns the largest centred square. Example: 200x100 gives (50, 0, 150, 100). The integer
     * division drops half a pixel on odd differences; for 201x100 the left edge is 50.
     */
    private static RectF createCenteredRect(int width, int height) {
        return width > height
                ? new RectF((width - height) / 2, 0, ((width - height) / 2) + height, height)
                : width < height
                ? new RectF(0, (height - width) / 2, width, ((height - width) / 2) + width)
                : new RectF(0, 0, width, height);
    }

    // 缓存标识：类名加圆角半径
    @Override
    public String getId() {
        // The rounded px radius separates cache entries. Radii that round to the same px value
        // share a key.
        return getClass().getName() + Math.round(radius);
    }

}
