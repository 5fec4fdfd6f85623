/*
 * A debug task that writes one frame to a native save location named by the caller, using the
 * shared Frame.imageConfig. IdCardCaptor submits it to its executor.
 */
package com.cytalin.face.idcardcaptorsdk.capture2;

import android.util.Log;

import com.cytalin.face.idcardcaptorsdk.capture.Frame;
import com.cytalin.face.idcardcaptorsdk.nativecode.session_manager.SessionManager;

public class SaveFrameThread extends Thread {

    private static final String TAG = SaveFrameThread.class.getSimpleName();

    private SessionManager sessionManager;
    private Frame frame;
    private String savePath;

    public SaveFrameThread(SessionManager sessionManager, Frame frame, String name) {
        this.sessionManager = sessionManager;
        this.frame = frame;
        // The name is passed straight to native saveFrame as the save path.
        this.savePath = name;
    }

    @Override
    public void run() {
        // Without a session manager, the task does nothing.
        if (sessionManager != null) {
            setPriority(Thread.MIN_PRIORITY);
            try {
                Log.d(TAG, "[SAVE FRAME]================> Call Native SaveFrame with frameId#"
                        + frame.frameId + " to path: " +
                        savePath + ", imageConfigForVerify: " + Frame.imageConfig +
                        ", pre rotate degree:" + Frame.imageConfig.getPreRotateDegree());

                sessionManager.saveFrame(
                        frame.data,
                        Frame.imageConfig,
                        frame.frameId, frame.timestamp,
                        savePath);
            } catch (Exception err) {
                // A failed save is only logged with its frame id and does not affect detection.
                Log.e(TAG, "failed to save frame, frame id: " + frame.frameId, err);
            }
        }
    }
}
