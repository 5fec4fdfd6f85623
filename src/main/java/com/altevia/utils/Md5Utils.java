/*
 * Computes MD5 digests of byte arrays and whole files and renders them as upper-case hex. fileMd5
 * streams the file through a DigestInputStream, while md5 and md5Hex digest an array in memory and
 * give null for null or empty input.
 */
package com.altevia.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    private final static char[] upperHexDigits =
            new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private final static char[] lowerHexDigits =
            new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Each byte becomes two hex digits, high nibble first; masking after the shift drops sign
     * extension, so (byte) 0xAB gives "AB". An empty array gives "".
     */
    public static String bytesToHex(byte bytes[]) {
        char buf[] = new char[2 * bytes.length];
        int k = 0;
        for (byte _byte : bytes) {
            buf[k++] = upperHexDigits[_byte >>> 4 & 0xf];
            buf[k++] = upperHexDigits[_byte & 0xf];
        }

        return new String(buf);
    }

    /**
     * Returns "" when the file cannot be opened or read and null when MD5 is unavailable.
     */
    public static String fileMd5(File file) {
        MessageDigest md = null;
        FileInputStream fis = null;
        DigestInputStream dis = null;
        String signature = null;
        try {
            md = MessageDigest.getInstance("MD5");
            fis = new FileInputStream(file);
            dis = new DigestInputStream(fis, md);
            // The read loop only drains the file through the digest; buf sets the chunk size and
            // its contents are not used.
            byte[] buf = new byte[256 * 1024];
            while (dis.read(buf) > 0) ;
            signature = bytesToHex(dis.getMessageDigest().digest());
        } catch (NoSuchAlgorithmException e) {
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            signature = "";
        } catch (IOException e) {
            e.printStackTrace();
            signature = "";
        } finally {
            // Each close has its own catch-all, so a failing or never-opened stream does not stop
            // the other close or the return.
            try {
                dis.close();
            } catch (Exception e) {
            }
            try {
                fis.close();
            } catch (Exception e) {
            }
        }

        return signature;
    }

    /**
     * @param data byte[]
     * @return String
     */
    public static String md5Hex(byte[] data) {
        return toHexOrNull(md5(data));
    }

    /**
     * @param data byte[]
     * @return String
     */
    public static byte[] md5(byte[] data) {
        return digest2(data, "MD5");
    }

    /**
     * Null for null or empty data or an unknown algorithm, so md5 and md5Hex pass null on.
     */
    private static byte[] digest2(byte[] data, String algorithm) {
        byte[] result = null;
        if (data != null && data.length > 0) {
            try {
                MessageDigest digest = MessageDigest.getInstance(algorithm);
                digest.update(data);
                result = digest.digest();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * byte[]转十六进制字符串
     *
     * @param bytes byte[]
     * @return String
     */
    private static String toHexOrNull(byte[] bytes) {
        // Same nibble mapping as bytesToHex, but an empty array gives null instead of "".
        String string = null;
        if (bytes != null && bytes.length > 0) {
            int i, j, k;
            k = 0;
            char arr[] = new char[bytes.length << 1];
            for (i = 0; i < bytes.length; ++i) {
                j = bytes[i];
                arr[k++] = upperHexDigits[j >>> 4 & 0x0f];
                arr[k++] = upperHexDigits[j & 0x0F];
            }
            string = new String(arr);
        }
        return string;
    }

}
