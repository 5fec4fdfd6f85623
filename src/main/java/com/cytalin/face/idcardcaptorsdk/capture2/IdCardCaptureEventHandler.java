/*
 * Receives detection outcomes: nonzero native error codes, or the captured image.
 */
package com.cytalin.face.idcardcaptorsdk.capture2;

public interface IdCardCaptureEventHandler {

    public void onError(int errCode);

    public void onResult(CaptureResult userCapture);
}
