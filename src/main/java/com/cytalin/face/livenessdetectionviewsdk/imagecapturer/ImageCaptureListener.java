package com.cytalin.face.livenessdetectionviewsdk.imagecapturer;

import com.cytalin.face.livenessdetectorsdk.utils.face.FaceDetectResult;

/**
 * 图像采集结果的回调接口
 */
public interface ImageCaptureListener {
    /**
     * 表示图像被拍摄好了，拍摄好的图像携带着人脸检测结果给抛出来一次，人脸检测结果为 null 代表没有有效的人脸检测结果
     */
    public void onPictureCaptured(final byte[] image, final FaceDetectResult faceDetectResult);
}
