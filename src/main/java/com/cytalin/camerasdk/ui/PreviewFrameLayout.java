/*
 * A RelativeLayout that hosts the camera preview and always measures itself at exactly the size
 * its parent offers. It passes the preview size to an optional listener whenever its size changes.
 * It also passes the size on each measure pass while CameraFlags.fixedPreviewSize is false. It
 * stores an aspect ratio, 4:3 by default, and setting a new positive ratio requests a layout pass.
 */
package com.cytalin.camerasdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.cytalin.camerasdk.utils.CameraFlags;
import com.cytalin.face.idcardcaptorsdk.log.Logger;

public class PreviewFrameLayout extends RelativeLayout {
    private static final String TAG = PreviewFrameLayout.class.getSimpleName();
    private double aspectRatio;
    private OnSizeChangedListener sizeChangedListener;
    private int fullScreenType = 2;

    public interface OnSizeChangedListener {
        public void onPreviewSizeChanged(int width, int height);
    }

    public PreviewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // aspectRatio starts at 0.0, so this first call always counts as a change and requests
        // layout.
        setAspectRatio(4.0 / 3.0);
    }

    public void setAspectRatio(double ratio) {
        // The ratio must be positive; zero or a negative value throws before any state changes.
        if (ratio <= 0.0) throw new IllegalArgumentException();

        // Setting the same ratio again does not request another layout.
        if (aspectRatio != ratio) {
            aspectRatio = ratio;
            requestLayout();
        }
    }

    public void setFullScreenType(int type) {
        fullScreenType = type;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        Logger.debug(TAG, "[onMeasure] + BEGIN, widthSpec = " + widthSpec +
                ", heightSpec = " + heightSpec);
        // getSize drops the mode bits, so the offered size is taken as-is whether the mode is
        // EXACTLY, AT_MOST or UNSPECIFIED.
        int previewWidth = MeasureSpec.getSize(widthSpec);
        int previewHeight = MeasureSpec.getSize(heightSpec);

        Logger.info(TAG, "[onMeasure] before previewWidth = " + previewWidth +
                ", previewHeight = " + previewHeight);

        if (!CameraFlags.fixedPreviewSize) {
            Logger.info(TAG, "[onMeasure] after previewWidth = " + previewWidth +
                    ", previewHeight = " + previewHeight);
            Logger.info(TAG, "[onMeasure] mAspectRatio = " + aspectRatio);
            Logger.info(TAG, "[onMeasure] scaleX = " + ((float) previewWidth / (float) widthSpec) +
                    ", scaleY = " + ((float) previewHeight / (float) heightSpec));

            // A layout can be measured more than once per pass, and onSizeChanged also reports
            // sizes. The listener may therefore receive the same size several times and should
            // tolerate repeats.
            if (sizeChangedListener != null)
                sizeChangedListener.onPreviewSizeChanged(previewWidth, previewHeight);
        }

        // Re-wrapping both sizes as EXACTLY means children are measured against the fixed preview
        // size, not the parent's original constraints.
        super.onMeasure(MeasureSpec.makeMeasureSpec(previewWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(previewHeight, MeasureSpec.EXACTLY));
        Logger.debug(TAG, "[onMeasure] + END");
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        sizeChangedListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int preW, int preH) {
        // Only the new size is reported; the previous width and height are ignored.
        if (sizeChangedListener != null) sizeChangedListener.onPreviewSizeChanged(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
