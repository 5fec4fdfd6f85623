package com.cytalin.camerasdk;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * One opened android.hardware.Camera: its preview runs on a SurfaceHolder, preview frames (NV21)
 * go to a FrameCallback and taken pictures (JPEG) to a PictureListener, each with the camera's
 * settings.
 */
public class CameraCore {

    public interface FrameCallback {
        /** orient is the camera's mounting orientation in degrees */
        void onFrame(byte[] frame, PictureInfo pictureInfo, int orient);
    }

    public interface PictureListener {
        void onPictureTaken(byte[] data, PictureInfo info);
    }

    public static class PictureInfo {
        private final Camera.Parameters parameters;

        PictureInfo(Camera.Parameters parameters) {
            this.parameters = parameters;
        }

        public Camera.Parameters getParameters() {
            return parameters;
        }
    }

    private Camera camera;
    private PictureInfo pictureInfo;
    private int orientation;
    private boolean previewing;

    /**
     * Opens the camera; the preview gets the supported size whose width/height is nearest ratio,
     * the picture the largest size of that ratio whose longer side is at most maxPictureSize.
     */
    public void open(int cameraId, float ratio, int maxPictureSize) {
        // Releasing first means a second open never leaves the previous camera held.
        release();
        camera = Camera.open(cameraId);
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        // The mounting orientation is read once and passed with every frame.
        orientation = info.orientation;
        Camera.Parameters parameters = camera.getParameters();
        // MAX_VALUE places no limit on preview size.
        Camera.Size preview = nearest(parameters.getSupportedPreviewSizes(), ratio, Integer.MAX_VALUE);
        if (preview != null) {
            parameters.setPreviewSize(preview.width, preview.height);
        }
        Camera.Size picture = nearest(parameters.getSupportedPictureSizes(), ratio, maxPictureSize);
        if (picture != null) {
            parameters.setPictureSize(picture.width, picture.height);
        }
        camera.setParameters(parameters);
        // Parameters are read back after setParameters, so pictureInfo holds what the device
        // accepted.
        pictureInfo = new PictureInfo(camera.getParameters());
    }

    public boolean isOpened() {
        return camera != null;
    }

    /** Starts the preview on holder; frames go to callback when it is not null. */
    public void startPreview(SurfaceHolder holder, final FrameCallback callback) throws IOException {
        if (camera == null || previewing) {
            return;
        }
        camera.setPreviewDisplay(holder);
        // A null callback clears any previous frame callback.
        camera.setPreviewCallback(callback == null ? null : new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera c) {
                callback.onFrame(data, pictureInfo, orientation);
            }
        });
        camera.startPreview();
        previewing = true;
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            // The callback is cleared before stopping so no frame is delivered during the stop.
            camera.setPreviewCallback(null);
            camera.stopPreview();
        }
        // The flag is reset even when no camera is open.
        previewing = false;
    }

    /** Takes a picture; the preview starts again once it is delivered. */
    public void takePicture(final PictureListener listener) {
        if (camera == null || !previewing) {
            return;
        }
        // The flag stays false during capture, so a second takePicture or autoFocus is ignored.
        previewing = false;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                // The preview restarts before the listener runs, so the listener may take another
                // picture.
                c.startPreview();
                previewing = true;
                if (listener != null) {
                    listener.onPictureTaken(data, pictureInfo);
                }
            }
        });
    }

    public void autoFocus(Camera.AutoFocusCallback callback) {
        if (camera != null && previewing) {
            camera.autoFocus(callback);
        }
    }

    public Camera.Size getPreviewSize() {
        return pictureInfo == null ? null : pictureInfo.getParameters().getPreviewSize();
    }

    public void release() {
        stopPreview();
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * Sizes whose longer side exceeds maxSide are skipped. A size wins if its width/height gap to
     * ratio is smaller by more than 0.01. Within 0.01, the wider size wins. With ratio 4/3,
     * 1600x1200 beats 1280x960 and 1920x1080. Returns null when nothing fits, and open then keeps
     * the device default.
     */
    private static Camera.Size nearest(List<Camera.Size> sizes, float ratio, int maxSide) {
        Camera.Size best = null;
        if (sizes == null) {
            return null;
        }
        for (Camera.Size size : sizes) {
            if (Math.max(size.width, size.height) > maxSide) {
                continue;
            }
            float gap = Math.abs((float) size.width / size.height - ratio);
            float bestGap = best == null ? Float.MAX_VALUE : Math.abs((float) best.width / best.height - ratio);
            if (gap < bestGap - 0.01f || (Math.abs(gap - bestGap) <= 0.01f && size.width > best.width)) {
                best = size;
            }
        }
        return best;
    }
}
