/*
 * Carries the encoded image bytes delivered to onResult after detection succeeds.
 */
package com.cytalin.face.idcardcaptorsdk.capture2;

public class CaptureResult {
    public byte[] imageData;

    public CaptureResult(byte[] imageData) {
        this.imageData = imageData;
    }
}
