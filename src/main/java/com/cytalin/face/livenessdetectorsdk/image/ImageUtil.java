package com.cytalin.face.livenessdetectorsdk.image;

import com.cytalin.face.idcardcaptorsdk.log.Logger;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 处理图片格式转换的工具类
 */
public class ImageUtil {


    /**
     * 旋转图片
     *
     * @param angle 旋转角度
     * @return 旋转后的图片
     */
    public static Bitmap rotate(Bitmap image, float angle) {

        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // The last argument false turns off bilinear filtering; the result is sized to the rotated
        // bounds, so 90 degrees on a 640x480 image gives 480x640.
        return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, false);
    }

    /**
     * 把Bitmap 转换成 Jpeg 格式的字节，失败时返回 null
     *
     * @param bitmap  bitmap 图片
     * @param quality 图片质量
     */
    public static byte[] toJpegBytes(Bitmap bitmap, int quality) {
        byte[] imgBytes;
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            // The bytes are taken before flush and close, which is harmless because a
            // ByteArrayOutputStream holds everything in memory already.
            imgBytes = baos.toByteArray();
            baos.flush();
            baos.close();
        } catch (IOException e) {
            Logger.logException("ImageUtil", "convertBitmapToJPEGByteArray fail", e);
            // Callers must handle a null result when the stream fails.
            imgBytes = null;
        }
        return imgBytes;
    }

    /**
     * 把ARGB_8888 的int 数组 转换成 Jpeg 格式的字节
     *
     * @param pixels  ARGB_8888 pixels 图片
     * @param quality 图片质量 [0 - 100] 100 表示最高质量
     */
    public static byte[] pixelsToJpegBytes(int[] pixels, int width, int height, int quality) {
        // A null array or a non-positive size returns null instead of letting createBitmap throw.
        if (pixels == null || width <= 0 || height <= 0) {
            return null;
        }
        Bitmap src = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Stride equals width, so pixels must hold at least width*height entries, e.g. 4x3 needs
        // 12.
        src.setPixels(pixels, 0, width, 0, 0, width, height);
        return toJpegBytes(src, quality);
    }

    /**
     * 把相机的 NV21 帧转换成 ARGB_8888 的 int 数组 (BT.601)
     */
    public static int[] nv21ToPixels(byte[] frame, int width, int height) {
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int lum = frame[y * width + x] & 0xFF;
                int uv = width * height + y / 2 * width + (x & ~1);
                int v = (frame[uv] & 0xFF) - 128;
                int u = (frame[uv + 1] & 0xFF) - 128;
                pixels[y * width + x] = Color.rgb(clamp(lum + 1.402f * v),
                        clamp(lum - 0.344f * u - 0.714f * v), clamp(lum + 1.772f * u));
            }
        }
        return pixels;
    }

    private static int clamp(float c) {
        return Math.max(0, Math.min(255, Math.round(c)));
    }

    /**
     * 裁剪位图，只保留左上角 保留 targetWidth x targetHeight 区域
     *
     * @param source       源位图
     * @param targetWidth  目标区域宽度 px
     * @param targetHeight 目标区域高度 px
     */
    public static Bitmap crop(Bitmap source, int targetWidth, int targetHeight) {
        // Clamping to the source size lets an oversized target return the whole image instead of
        // throwing.
        int cropWidth = Math.min(source.getWidth(), targetWidth);
        int cropHeight = Math.min(source.getHeight(), targetHeight);
        Bitmap cropped = Bitmap.createBitmap(source, 0, 0, cropWidth, cropHeight);
        return cropped;
    }


}
