/*
 * Contract between scanning code and the screen hosting it. The host exposes its camera manager,
 * viewfinder view, handler and activity. It receives each decoded result together with the
 * captured bitmap and a scale factor, and restarts the preview when asked.
 */
package com.altevia.gfb.main.common.scan;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.altevia.zxing.camera.CameraManager;
import com.altevia.zxing.view.ViewfinderView;

public interface CaptureHost {
    /**
     * 获取相机管理对象
     */
    CameraManager getCameraManager();

    /**
     * 获取 ViewfinderView
     */
    ViewfinderView getViewfinderView();

    /**
     * 获取Handler
     */
    Handler getHandler();

    /**
     * 获取Activity
     */
    Activity getCaptureActivity();

    /**
     * 处理扫描结果
     */
    void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor);

    /**
     * 重新开启扫描
     */
    void restartPreview();
}
