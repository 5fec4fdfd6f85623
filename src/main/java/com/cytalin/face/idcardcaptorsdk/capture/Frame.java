package com.cytalin.face.idcardcaptorsdk.capture;

import com.cytalin.face.idcardcaptorsdk.nativecode.session_manager.ImageConfig;

/**
 * One camera frame on its way to the native session. All frames of a capture share one size, so
 * the image description is kept once for all of them.
 */
public class Frame {
    /**
     * One object for every frame; changing it changes the description for all frames at once.
     */
    public static ImageConfig imageConfig = new ImageConfig();

    public byte[] data;
    public int frameId;
    public long timestamp;
}
