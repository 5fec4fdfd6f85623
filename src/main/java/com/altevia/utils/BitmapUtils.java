/*
 * Hands a bitmap to a Handler as message what 0, with the bitmap in obj, either directly or from a
 * new thread using a private copy.
 */
package com.altevia.utils;

import android.graphics.Bitmap;
import android.os.Handler;

/**
 * 把图片交给 handler 处理（显示、保存）：msg.obj 为图片
 */
public class BitmapUtils {

    public static void saveBitmap(Bitmap bitmap, Handler handler) {
        handler.obtainMessage(0, bitmap).sendToTarget();
    }

    /**
     * 先复制一份图片，再在后台线程交给 handler，原图可随时回收
     */
    public static void saveBitmapAsync(final Bitmap bitmap, final Handler handler) {
        // The copy is immutable and keeps the same config, and only the copy is sent.
        final Bitmap copy = bitmap.copy(bitmap.getConfig(), false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                handler.obtainMessage(0, copy).sendToTarget();
            }
        }).start();
    }
}
