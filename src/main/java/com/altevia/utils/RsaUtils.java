/*
 * Encrypts byte arrays of any length with an RSA public key. It splits the input into chunks that
 * each fit one PKCS#1 v1.5 operation and joins the encrypted outputs.
 */
package com.altevia.utils;

import java.io.ByteArrayOutputStream;
import java.security.PublicKey;

import javax.crypto.Cipher;

/**
 * Rsa 分段加密
 */
public final class RsaUtils {

    public static byte[] encryptWithPublicKey(byte[] data, PublicKey pubKey) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, pubKey);
        byte[] encrypted = doCipherInBlocks(cipher, data, true);
        return encrypted;
    }

    // 按块处理数据：加密每块117字节，否则128字节
    private static byte[] doCipherInBlocks(Cipher cipher, byte[] input, boolean isEncrypt)
            throws Exception {
        // 117 leaves room for the 11 bytes that PKCS#1 v1.5 padding adds within a 128-byte block.
        int blockSize = isEncrypt ? 117 : 128;
        int inputOffset = 0;
        int blockIndex = 0;
        ByteArrayOutputStream resultStream = null;

        try {
            // Input of up to blockSize bytes, including empty input, is encrypted in a single
            // doFinal.
            if (input.length <= blockSize) {
                byte[] encrypted = cipher.doFinal(input);
                return encrypted;
            } else {
                resultStream = new ByteArrayOutputStream();
                int inputLength = input.length;
                // Trace for 300 bytes: offsets 0, 117 and 234 give chunks of 117, 117 and 66
                // bytes. Each doFinal resets the cipher, so one Cipher serves every chunk, and the
                // outputs are appended in order.
                while ((inputLength - (blockIndex * blockSize)) > 0) {
                    byte[] cache;
                    int remainingBytes = inputLength - (blockIndex * blockSize);
                    if (remainingBytes > blockSize) {
                        cache = cipher.doFinal(input, inputOffset, blockSize);
                    } else {
                        cache = cipher.doFinal(input, inputOffset, inputLength
                                - inputOffset);
                    }
                    inputOffset = ++blockIndex * blockSize;
                    resultStream.write(cache, 0, cache.length);
                }
                return resultStream.toByteArray();
            }
        } finally {
            if (resultStream != null) {
                resultStream.close();
            }
        }
    }

}
