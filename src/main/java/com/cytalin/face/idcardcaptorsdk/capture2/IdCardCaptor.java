/*
 * The captor's entry point. init checks its arguments and loads the native library, with a
 * fallback name. It copies and transforms the model file, starts a native session configured by a
 * JSON of paths, deletes the model files, and starts a DetectionThread. processFrame wraps each
 * YUV buffer in a Frame with a running id and a timestamp, then offers it to the frame buffer. The
 * first frame's size is fixed for all later frames. init and processFrame are serialized on lock,
 * and init must succeed before frames are accepted. release stops the detection thread and the
 * frame-saving pool.
 */
package com.cytalin.face.idcardcaptorsdk.capture2;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.cytalin.face.idcardcaptorsdk.capture2.config.CaptureConfig;
import com.cytalin.face.idcardcaptorsdk.capture.Frame;
import com.cytalin.face.idcardcaptorsdk.capture.FrameBuffer;
import com.cytalin.face.idcardcaptorsdk.log.FileUtil;
import com.cytalin.face.idcardcaptorsdk.log.FrameSize;
import com.cytalin.face.idcardcaptorsdk.log.Logger;
import com.cytalin.face.idcardcaptorsdk.nativecode.session_manager.SessionManager;
import com.cytalin.face.idcardcaptorsdk.nativecode.session_manager.SessionMode;
import com.cytalin.face.livenessdetectorsdk.image.PackageNameHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class IdCardCaptor {

    public static final String TAG = IdCardCaptor.class.getSimpleName();

    private Activity activity;
    private Handler handler;
    private IdCardCaptureEventHandler eventHandler;
    private FrameBuffer frameFilter;
    /**
     * width and height stay 0 until the first processed frame sets them.
     */
    private int width = 0;
    private int height = 0;
    /**
     * Frame ids start at 0 and rise by one for each frame offered to the buffer.
     */
    private int frameCount = 0;

    private DetectionThread captureThread;
    private ExecutorService executor;
    private SessionManager sessionManager;

    /**
     * initialized is set to 1 only at the very end of init, so an init that throws does not count
     * as initialized.
     */
    private int initialized = 0;

    private Object lock = new Object();


    public void init(Activity activity, Handler eventHandler,
                     IdCardCaptureEventHandler idCardCaptureEventHandler,
                     int mode)
            throws Exception {
        synchronized (lock) {
            Log.i(TAG, "[BEGIN] IDCardCaptor::init");

            if (initialized == 1) {
                throw new Exception("IDCardCaptor 已初始化, 不再进行初始化操作");
            } else if (activity == null) {
                throw new IllegalArgumentException("Activity不能为空");
            } else if (eventHandler == null) {
                throw new IllegalArgumentException("Handler不能为空");
            } else if (idCardCaptureEventHandler == null) {
                throw new IllegalArgumentException("IDCardCaptureEventHandlerIf不能为空");
            }
            // idcard_captor is tried first and facial_action only if that fails. If both are
            // missing, the second UnsatisfiedLinkError propagates.
            try {
                System.loadLibrary("idcard_captor");
            } catch (UnsatisfiedLinkError e) {
                System.loadLibrary("facial_action");
            }

            this.activity = activity;
            this.handler = eventHandler;
            this.eventHandler = idCardCaptureEventHandler;
            // The buffer must exist before the DetectionThread is built, because the thread copies
            // this reference when it is constructed.
            frameFilter = new FrameBuffer(1);

            // The model file must be on disk before sessionManager.init reads model_path; it is
            // deleted only after the session starts.
            copyModelFiles();

            sessionManager = new SessionManager();
            JSONObject extra = new JSONObject();
            extra.put("model_path", CaptureConfig.modelFileReal);
            extra.put("sdcard_path", CaptureConfig.sdcardPath);

            // A mode of 272 selects PRIMARY; any other value selects SECONDARY.
            int rtn = sessionManager.init(
                    extra.toString(),
                    mode == 272 ?
                            SessionMode.PRIMARY : SessionMode.SECONDARY);
            if (rtn != 0) {
                throw new Exception("Can't initialize , rtn: " + rtn);
            }
            sessionManager.start();
            deleteModelFiles();


            // This pool is used only to save debug frames.
            executor = Executors.newFixedThreadPool(CaptureConfig.saveThreadPoolSize);


            // The thread is created last, so the getters it calls in its constructor return fully
            // set fields.
            captureThread = new DetectionThread(this);
            captureThread.start(); // create DetectionThread thread, but wait for the first input buffer
            initialized = 1;
            Log.i(TAG, "[END] LivenessDetector::init");
        }
    }

    public void processFrame(byte[] yuvData, int width, int height)
            throws Exception {
        synchronized (lock) {
            if (initialized == 0) {
                throw new Exception("IDCardCaptor 未初始化或已被析构, 无法进行检测");
            } else if (this.width == 0 && this.height == 0) {
                this.height = height;
                this.width = width;

                // The size goes into the static Frame.imageConfig, which DetectionThread and
                // SaveFrameThread both read. Example: if the first frame is 640x480, a later
                // 1280x720 frame throws.
                Frame.imageConfig.setHeight(height);
                Frame.imageConfig.setWidth(width);
            } else if (this.width != width
                    || this.height != height) {  // 暂时认为image的宽高不应该改变
                throw new IllegalArgumentException(
                        "图像宽高不应该改变");
            }
            // The size check runs before this data check, so a first call with null data still
            // fixes the size.
            if (yuvData == null || yuvData.length == 0) {
                throw new NullPointerException("yuv数据不能为空");
            }
            if (frameFilter != null) {
                Frame frame = new Frame();
                frame.data = yuvData;
                frame.timestamp = System.currentTimeMillis();
                frame.frameId = frameCount;

                // The counter advances even when the buffer rejects the frame, so dropped frames
                // leave gaps in the ids seen by detection.
                frameCount++;

                // When put returns false, the frame is dropped.
                boolean accepted = frameFilter.put(frame);

                // debug option: save accepted and dropped frames
                if (CaptureConfig.saveFrames) {
                    if (accepted) {
                        Log.d(TAG, "[SAVE FRAME]-> Ready To Save Frame #" +
                                frame.frameId);
                        // The task is run by the pool as a Runnable, so its run() executes on a
                        // pool thread. Accepted and dropped frames go to different names.
                        executor.submit(new SaveFrameThread(sessionManager,
                                frame, "frames_processed"));
                    } else {
                        Log.d(TAG, "[SAVE FRAME]------> About To Drop Frame #" +
                                frame.frameId);
                        executor.submit(new SaveFrameThread(sessionManager,
                                frame, "frames_dropped"));
                    }
                }
            }

        }
    }

    /**
     * release does not hold lock. Interrupting the thread ends its loop either inside take() or at
     * the next check.
     */
    public void release() {
        if (captureThread != null) {
            captureThread.interrupt();
            captureThread = null;
        }

        if (executor != null) {
            executor.shutdown();
            // shutdownNow interrupts running save tasks and discards queued ones.
            executor.shutdownNow();
            executor = null;
        }

        activity = null;
        handler = null;
    }


    /**
     * These getters supply the references DetectionThread copies in its constructor.
     */
    public Handler getHandler() {
        return handler;
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public FrameBuffer getFrameFilter() {
        return frameFilter;
    }

    public IdCardCaptureEventHandler getEventHandler() {
        return eventHandler;
    }


    /**
     * The model is read from the raw resource named cytalin_face_model, written over the
     * pass-through path, and transformed into the real model path. An IOException is logged and
     * rethrown, which fails init.
     */
    private void copyModelFiles() throws IOException {
        try {
            String modelFilePassThrough = CaptureConfig.modelFilePassThrough;
            String modelFileReal = CaptureConfig.modelFileReal;
            String packageName = PackageNameHolder.getPackageName();
            int id = activity.getResources().getIdentifier("cytalin_face_model", "raw",
                    packageName);
            InputStream is = activity.getResources().openRawResource(id);
            OutputStream os = new FileOutputStream(new File(modelFilePassThrough), false);
            FileUtil.copy(is, os);

            FrameSize.transform(modelFilePassThrough, modelFileReal);
        } catch (IOException e) {
            Logger.error(TAG, "无法加载资源文件，请检查sdcard是否有读写权限", e);
            throw e;
        }
    }

    /**
     * The real model file is wiped before it is deleted. Any failure here is only logged, so init
     * still completes.
     */
    private void deleteModelFiles() throws IOException {
        try {
            File modelFileReal = new File(CaptureConfig.modelFileReal);
            FileUtil.wipe(modelFileReal);
            modelFileReal.delete();

            File modelFilePassThrough = new File(CaptureConfig.modelFilePassThrough);
            modelFilePassThrough.delete();
        } catch (Exception e) {
            Logger.error(TAG, "", e);
        }
    }

}
