/*
 * A worker thread that takes frames from the captor's frame buffer and runs native detection on
 * each one. It posts either a result or an error code to the captor's Handler, where the captor's
 * event handler receives it. After the first detection returns 0, later frames are still taken but
 * ignored. The constructor copies the captor's references, so it needs an already-initialized
 * captor, as IdCardCaptor.init provides. The loop ends on interrupt and then drops all those
 * references.
 */
package com.cytalin.face.idcardcaptorsdk.capture2;

import android.os.Handler;
import android.util.Log;

import com.cytalin.face.idcardcaptorsdk.capture.Frame;
import com.cytalin.face.idcardcaptorsdk.capture.FrameBuffer;
import com.cytalin.face.idcardcaptorsdk.nativecode.session_manager.SessionManager;
import com.cytalin.face.idcardcaptorsdk.nativecode.session_manager.SessionOutput;
import com.cytalin.face.livenessdetectorsdk.image.ImageUtil;

public class DetectionThread extends Thread {

    public static final String TAG = DetectionThread.class.getSimpleName();

    private Handler handler;
    private IdCardCaptureEventHandler eventHandler;
    private SessionManager sessionManager;
    private FrameBuffer frameFilter;

    /**
     * pending stays true until one detection succeeds; after that detectFrame does nothing.
     */
    private boolean pending;


    public DetectionThread(IdCardCaptor captor) {
        setName(TAG);
        sessionManager = captor.getSessionManager();
        handler = captor.getHandler();
        eventHandler = captor.getEventHandler();
        frameFilter = captor.getFrameFilter();
        pending = true;
    }


    @Override
    public void run() {
        // An interrupt either breaks out of take() below or fails this check on the next
        // iteration.
        while (frameFilter != null && !isInterrupted()) {
            try {
                Frame frame = null;
                try {
                    frame = frameFilter.take();
                } catch (InterruptedException e) {
                    break;
                }
                // Frames that arrive before the shared Frame.imageConfig exists are skipped.
                if (Frame.imageConfig == null || frame == null) {
                    continue;
                }
                detectFrame(frame);

            } catch (Exception e) {
                // Any other failure is logged and the loop goes on, so one bad frame does not stop
                // the thread.
                Log.e(TAG, "Unexpected Exception at LivenessDetectorWorker::run", e);
            }
        }
        // The posted runnables read the eventHandler field when they run, not when they are
        // posted. Any that run after this point see null and drop their event.
        handler = null;
        eventHandler = null;
        frameFilter = null;
        sessionManager = null;
    }


    private void detectFrame(final Frame frame) {
        if (pending) {
            final int rtn = sessionManager.detect(frame.data,
                    Frame.imageConfig,
                    frame.frameId, frame.timestamp, 100,
                    false);
            // Only 0 counts as success. Any other code is posted as an error and pending stays
            // true, so the next frame is tried again.
            if (rtn == 0) {
                pending = false;
                SessionOutput sessionOut = sessionManager.getOutput();
                int w = sessionOut.getWidth();
                int h = sessionOut.getHeight();
                // The output pixels are encoded as JPEG at quality 70.
                byte[] imageData = ImageUtil.pixelsToJpegBytes(sessionOut.getData(),
                        w, h, 70);
                // The session output is released only after its data has been encoded.
                sessionOut.release();

                final CaptureResult captureResult = new CaptureResult(imageData);
                // Callbacks run on the Handler's thread, not on this worker.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (eventHandler != null) {
                            eventHandler.onResult(captureResult);
                        }
                    }
                });

            } else {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (eventHandler != null) {
                            eventHandler.onError(rtn);
                        }
                    }
                });
            }
        }
    }

}
