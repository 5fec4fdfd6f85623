package com.cytalin.camerasdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.cytalin.face.idcardcaptorsdk.log.Logger;

/**
 * Runs a CameraCore for a screen: the camera chosen by the activity's intent extras
 * ("android.intent.extras.CAMERA_FACING" camera id, "target-preview-ratio", "max-picture-size"),
 * its preview on the given SurfaceView, stopped on pause, released on stop and opened again on
 * resume.
 */
public class CameraHelper implements SurfaceHolder.Callback {

    private static final String TAG = CameraHelper.class.getSimpleName();

    private CameraCore core = new CameraCore();
    private SurfaceHolder holder;
    private boolean surfaceReady;
    private int cameraId;
    private float previewRatio;
    private int maxPictureSize;
    private boolean autoFocus;
    private boolean deliverFrames;
    private CameraCore.FrameCallback frameCallback;
    private CameraCore.PictureListener pictureListener;

    public void init(Activity activity, View previewView) {
        Intent intent = activity.getIntent();
        // Defaults are camera 0, 4:3 preview and 1920px pictures.
        cameraId = intent.getIntExtra("android.intent.extras.CAMERA_FACING", 0);
        previewRatio = intent.getFloatExtra("target-preview-ratio", 4.0F / 3.0F);
        maxPictureSize = intent.getIntExtra("max-picture-size", 1920);
        // previewView must be a SurfaceView.
        holder = ((SurfaceView) previewView).getHolder();
        // surfaceCreated starts the preview once the surface exists.
        holder.addCallback(this);
    }

    /** autoFocus: focus before each picture; deliverFrames: hand preview frames to the frame callback. */
    public void configure(boolean autoFocus, boolean deliverFrames) {
        this.autoFocus = autoFocus;
        this.deliverFrames = deliverFrames;
    }

    public void setFrameCallback(CameraCore.FrameCallback callback) {
        frameCallback = callback;
    }

    public void setPictureListener(CameraCore.PictureListener listener) {
        pictureListener = listener;
    }

    /** Returns false when the camera cannot be opened (none, busy or not allowed). */
    public boolean openCamera() {
        try {
            core.open(cameraId, previewRatio, maxPictureSize);
            // The preview starts here only if the surface already exists. Otherwise surfaceCreated
            // starts it.
            startPreviewIfReady();
            return true;
        } catch (RuntimeException e) {
            Logger.error(TAG, "无法打开摄像头", e);
            core.release();
            return false;
        }
    }

    /** Takes a picture, after focusing when configured so and focusFirst is set. */
    public void takePicture(boolean focusFirst) {
        if (autoFocus && focusFirst) {
            core.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                    // The picture is taken whether or not focusing succeeded.
                    core.takePicture(pictureListener);
                }
            });
        } else {
            core.takePicture(pictureListener);
        }
    }

    public void focus() {
        core.autoFocus(null);
    }

    /** The preview size in camera pixels; 0x0 while no camera is open. */
    public Point getPreviewSize() {
        Camera.Size size = core.getPreviewSize();
        return size == null ? new Point() : new Point(size.width, size.height);
    }

    public void onResume() {
        // After onStop has released the camera it is opened again. Otherwise only the preview
        // stopped in onPause restarts. A null holder means init was never called.
        if (holder != null && !core.isOpened()) {
            // A failed reopen here is only logged.
            openCamera();
        } else {
            startPreviewIfReady();
        }
    }

    public void onPause() {
        core.stopPreview();
    }

    public void onStop() {
        // Release leaves isOpened false, which makes onResume reopen the camera.
        core.release();
    }

    public void release() {
        core.release();
        if (holder != null) {
            holder.removeCallback(this);
        }
    }

    private void startPreviewIfReady() {
        if (!surfaceReady) {
            return;
        }
        try {
            // Frames reach the callback only when deliverFrames was set through configure.
            core.startPreview(holder, deliverFrames ? frameCallback : null);
        } catch (Exception e) {
            Logger.error(TAG, "无法开始预览", e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreviewIfReady();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // A recreated surface restarts the preview through surfaceCreated.
        surfaceReady = false;
        core.stopPreview();
    }
}
