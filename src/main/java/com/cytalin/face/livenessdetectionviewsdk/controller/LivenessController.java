/*
 * Drives face liveness checking from camera preview frames. The constructor starts a background
 * thread that builds a prestart validator and a liveness detector, then posts onInitializeSucc or
 * onInitializeFail through the handler. The caller moves a state counter forward: 1 sends frames
 * to the validator, 2 sends them to the detector, and 0 or 3 ignore them. Detector events arrive
 * through the listener methods and go to the callback. release destroys both detectors.
 */
package com.cytalin.face.livenessdetectionviewsdk.controller;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Surface;

import com.cytalin.camerasdk.CameraCore;
import com.cytalin.face.livenessdetectionviewsdk.callback.LivenessDetectionCallback;
import com.cytalin.face.livenessdetectorsdk.access.AccessInfo;
import com.cytalin.face.idcardcaptorsdk.log.Logger;
import com.cytalin.face.livenessdetectorsdk.liveness.LivenessDetector;
import com.cytalin.face.livenessdetectorsdk.liveness.LivenessDetectorListener;
import com.cytalin.face.livenessdetectorsdk.liveness.core.DetectionResult;
import com.cytalin.face.livenessdetectorsdk.liveness.core.DetectorIdentity;
import com.cytalin.face.livenessdetectorsdk.liveness.core.DetectorProperties;
import com.cytalin.face.livenessdetectorsdk.liveness.core.FrameProcessor;
import com.cytalin.face.livenessdetectorsdk.prestart.PrestartEventListener;
import com.cytalin.face.livenessdetectorsdk.prestart.PrestartValidator;
import com.cytalin.face.livenessdetectorsdk.prestart.model.DetectionType;

import junit.framework.Assert;

/**
 * 活体检测主控类
 */
public class LivenessController implements
        CameraCore.FrameCallback,
        LivenessDetectorListener, PrestartEventListener {

    /**
     * A simple class name, so Logger.error's caller lookup finds frames from this class.
     */
    private static final String TAG = LivenessController.class.getSimpleName();

    /**
     * -1 means not yet computed; onFrame works it out once, on the first frame it handles.
     */
    private int mCameraRotation = -1;
    private AccessInfo detectorConfig = null;

    private Activity mActivity = null;

    private Handler mHandler = null;
    private LivenessDetectionCallback mCallback = null;

    private LivenessDetector livenessDetector;

    private PrestartValidator mPrestartValidator;

    // 当前状态 0__初始化 1__预检测 2__活体检测 3__检测结束
    private int state = 0;

    /**
     * Set only by onPrestartSuccess and never reset here; advanceIfPrestartDone reads it.
     */
    private boolean preStartSuccess = false;

    /**
     * Counts frames seen while FrameProcessor.instance is non-null; the first nine are dropped.
     */
    private int mDetectionId = 0;


    /**
     * Throws junit's AssertionFailedError if config, callback, activity or handler is null;
     * detectorID and initProperties are not checked. Returns before the detectors exist, so
     * startDetection does nothing until the init thread has finished.
     */
    public LivenessController(AccessInfo detectorConfig,
                              LivenessDetectionCallback detectionCallback,
                              DetectorIdentity detectorID, DetectorProperties initProperties,
                              Activity activity, Handler handler,
                              int property
    ) {
        Assert.assertNotNull(detectorConfig);
        Assert.assertNotNull(detectionCallback);
        Assert.assertNotNull(activity);
        Assert.assertNotNull(handler);

        mActivity = activity;
        mHandler = handler;
        mCallback = detectionCallback;
        this.detectorConfig = detectorConfig;

        // 初始化Detector
        Thread initDetectorThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mPrestartValidator = new PrestartValidator();
                    // The validator gets its own properties with the largest int timeout, separate
                    // from initProperties, which only the liveness detector receives.
                    DetectorProperties prestartProperties
                            = new DetectorProperties();
                    prestartProperties
                            .setFileStrategy(4);
                    prestartProperties.timeout = Integer.MAX_VALUE;
                    mPrestartValidator.init(
                            mActivity,
                            mHandler,
                            LivenessController.this,
                            detectorID,
                            prestartProperties
                    );
                    livenessDetector = new LivenessDetector();
                    livenessDetector.init(mActivity, mHandler, LivenessController.this, detectorID, initProperties, property);
                    // Returns to the initial state once both detectors are built; the caller then
                    // calls advanceState to begin prestart.
                    state = 0;
                } catch (final Exception e) {
                    Logger.error(TAG, "无法初始化LivenessDetector...", e);
                    // The failure callback runs on the handler's thread, and an exception thrown
                    // from it is logged instead of reaching the init thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                mCallback.onInitializeFail(e);
                            } catch (Exception callbackError) {
                                Logger.error(TAG, "onInitializeFail函数出错，请检查您的事件处理代码", callbackError);
                            }
                        }
                    });
                    return;
                }

                // This success post runs only when init completes; the catch above returns after
                // posting onInitializeFail.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mCallback.onInitializeSucc();
                        } catch (Exception e) {
                            Logger.error(TAG, "onInitializeSucc函数出错，请检查您的事件处理代码", e);
                        }
                    }
                });


            }
        });
        initDetectorThread.setName("InitControllerThread");
        initDetectorThread.start();
    }


    public int getState() {
        return state;
    }


    /**
     * Moves the state one step per call, 0→1→2→3, and leaves 3 or any other value unchanged. Going
     * from 1 to 2 sets the state before destroying the validator, so later frames reach the
     * liveness detector even if destroy throws. In that case the field is not cleared, and release
     * tries destroy again.
     */
    public void advanceState() {
        switch (state) {
            case 0:
                state = 1;
                break;
            // 对用户预检测
            case 1:
                state = 2;
                try {
                    mPrestartValidator.destroy();
                    mPrestartValidator = null;
                } catch (Exception e) {
                    Logger.error(TAG, "无法销毁预检测对象...", e);
                }
                break;
            // 对用户活体检测
            case 2:
                state = 3;
                break;
            default:
                break;
        }
    }


    /**
     * Only moves 1→2, and only after onPrestartSuccess has been received; in any other case it
     * does nothing.
     */
    public void advanceIfPrestartDone() {
        // 如果当前是预检测, 并且预检测已经成功, 那么进入下一个阶段
        if (state == 1 && preStartSuccess) {
            advanceState();
        }
    }

    public void startDetection() {
        if (livenessDetector != null) {
            livenessDetector.startDetection();
        }
    }

    /**
     * Afterwards the activity, handler and callback are null, so the controller cannot be started
     * again.
     */
    public void release() {
        try {
            releaseDetectors();
            livenessDetector = null;
            mPrestartValidator = null;
            mActivity = null;
            mHandler = null;
            mCallback = null;
        } catch (Exception e) {
            Logger.error(TAG, "无法销毁VerificationManager...", e);
        }
    }

    /**
     * Each destroy has its own try, so a failure in the validator's destroy does not prevent the
     * detector's destroy.
     */
    private void releaseDetectors() {
        try {
            if (mPrestartValidator != null) {
                mPrestartValidator.destroy();
            }
        } catch (Exception e) {
            Logger.error(TAG, "无法销毁预检测对象...", e);
        }

        try {
            if (livenessDetector != null) {
                livenessDetector.destroy();
            }
        } catch (Exception e) {
            Logger.error(TAG, "无法销毁活体检测对象...", e);
        }

        mPrestartValidator = null;
        livenessDetector = null;
    }

    @Override
    public void onFrame(byte[] frame,
                        CameraCore.PictureInfo pictureInfo, int orient) {
        boolean processed = false;
        // While FrameProcessor.instance is null the whole frame is ignored, including the rotation
        // setup and the drop counter.
        if (FrameProcessor.instance != null) {

            if (mCameraRotation == -1) {
                Camera.CameraInfo info = new Camera.CameraInfo();
                int numberOfCameras = Camera.getNumberOfCameras();
                // Leaves info holding the front camera's data if one exists, otherwise the last
                // camera's.
                for (int i = 0; i < numberOfCameras; i++) {
                    Camera.getCameraInfo(i, info);
                    if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        break;
                    }
                }
                int degrees = 0;
                switch (mActivity.getWindowManager().getDefaultDisplay().getRotation()) {
                    case Surface.ROTATION_0:
                        degrees = 0;
                        break;
                    case Surface.ROTATION_90:
                        degrees = 90;
                        break;
                    case Surface.ROTATION_180:
                        degrees = 180;
                        break;
                    case Surface.ROTATION_270:
                        degrees = 270;
                        break;
                }
                int result;
                // The front or only camera is mirrored. Orientation 270 at display 0 gives 270,
                // then 360-270=90. A back camera at orientation 90 with display 90 gives
                // (90-90+360)%360=0.
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT || numberOfCameras == 1) {
                    result = (info.orientation + degrees) % 360;
                    result = (360 - result) % 360;
                } else {
                    result = (info.orientation - degrees + 360) % 360;
                }
                try {
                    // Stored before the call, so even if setCameraRotation throws, the rotation is
                    // not computed again.
                    mCameraRotation = result;
                    if (FrameProcessor.instance != null) {
                        FrameProcessor.instance.setCameraRotation(mCameraRotation);
                    }
                } catch (Exception e) {
                }
                Logger.debug(TAG, "Camera Rotation: " + mCameraRotation + " & info.facing: " + info.facing);
            }

            mDetectionId++;
            if (mDetectionId < 10) {
                Logger.debug(TAG, "onPreviewFrame, drop frame id: " + mDetectionId);
                return;
            }
            Logger.debug(TAG, "[BEGIN] onPreviewFrame, frame id: " + mDetectionId);
            Camera.Size previewSize = pictureInfo.getParameters().getPreviewSize();
            // In state 0 or 3 the frame is ignored and processed stays false.
            switch (state) {
                case 1:    // 对用户预检测
                    try {
                        Logger.debug(TAG, "mPrestartValidator.doDetection...");
                        processed = mPrestartValidator.doDetection(
                                frame, previewSize.width, previewSize.height);

                    } catch (Exception e) {
                        Logger.error(TAG, "[预检模块] 无法处理当前帧...", e);
                    }
                    break;
                case 2:    // 对用户活体检测
                    try {
                        Logger.debug(TAG, "mLivenessDetector.doDetection...");
                        processed = livenessDetector.doDetection(frame, previewSize.width, previewSize.height);
                    } catch (final Exception e) {
                        Logger.error(TAG, "[活体检测] 无法处理当前帧...", e);
                    }
                    break;
                default:
                    break;
            }
            Logger.debug(TAG, "[END] onPreviewFrame, 当前帧处理是否处理成功: " + processed);
        }
    }

    @Override
    public void onDetectionFailed(DetectionType detectionType, int error) {
        // Listener events are passed to the callback on whatever thread delivers them, not through
        // the handler as the init callbacks are.
        mCallback.onDetectionFailed(detectionType, error);
    }


    @Override
    public void onPrestartSuccess(DetectionResult result) {
        Logger.debug(TAG, "[BEGIN] onPrestartSuccess");
        preStartSuccess = true;

        mCallback.onPrestartSuccess(result);
        Logger.debug(TAG, "[END] onPrestartSuccess");
    }

    @Override
    public void onPrestartFail(int error) {
        // A prestart failure only logs; state and preStartSuccess stay as they are, so the
        // validator keeps getting frames.
        Logger.debug(TAG, "[BEGIN] onPrestartFail");
        Logger.debug(TAG, "[END] onPrestartFail");
    }

    @Override
    public void onLivenessSuccess(DetectionResult result) {
        mCallback.onLivenessSuccess(result);
    }


    @Override
    public void onLivenessFail(int secondType, DetectionResult result) {
        mCallback.onLivenessFail(secondType, result);
    }

    @Override
    public void onActionChanged(int callbackId, int code, int shortType, int longType) {
        mCallback.onActionChanged(callbackId, code, shortType, longType);
    }

    @Override
    public void onFrameDetected(int couldDetectFlag, int motionInvalidFlag, int faceInvalidFlag, int blur) {
        mCallback.onFrameDetected(couldDetectFlag, motionInvalidFlag, faceInvalidFlag, blur);
    }
}
