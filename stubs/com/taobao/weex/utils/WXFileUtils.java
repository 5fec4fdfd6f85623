// Stands in for Weex's WXFileUtils: reads a page bundle's text from a file or the app's assets.
package com.taobao.weex.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class WXFileUtils {

    /** The asset's text, or null when it cannot be read. */
    public static String loadAsset(String path, Context context) {
        try {
            return read(context.getAssets().open(path));
        } catch (IOException e) {
            WXLogUtils.w("WXFileUtils", "cannot read asset " + path + ": " + e);
            return null;
        }
    }

    /** The file's text when it exists, else the asset's of that path; null when neither reads. */
    public static String loadFileOrAsset(String path, Context context) {
        File file = new File(path);
        if (!file.exists()) {
            return loadAsset(path, context);
        }
        try {
            return read(new FileInputStream(file));
        } catch (IOException e) {
            WXLogUtils.w("WXFileUtils", "cannot read file " + path + ": " + e);
            return null;
        }
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
