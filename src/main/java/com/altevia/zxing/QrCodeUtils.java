/*
 * Encodes text as a square QR code with ZXing and turns the bit matrix into a black-and-white
 * Bitmap, optionally setting it straight into an ImageView.
 */
package com.altevia.zxing;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.altevia.utils.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class QrCodeUtils {

    /**
     * 生成内容的二维码并显示; 边长取控件布局宽度, 未指定时为400像素
     */
    public static void displayQrCode(ImageView imageView, String content) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // WRAP_CONTENT and MATCH_PARENT are negative, so only a fixed layout width is used;
        // otherwise the side is 400 pixels.
        int size = params != null && params.width > 0 ? params.width : 400;
        Bitmap bitmap = createQrCode(content, size);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * 生成二维码图片, 生成失败返回null
     */
    public static Bitmap createQrCode(String content, int size) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // UTF-8 lets non-ASCII text be encoded, and MARGIN 1 sets the quiet zone around the code
        // to one module.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Rows are stored one after another, so pixel (x, y) sits at y * size + x; set
                    // modules become black.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            Logger.log(QrCodeUtils.class, e.getMessage());
            return null;
        }
    }
}
