/*
 * Screen at /main/camera that shows a camera preview and saves one shot as a .jpg file. When the
 * layout's SurfaceView is created, the camera opens and the preview starts; surfaceDestroyed and
 * onPause close it. The shutter button asks CameraManager for a picture, and the bytes are written
 * to app storage. The file path is then posted as a CameraResult on EventBus and returned to the
 * caller with the launch type and the display orientation before the screen closes.
 */
package com.altevia.gfb.main.common;

import android.hardware.Camera;
import android.content.Intent;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.altevia.base.AbsActivity;
import com.altevia.gfb.R;
import com.altevia.gfb.main.weex.bean.CameraResult;
import com.altevia.utils.Logger;
import com.altevia.utils.ToastUtils;
import com.altevia.view.TitleBuilder;
import com.altevia.zxing.camera.CameraManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * 拍照: 预览后置相机, 拍下的照片存为文件。
 * 入参 "type": 身份证拍照面(路由 /main/camera 传int, 如4011正面) 或 "0"(头像/反馈, 传String)。
 * 结果: resultCode 40002, extra "ImgPath"(图片路径), "Type", "orientation"(相机角度); 同时发出CameraResult事件。
 */
@Route(path = "/main/camera")
public class CameraActivity extends AbsActivity implements SurfaceHolder.Callback {

    /**
     * Result code passed to setResult on success; callers must test for this value, not RESULT_OK.
     */
    public static final int RESULT_PICTURE = 40002;

    private CameraManager cameraManager;
    private int type;

    /**
     * 设备是否有可用的相机
     */
    public static boolean isCameraAvailable() {
        // Counts every camera on the device, so it is true even when only a front camera exists.
        return Camera.getNumberOfCameras() > 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initViews() {
        new TitleBuilder(this).withBackIcon().setMiddleTitleText("\u62cd\u7167");
    }

    @Override
    protected void initData() {
        Object value = getIntent().getExtras() == null ? null : getIntent().getExtras().get("type");
        // Accepts the extra as an Integer or as text. 4011 passes straight through, "0" is parsed
        // to 0, and a missing extra gives 0. A non-numeric string throws NumberFormatException
        // here.
        type = value instanceof Integer ? (Integer) value : value == null ? 0 : Integer.parseInt(value.toString());
        cameraManager = new CameraManager(this);
        ((SurfaceView) findViewById(R.id.sv_camera)).getHolder().addCallback(this);
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.btn_take_picture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takePicture();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        cameraManager.closeDriver();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The preview starts only after openDriver succeeds. On IOException the screen shows a
            // toast and closes instead of staying without a preview.
            cameraManager.openDriver(holder);
            cameraManager.startPreview();
        } catch (IOException e) {
            Logger.log(getClass(), e.getMessage());
            ToastUtils.show("\u76f8\u673a\u6253\u5f00\u5931\u8d25,\u8bf7\u68c0\u67e5\u76f8\u673a\u6743\u9650");
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        cameraManager.closeDriver();
    }

    private void takePicture() {
        cameraManager.takePicture(new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera camera) {
                savePicture(data);
            }
        });
    }

    private void savePicture(byte[] data) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Falls back to internal files storage when the external pictures folder is unavailable.
        // The name is the current time in milliseconds plus .jpg.
        File file = new File(dir == null ? getFilesDir() : dir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(data);
            out.close();
        } catch (IOException e) {
            Logger.log(getClass(), e.getMessage());
            ToastUtils.show("\u7167\u7247\u4fdd\u5b58\u5931\u8d25");
            // On a failed save the preview restarts and the screen stays open, so the user can
            // shoot again.
            cameraManager.startPreview();
            return;
        }
        CameraResult result = new CameraResult();
        result.setPicPath(file.getAbsolutePath());
        EventBus.getDefault().post(result);

        Intent intent = new Intent();
        intent.putExtra("ImgPath", file.getAbsolutePath());
        intent.putExtra("Type", type);
        intent.putExtra("orientation", CameraManager.DISPLAY_ORIENTATION);
        setResult(RESULT_PICTURE, intent);
        finish();
    }
}
