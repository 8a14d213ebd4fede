package com.brasanix.mfg.diagnostic.presentation.adbmodule;

import android.util.Base64;

import com.tananaev.adblib.AdbBase64;
import com.tananaev.adblib.AdbCrypto;

import java.io.Closeable;
import java.io.File;

/**
 * The adb key pair kept in filesDir, and quiet closing. The pair is the one the app stores from
 * /v1/adb/grpc/keys: private.key holds the RSA private key as PKCS#8 DER bytes, public.key the
 * public key as X.509 SubjectPublicKeyInfo DER bytes (2048-bit), the form AdbCrypto loads and saves.
 */
public class AdbUtils {
    public static final String PUBLIC_KEY_NAME = "public.key";
    public static final String PRIVATE_KEY_NAME = "private.key";

    private static final AdbBase64 BASE64 = data -> Base64.encodeToString(data, Base64.NO_WRAP);

    /** The stored key pair, or null when there is none or it can't be read. */
    public static AdbCrypto readCryptoConfig(File dataDir) {
        File pubKey = new File(dataDir, PUBLIC_KEY_NAME);
        File privKey = new File(dataDir, PRIVATE_KEY_NAME);
        if (!pubKey.exists() || !privKey.exists()) {
            return null;
        }
        try {
            return AdbCrypto.loadAdbKeyPair(BASE64, privKey, pubKey);
        } catch (Exception e) {
            return null;
        }
    }

    /** Generates a key pair and stores it in dataDir; null when that fails. */
    public static AdbCrypto writeNewCryptoConfig(File dataDir) {
        try {
            AdbCrypto crypto = AdbCrypto.generateAdbKeyPair(BASE64);
            crypto.saveAdbKeyPair(new File(dataDir, PRIVATE_KEY_NAME), new File(dataDir, PUBLIC_KEY_NAME));
            return crypto;
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean safeClose(Closeable closeable) {
        if (closeable == null) {
            return false;
        }
        try {
            closeable.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
