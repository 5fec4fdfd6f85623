/*
 * Parses the PEM asset on the first getPublicKey call and caches the key in a singleton created by
 * the holder class, so later calls return the same object.
 */
package com.altevia.utils;

import android.util.Base64;

import com.altevia.global.App;

import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import okio.Okio;

/**
 * 从 assets 读取服务端 RSA 公钥 (PEM, X.509), 只解析一次。
 */
public class PublicKeyLoader {

    private static final String KEY_FILE = "rsa_public_key.pem";

    private PublicKey publicKey;

    private static class InstanceHolder {
        private static final PublicKeyLoader INSTANCE = new PublicKeyLoader();
    }

    public static PublicKeyLoader getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private PublicKeyLoader() {
    }

    /**
     * Synchronized so concurrent first calls parse only once; if parsing throws, the field stays
     * null and the next call tries again.
     */
    public synchronized PublicKey getPublicKey() throws Exception {
        if (publicKey == null) {
            InputStream in = App.getInstance().getAssets().open(KEY_FILE);
            String pem = Okio.buffer(Okio.source(in)).readUtf8();
            in.close();
            // Removes the BEGIN and END marker lines and all whitespace, leaving only the Base64
            // body of the X.509 key.
            String base64 = pem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
            byte[] encoded = Base64.decode(base64, Base64.DEFAULT);
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
        }
        return publicKey;
    }
}
