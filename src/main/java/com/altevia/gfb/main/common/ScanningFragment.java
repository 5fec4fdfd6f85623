/*
 * QR scanner page that decodes camera frames one at a time on a background thread and handles
 * results on the main thread. restartPreview requests a frame as DECODE for DecodeHandler, which
 * runs zxing and replies DECODE_SUCCEEDED or DECODE_FAILED. While scanning is true, a failure
 * requests the next frame; a success ends the loop and handles the text. The decode thread lives
 * from onResume to onPause, the camera from surfaceCreated until surfaceDestroyed or onPause, and
 * onCallback restarts a stopped scan.
 */
package com.altevia.gfb.main.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.altevia.base.AbsFragment;
import com.altevia.gfb.R;
import com.altevia.gfb.main.common.scan.CaptureHost;
import com.altevia.global.Callback2;
import com.altevia.utils.ChineseCharUtils;
import com.altevia.utils.Logger;
import com.altevia.utils.ToastUtils;
import com.altevia.view.TitleBuilder;
import com.altevia.zxing.camera.CameraManager;
import com.altevia.zxing.view.ViewfinderView;

import java.io.IOException;

/**
 * 扫一扫: 相机预览逐帧识别二维码, 识别到网址则打开网页, 其它内容提示出来; 再次点击扫码页重新开始扫描
 */
public class ScanningFragment extends AbsFragment implements CaptureHost, Callback2, SurfaceHolder.Callback {

    private static final int DECODE = 1;
    private static final int DECODE_SUCCEEDED = 2;
    private static final int DECODE_FAILED = 3;

    private SurfaceView previewView;
    private ViewfinderView viewfinderView;

    private CameraManager cameraManager;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    /**
     * Gate for the frame loop. restartPreview sets it; success, pause and surface loss clear it,
     * so a late DECODE_FAILED asks for no more frames.
     */
    private boolean scanning;

    /** 主线程: 收识别结果, 失败时取下一帧 */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DECODE_SUCCEEDED:
                    // Cleared before handling so no further frame is requested; scanning resumes
                    // only through restartPreview.
                    scanning = false;
                    handleDecode((Result) msg.obj, null, 1f);
                    break;
                case DECODE_FAILED:
                    if (scanning) {
                        // Requests a single frame, so frames are decoded one after another rather
                        // than in parallel.
                        cameraManager.requestPreviewFrame(decodeHandler, DECODE);
                    }
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_scanning;
    }

    @Override
    protected void initViews() {
        new TitleBuilder(rootView)
                .withBackIcon()
                .setMiddleTitleText("\u626b\u4e00\u626b")
                .setLeftIconListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
    }

    @Override
    protected void initData() {
        previewView = (SurfaceView) rootView.findViewById(R.id.preview_view);
        viewfinderView = (ViewfinderView) rootView.findViewById(R.id.viewfinder_view);
        cameraManager = new CameraManager(getActivity());
        viewfinderView.setCameraManager(cameraManager);
        previewView.getHolder().addCallback(this);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Creates a fresh thread on each resume, because onPause quits the old one and a
        // HandlerThread cannot be started twice.
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new DecodeHandler(decodeThread.getLooper(), this);
    }

    @Override
    public void onPause() {
        // Clears scanning first so a pending failure requests nothing, then closes the camera and
        // quits the thread. Finally it drops queued results so none is handled after pause.
        scanning = false;
        cameraManager.closeDriver();
        decodeThread.quit();
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            cameraManager.openDriver(holder);
            // The first frame request happens here. On IOException only a toast is shown and the
            // page stays without a preview.
            restartPreview();
        } catch (IOException e) {
            Logger.log(getClass(), e.getMessage());
            ToastUtils.show("\u76f8\u673a\u6253\u5f00\u5931\u8d25,\u8bf7\u68c0\u67e5\u76f8\u673a\u6743\u9650");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        scanning = false;
        cameraManager.closeDriver();
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public Activity getCaptureActivity() {
        return getActivity();
    }

    @Override
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        String text = rawResult.getText();
        // Opens a web page when ChineseCharUtils.isUrl accepts the text; otherwise shows the raw
        // text as a toast.
        if (ChineseCharUtils.isUrl(text)) {
            ShowWithWebViewActivity.openUrl(getCaptureActivity(), text, "");
        } else {
            ToastUtils.show(text);
        }
    }

    @Override
    public void restartPreview() {
        // Does nothing while the camera is closed, for example after a failed openDriver, so
        // onCallback then has no effect.
        if (cameraManager.isOpen()) {
            cameraManager.startPreview();
            viewfinderView.drawViewfinder();
            scanning = true;
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    /**
     * 再次点击扫码页: 重新开始扫描
     */
    @Override
    public void onCallback() {
        // Restarts only when the loop has stopped, so a second frame request never runs beside a
        // live one.
        if (!scanning) {
            restartPreview();
        }
    }

    /**
     * 识别线程: 把预览帧交给zxing识别, 结果发回宿主的Handler
     */
    private static class DecodeHandler extends Handler {
        private final CaptureHost host;
        private final MultiFormatReader reader = new MultiFormatReader();

        DecodeHandler(Looper looper, CaptureHost host) {
            super(looper);
            this.host = host;
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != DECODE) {
                return;
            }
            Result result = null;
            try {
                // Builds a luminance image from the frame bytes in obj and the two sizes in arg1
                // and arg2, then binarizes it.
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                        host.getCameraManager().buildLuminanceSource((byte[]) msg.obj, msg.arg1, msg.arg2)));
                result = reader.decodeWithState(bitmap);
            } catch (ReaderException | IllegalArgumentException e) {
                // 本帧没有可识别的二维码
            } finally {
                // Resets the reader after every frame, decoded or not, so one frame's state does
                // not carry into the next.
                reader.reset();
            }
            Handler handler = host.getHandler();
            if (result != null) {
                // Success sends the Result; failure sends only the code, and the main handler
                // decides whether to ask for another frame.
                handler.obtainMessage(DECODE_SUCCEEDED, result).sendToTarget();
            } else {
                handler.sendEmptyMessage(DECODE_FAILED);
            }
        }
    }
}
