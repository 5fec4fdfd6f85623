/*
 * Wraps the default android.hardware.Camera for scanning. openDriver opens it once and points its
 * portrait-rotated preview at a SurfaceHolder; startPreview and stopPreview track whether frames
 * flow, and requestPreviewFrame and takePicture act only while previewing. The methods that touch
 * the camera or the preview flag are synchronized on this manager, so calls from different threads
 * see one consistent state. closeDriver stops the preview before releasing, and the framing
 * rectangle is computed once from the screen size.
 */
package com.altevia.zxing.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.altevia.utils.Logger;

import java.io.IOException;

/**
 * 相机管理: 打开后置相机, 在SurfaceHolder上预览, 取单帧预览数据交给Handler, 拍照
 */
public class CameraManager {

    /** 竖屏显示时预览旋转的角度 */
    public static final int DISPLAY_ORIENTATION = 90;

    private final Context context;
    private Camera camera;
    private boolean previewing;
    private Rect framingRect;

    public CameraManager(Context context) {
        this.context = context;
    }

    /**
     * 打开相机并把预览显示到holder上
     */
    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // The camera is opened only once; later calls just move the preview to the new holder and
        // reapply the rotation.
        if (camera == null) {
            try {
                camera = Camera.open();
            } catch (RuntimeException e) {
                throw new IOException("相机打开失败", e);
            }
            // Camera.open returns null on a device without a back-facing camera, so that case also
            // becomes an IOException.
            if (camera == null) {
                throw new IOException("没有可用的相机");
            }
        }
        camera.setPreviewDisplay(holder);
        camera.setDisplayOrientation(DISPLAY_ORIENTATION);
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            // Stopping first also clears any pending one-shot callback before the camera is
            // released.
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    /**
     * 取下一帧预览数据, 以 message(arg1 宽, arg2 高, obj 数据) 发给handler
     */
    public synchronized void requestPreviewFrame(final Handler handler, final int message) {
        if (camera != null && previewing) {
            // The callback fires for one frame only, so a caller that wants continuous decoding
            // must call this again after each message.
            camera.setOneShotPreviewCallback(new Camera.PreviewCallback() {
                @Override
                public void onPreviewFrame(byte[] data, Camera camera) {
                    Camera.Size size = camera.getParameters().getPreviewSize();
                    handler.obtainMessage(message, size.width, size.height, data).sendToTarget();
                }
            });
        }
    }

    /**
     * 拍照, 照片数据(JPEG)交给callback
     */
    public synchronized void takePicture(Camera.PictureCallback callback) {
        if (camera != null && previewing) {
            // Taking a picture stops the camera's preview, so the flag is cleared and startPreview
            // must be called before more frames or another picture can be requested.
            previewing = false;
            camera.takePicture(null, null, callback);
        }
    }

    /**
     * 屏幕中央的取景框, 边长为屏幕短边的5/8
     */
    public synchronized Rect getFramingRect() {
        if (framingRect == null) {
            int[] screen = Logger.getScreenSize(context);
            // On a 1080x1920 screen the side is 675, left 202 and top 415: centred across, and a
            // third of the spare height down, so the box sits above the middle.
            int side = Math.min(screen[0], screen[1]) * 5 / 8;
            int left = (screen[0] - side) / 2;
            int top = (screen[1] - side) / 3;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * 预览帧(YUV)的亮度数据, 整帧参与识别
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // Uses the full frame rather than the framing rectangle, unmirrored, and reads no manager
        // state, so it is not synchronized.
        return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
    }
}
