// Stands in for the ID-card SDK's native image description that goes with each camera frame.
package com.cytalin.face.idcardcaptorsdk.nativecode.session_manager;

public class ImageConfig {
    private int width;
    private int height;
    private int preRotateDegree;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** the rotation the frames need to stand upright; the camera frames come unrotated */
    public int getPreRotateDegree() {
        return preRotateDegree;
    }

    @Override
    public String toString() {
        return width + "x" + height + ", rotate " + preRotateDegree;
    }
}
