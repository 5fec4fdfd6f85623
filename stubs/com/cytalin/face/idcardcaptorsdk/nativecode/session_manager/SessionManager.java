// Stands in for the ID-card SDK's native session manager (finds, straightens and crops the card in
// camera frames). There is no card engine here: a session starts, but no frame ever shows a card,
// so detect answers 2 (CaptureHints: align the card with the frame) and there is no output.
package com.cytalin.face.idcardcaptorsdk.nativecode.session_manager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SessionManager {

    private static final int NO_CARD = 2;

    private String sdcardPath;

    /** Reads the session's settings (JSON); 0 when they parse, else -1. */
    public int init(String extra, SessionMode mode) {
        try {
            sdcardPath = new JSONObject(extra).optString("sdcard_path");
            return 0;
        } catch (JSONException e) {
            return -1;
        }
    }

    public void start() {
    }

    public int detect(byte[] data, ImageConfig imageConfig, int frameId, long timestamp, int timeout, boolean flag) {
        return NO_CARD;
    }

    public SessionOutput getOutput() {
        return null;
    }

    /** Writes the raw frame to sdcard_path/dirName/frameId_WxH.yuv. */
    public void saveFrame(byte[] data, ImageConfig imageConfig, int frameId, long timestamp, String dirName) throws IOException {
        File dir = new File(sdcardPath, dirName);
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir,
                frameId + "_" + imageConfig.getWidth() + "x" + imageConfig.getHeight() + ".yuv"));
        try {
            out.write(data);
        } finally {
            out.close();
        }
    }
}
