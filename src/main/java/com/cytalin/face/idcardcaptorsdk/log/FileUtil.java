package com.cytalin.face.idcardcaptorsdk.log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

public class FileUtil {

    /** Copies everything from in to out and closes both. */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.flush();
        } finally {
            // Both streams are closed even when reading or writing throws.
            in.close();
            out.close();
        }
    }

    /** Overwrites the file's bytes with zeros, so its content is gone before it is deleted. */
    public static void wipe(File file) throws IOException {
        // A missing file is left alone; the "rw" open below would otherwise create it.
        if (!file.exists()) {
            return;
        }
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        try {
            byte[] zeros = new byte[8192];
            for (long left = raf.length(); left > 0; left -= zeros.length) {
                // The last write is cut to what is left, e.g. 10000 bytes: 8192, then 1808, so the
                // length never grows.
                raf.write(zeros, 0, (int) Math.min(left, zeros.length));
            }
        } finally {
            raf.close();
        }
    }
}
