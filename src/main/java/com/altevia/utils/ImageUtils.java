/*
 * Converts images between files, Bitmaps and Base64 text. Decoding reads the bounds first to pick
 * a power-of-two sample size, compression lowers JPEG quality in steps until a size limit is met,
 * and rotation angles come from the file's EXIF orientation. Most failures come back as an empty
 * string or null rather than as exceptions, and many public methods are aliases of a single
 * implementation.
 */
package com.altevia.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片读取、压缩、旋转、保存与 Base64 转换
 */
public class ImageUtils {

    /** 读入图片的最长边，更大的按 2 的幂缩小采样 */
    private static final int MAX_SIDE = 1280;

    public static Bitmap decodeFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only width and height and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample until the longer side fits. For example, 4000x3000 gives 2000 at
        // sample 2, still too big, then 1000 at sample 4, so the sample is 4. If the bounds can't
        // be read, they are not positive and the sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // The second pass decodes pixels at the chosen sample; BitmapFactory returns null if the
        // file can't be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeBitmap(String path) {
        return decodeFile(path);
    }

    /**
     * 按 JPEG 质量逐步压缩到不超过 maxKb，返回 Base64 文本
     */
    public static String compressBitmap(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        // Starts at full quality and only recompresses while the result is over the limit.
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality steps 100, 90, ... 10 and stops at 10 even if the output is still larger; for
        // example, maxKb 200 is compared against 204800 bytes.
        while (out.size() > maxKb * 1024 && quality > 10) {
            // Clears the earlier output so each attempt measures only its own bytes.
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * @return 照片 EXIF 中记录的旋转角度
     */
    public static int readDegree(String path) {
        try {
            // A missing orientation tag defaults to normal, which maps to 0; mirrored orientations
            // also fall through to 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            // An unreadable file is treated as unrotated.
            return 0;
        }
    }

    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        // Multiples of 360, including 0 and negatives, return the same object without copying.
        if (degree % 360 == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Creates a new filtered bitmap; the original is left for the caller to recycle.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 文件内容的 Base64 文本，读不到时为 ""
     */
    public static String fileToBase64(String path) {
        try {
            InputStream in = new FileInputStream(path);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                // The whole file is buffered in memory before encoding, and NO_WRAP keeps the
                // Base64 on one line.
                return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            } finally {
                // Closed in finally so the stream is released even when a read fails.
                in.close();
            }
        } catch (IOException e) {
            return "";
        }
    }

    public static String toBase64(String path) {
        return fileToBase64(path);
    }

    public static String readImage(String path) {
        return fileToBase64(path);
    }

    public static String readImageFile(String path) {
        return fileToBase64(path);
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality argument, so the output size is not bounded
        // here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * 解码 Base64 图片，可带 "data:image/...;base64," 前缀；空文本或解不出时为 null
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) return null;
        // Strips everything up to and including "base64,", which is 7 characters, so a data-URL
        // prefix is removed; plain Base64 passes through unchanged.
        int comma = base64.indexOf("base64,");
        if (comma >= 0) base64 = base64.substring(comma + 7);
        try {
            // Invalid Base64 throws IllegalArgumentException, caught below; valid Base64 that is
            // not an image makes decodeByteArray return null.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Bitmap stringToBitmap(String base64) {
        return base64ToBitmap(base64);
    }

    public static void loadBase64(String base64, ImageView imageView) {
        // A null result clears the ImageView.
        imageView.setImageBitmap(base64ToBitmap(base64));
    }

    /**
     * 存为 JPEG（外部存储 vmoney/image/时间戳.jpg）
     *
     * @return 文件路径，失败或 bitmap 为 null 时为 ""
     */
    public static String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) return "";
        File dir = new File(Environment.getExternalStorageDirectory(), "vmoney/image");
        // If the directory is missing and can't be created, nothing is written.
        if (!dir.exists() && !dir.mkdirs()) return "";
        // Files are named by the current time in milliseconds and written as quality-100 JPEG.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                // Closing in finally releases the file even if compress throws.
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return "";
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        // Skips null and already-recycled bitmaps, so repeated calls do nothing.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
