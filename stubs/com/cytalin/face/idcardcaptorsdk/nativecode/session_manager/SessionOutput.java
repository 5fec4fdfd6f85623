// Stands in for the ID-card SDK's native session output: the cropped card as ARGB_8888 pixels.
package com.cytalin.face.idcardcaptorsdk.nativecode.session_manager;

public class SessionOutput {
    private int[] data;
    private final int width;
    private final int height;

    public SessionOutput(int[] data, int width, int height) {
        this.data = data;
        this.width = width;
        this.height = height;
    }

    public int[] getData() {
        return data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void release() {
        data = null;
    }
}
