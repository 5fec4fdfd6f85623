/*
 * Extracts each entry of a zip file under a target directory, skipping entries whose resolved path
 * would leave that directory. Any exception is logged and ends the whole extraction, and files
 * already written stay in place.
 */
package com.cytalin.face.livenessdetectorsdk.image;

import com.cytalin.face.idcardcaptorsdk.log.Logger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 用于解压zip文件的工具类
 */
public class ZipUtil {

    /**
     * 解压给定的zip文件
     *
     * @param zipFileName zip文件的路径
     * @param targetPath  目标路径
     */
    public static void unzip(String zipFileName, String targetPath) {
        try {
            File source = new File(zipFileName);
            ZipFile zipFile = new ZipFile(source);
            // Only the last path level is created here.
            new File(targetPath).mkdir();
            // 只解压落在目标目录内的条目，跳过带 ../ 等越出目标目录的条目
            String targetRoot = new File(targetPath).getCanonicalPath() + File.separator;

            for (Enumeration entries = zipFile.entries(); entries.hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                String zipEntryName = entry.getName();
                File targetFile = new File(targetPath, zipEntryName);
                // Canonical paths resolve ../ and symlinks, and the trailing separator on the root
                // keeps a sibling such as /data/out2 from matching /data/out. With target
                // /data/out, entry ../x resolves to /data/x and is skipped.
                if (!targetFile.getCanonicalPath().startsWith(targetRoot)) {
                    continue;
                }
                // Parent directories are made even for directory entries, which are not written
                // themselves.
                targetFile.getParentFile().mkdirs();
                if (!entry.isDirectory()) {
                    InputStream in = zipFile.getInputStream(entry);
                    BufferedInputStream inputStream = new BufferedInputStream(in);
                    int BUFFER_SIZE = 2048;
                    int count;
                    byte buffer[] = new byte[BUFFER_SIZE];
                    OutputStream outputStream = new FileOutputStream(targetFile);
                    BufferedOutputStream outputBuffer = new BufferedOutputStream(outputStream, BUFFER_SIZE);

                    // Copies in 2048-byte chunks until read returns -1.
                    while ((count = inputStream.read(buffer, 0, BUFFER_SIZE)) != -1) {
                        outputBuffer.write(buffer, 0, count);
                    }
                    outputBuffer.flush();
                    outputBuffer.close();
                    inputStream.close();
                }
            }
            zipFile.close();
        } catch (Exception e) {
            Logger.logException("ZipUtil", "ERROR: ", e);
        }
    }

}
