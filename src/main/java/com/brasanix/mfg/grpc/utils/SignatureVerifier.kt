/*
 * Checks a SHA256withECDSA signature over a file against a PEM public key from the app assets.
 * checkSignature reads both through FileUtils and strips the PEM armour and line breaks. verify
 * then decodes the bare base64 key and streams the file through Signature.
 */
package com.brasanix.mfg.grpc.utils

import android.content.Context
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.security.KeyFactory
import java.security.Signature
import java.security.spec.X509EncodedKeySpec
import java.util.Base64

private const val BEGIN_OF_PUBLIC_KEY = "-----BEGIN PUBLIC KEY-----"

private const val END_OF_PUBLIC_KEY = "-----END PUBLIC KEY-----"

private const val EMPTY_STRING = ""

private const val KEY_FACTORY_ALGORITHM = "EC"

private const val SIGNATURE_ALGORITHM = "SHA256withECDSA"

private const val FILE_READ_LEN = 8192

object SignatureVerifier {

    private fun verify(filepath: String?, signature: ByteArray?, publicKey: String): Boolean {
        // The key text must be base64 of an X.509 SubjectPublicKeyInfo; bad base64 or a non-EC key
        // throws here instead of returning false.
        val pubKeySpec = X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))
        val keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM)
        val pubKey = keyFactory.generatePublic(pubKeySpec)
        val sig = Signature.getInstance(SIGNATURE_ALGORITHM)
        sig.initVerify(pubKey)

        FileInputStream(File(filepath)).use { fis ->
            ByteArrayOutputStream().use { baos ->
                val buffer = ByteArray(FILE_READ_LEN)
                // The file is fed in chunks of up to FILE_READ_LEN bytes until read returns -1, so
                // it is never held whole in memory.
                while (true) {
                    val read = fis.read(buffer)
                    if (read == -1) {
                        break
                    }
                    sig.update(buffer, 0, read)
                    baos.reset()
                }
            }
        }
        return sig.verify(signature)
    }

    fun checkSignature(input: String, sign_path: String, publicKeyFileName: String, context: Context): Boolean {
        val signOta = FileUtils.readFileAsString(sign_path)
        val signature = Base64.getDecoder().decode(signOta)
        val key = FileUtils.readAssetFile(context, publicKeyFileName)
        // Removing System.lineSeparator() undoes readAssetFile's "\n" joins where the platform
        // separator is "\n", as on Android.
        val publicKey = key.replace(BEGIN_OF_PUBLIC_KEY, EMPTY_STRING)
            .replace(System.lineSeparator().toRegex(), EMPTY_STRING).replace(END_OF_PUBLIC_KEY, EMPTY_STRING)
        return verify(input, signature, publicKey)
    }

}
