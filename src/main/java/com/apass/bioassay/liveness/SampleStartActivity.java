/*
 * Runs one liveness check on the front camera: CameraHelper delivers preview frames to a
 * LivenessController, whose callbacks move it from initialisation through prestart to action
 * detection and update the hint text. Every ending goes through finishWithResult, which posts at
 * most one BioAssayResultEvent and closes the page. That covers success, each failure callback, a
 * camera that will not open, and the back key. The camera follows the activity lifecycle through
 * CameraHelper, and both it and the controller are released in onDestroy.
 */
package com.apass.bioassay.liveness;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.altevia.gfb.R;
import com.cytalin.camerasdk.CameraHelper;
import com.cytalin.face.livenessdetectionviewsdk.callback.LivenessDetectionCallback;
import com.cytalin.face.livenessdetectionviewsdk.controller.LivenessController;
import com.cytalin.face.livenessdetectorsdk.access.AccessInfo;
import com.cytalin.face.livenessdetectorsdk.liveness.core.DetectionResult;
import com.cytalin.face.livenessdetectorsdk.liveness.core.DetectorIdentity;
import com.cytalin.face.livenessdetectorsdk.liveness.core.DetectorProperties;
import com.cytalin.face.livenessdetectorsdk.prestart.model.DetectionType;

import org.greenrobot.eventbus.EventBus;

/**
 * 活体检测: the front camera's frames go to the cytalin LivenessController (prestart, then the
 * liveness actions). The outcome is posted once as a BioAssayResultEvent and the page closes;
 * leaving it with back counts as failed.
 */
public class SampleStartActivity extends Activity implements LivenessDetectionCallback {

    /** 活体检测限时, 秒 */
    private static final int DETECTION_TIMEOUT = 10;

    private CameraHelper cameraHelper = new CameraHelper();
    private LivenessController controller;
    private TextView hintView;
    /**
     * Guards the single event: several endings can arrive, such as a liveness failure followed by
     * the back key, but only the first is posted.
     */
    private boolean resultPosted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bioassay_sample_start);
        hintView = (TextView) findViewById(R.id.tv_bioassay_hint);
        hintView.setText("正在准备活体检测...");

        DetectorProperties properties = new DetectorProperties();
        // The timeout is set on the properties before the controller is built from them.
        properties.timeout = DETECTION_TIMEOUT;
        controller = new LivenessController(new AccessInfo(), this, new DetectorIdentity(), properties,
                this, new Handler(getMainLooper()), 0);

        // 使用前置摄像头
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Writes the front camera's index into this activity's intent, where CameraHelper.init
        // reads it, so this must run before init; with no front camera the extra is absent and the
        // helper falls back to id 0.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                getIntent().putExtra("android.intent.extras.CAMERA_FACING", i);
                break;
            }
        }
        cameraHelper.init(this, findViewById(R.id.sv_bioassay_preview));
        // No autofocus, but frames are delivered, since the controller is the frame callback.
        cameraHelper.configure(false, true);
        cameraHelper.setFrameCallback(controller);
        // A camera that cannot be opened ends the check as failed right away.
        if (!cameraHelper.openCamera()) {
            finishWithResult(false, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reopens the camera if onStop released it; otherwise restarts the preview.
        cameraHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraHelper.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the camera while the page is not visible; onResume opens it again.
        cameraHelper.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cameraHelper.release();
        controller.release();
    }

    @Override
    public void onBackPressed() {
        // Super is not called; finishWithResult posts the failure and finishes the page itself.
        finishWithResult(false, null);
    }

    private void finishWithResult(boolean success, byte[] picData) {
        if (!resultPosted) {
            resultPosted = true;
            EventBus.getDefault().post(new BioAssayResultEvent(success, picData));
        }
        finish();
    }

    @Override
    public void onInitializeSucc() {
        // Moves the controller to its next state once it has initialised.
        controller.advanceState();
        hintView.setText("请正对屏幕，保持脸部在画面中");
    }

    @Override
    public void onInitializeFail(Exception e) {
        finishWithResult(false, null);
    }

    @Override
    public void onPrestartSuccess(DetectionResult result) {
        // Advances past prestart and then starts action detection, in that order.
        controller.advanceIfPrestartDone();
        controller.startDetection();
        hintView.setText("请按提示完成动作");
    }

    @Override
    public void onFrameDetected(int couldDetectFlag, int motionInvalidFlag, int faceInvalidFlag, int blur) {
        // Any non-zero face flag shows the no-face hint; the other flags do not change the text.
        hintView.setText(faceInvalidFlag != 0 ? "未检测到人脸，请正对屏幕" : "请保持不动");
    }

    @Override
    public void onActionChanged(int callbackId, int code, int shortType, int longType) {
    }

    @Override
    public void onLivenessSuccess(DetectionResult result) {
        // The detection's imageData becomes the event's picture.
        finishWithResult(true, result.imageData);
    }

    @Override
    public void onLivenessFail(int secondType, DetectionResult result) {
        finishWithResult(false, null);
    }

    @Override
    public void onDetectionFailed(DetectionType detectionType, int error) {
        finishWithResult(false, null);
    }
}
