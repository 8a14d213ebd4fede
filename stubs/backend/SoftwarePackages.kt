/*
 * Stand-in for the OEM software-package store behind the FOTA / software-update API: builds and signs the
 * package files the server lists (release/package), describes (package/component_details, manifest) and
 * serves for download (blob storage).
 *
 * Package format, as the app reads it (SoftwareDownloadingViewModel -> PackageUnTar.unTarBundle into
 * cache/software_update/mcu_files, then FileUtils.getDownloadedFilePath / getFileMcuDir and
 * SignatureVerifier.checkSignature): each component is a plain (uncompressed) ustar archive holding
 *   mcu-100-p  MCU_100_<fw>.bin + MCU_100_<fw>.bin.sig
 *   mcu-80-p   MCU_80_<fw>.bin  + MCU_80_<fw>.bin.sig
 *   bcm-p      BCM_<fw>.bin     + BCM_<fw>.bin.sig
 *   bms-p      BMS_<fw>.bin     + BMS_<fw>.bin.sig
 *   ble-p      BLE_<fw>.bin     + BLE_<fw>.bin.sig
 *   som-p      ota_command.sh.enc + ota_command.sh.enc.sig, update.zip.enc + update.zip.enc.sig
 * where <fw> = "<release>-<component>" (also the manifest's firmware_info_list[0].version); each file is
 * AES-128-CBC encrypted with the OTA key the scooters hold ([OTA_AES_KEY_HEX], [OTA_AES_IV_HEX]) and each .sig is
 * the Base64 of a DER SHA256withECDSA signature of the file next to it, made with the EC P-256 key below.
 * Its public half is the app asset src/main/assets/OEM_FOTA_pre_public.cer (PEM "PUBLIC KEY", the form
 * SignatureVerifier strips and decodes with X509EncodedKeySpec).
 */
package stubs.backend

import org.apache.commons.compress.archivers.tar.TarArchiveEntry
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream
import java.io.ByteArrayOutputStream
import java.security.KeyFactory
import java.security.PrivateKey
import java.security.PublicKey
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import java.util.Date
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** One component package of a release. */
class SoftwarePackage(
    val release: String,
    val component: String,
    val moduleName: String,
    val firmwareVersion: String,
    val tar: ByteArray,
    val entries: List<String>,
    val createdAt: Long,
) {
    val fileName: String get() = "$release-$component.tar"
    val manifestJson: String
        get() = gson.toJson(obj(
            "ota_root" to obj(
                "package_version" to release,
                "component" to component,
                "firmware_info_list" to listOf(obj("module_name" to moduleName, "version" to firmwareVersion)),
            ),
        ))
    val versionValue: Int
        get() = release.split('.').take(3).map { it.filter(Char::isDigit).toIntOrNull() ?: 0 }
            .let { p -> (p.getOrElse(0) { 0 } * 10000) + (p.getOrElse(1) { 0 } * 100) + p.getOrElse(2) { 0 } }
}

object SoftwarePackages {
    /** The component types the app downloads (SoftwareUpdateDataRepository), in its order. */
    val COMPONENTS = listOf("mcu-100-p", "mcu-80-p", "bcm-p", "bms-p", "ble-p", "som-p")

    private val MODULES = mapOf(
        "mcu-100-p" to "MCU_100", "mcu-80-p" to "MCU_80", "bcm-p" to "BCM",
        "bms-p" to "BMS", "ble-p" to "BLE", "som-p" to "SOM",
    )

    /**
     * The FOTA signing key (EC P-256), generated once for this stand-in. PKCS#8 DER, Base64. Its public key is
     * [PUBLIC_KEY_X509], committed as the asset OEM_FOTA_pre_public.cer.
     */
    private const val PRIVATE_KEY_PKCS8 =
        "MIGHAgEAMBMGByqGSM49AgEGCCqGSM49AwEHBG0wawIBAQQgny2p9/McV3nkG4rEch/mRa/Phd+/Gk5qxifVVr3QcXChRANCAAQRyJDU+7GEzHcW6wnO54iBb6piT5ChaiR5nvlXOW4Hvepyc3nthmkku/GNFoEhjOfgbaIi6h+JFCSjOUI57ZFy"
    const val PUBLIC_KEY_X509 =
        "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEEciQ1PuxhMx3FusJzueIgW+qYk+QoWokeZ75VzluB73qcnN57YZpJLvxjRaBIYzn4G2iIuofiRQkozlCOe2Rcg=="

    /** The OTA app's AES-128-CBC key and IV (hex) on every scooter (stubs/vehicle's adbd has them); the package files are encrypted with them. */
    const val OTA_AES_KEY_HEX = "49d41c5d203d10cfadfe288397633ea5"
    const val OTA_AES_IV_HEX = "b042abac564206490126afe8a3dc287b"

    private fun encrypt(data: ByteArray): ByteArray = Cipher.getInstance("AES/CBC/PKCS5Padding").run {
        init(Cipher.ENCRYPT_MODE, SecretKeySpec(unhex(OTA_AES_KEY_HEX), "AES"), IvParameterSpec(unhex(OTA_AES_IV_HEX)))
        doFinal(data)
    }

    private fun unhex(text: String) = text.chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    val signingKey: PrivateKey by lazy {
        KeyFactory.getInstance("EC").generatePrivate(PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY_PKCS8)))
    }
    val verifyingKey: PublicKey by lazy {
        KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY_X509)))
    }

    /** Base64 of the DER SHA256withECDSA signature of [data]. */
    fun sign(data: ByteArray): String =
        Base64.getEncoder().encodeToString(
            Signature.getInstance("SHA256withECDSA").apply { initSign(signingKey); update(data) }.sign(),
        )

    fun verify(data: ByteArray, signatureBase64: String): Boolean =
        Signature.getInstance("SHA256withECDSA").apply { initVerify(verifyingKey); update(data) }
            .verify(Base64.getDecoder().decode(signatureBase64.trim()))

    /** Builds the signed package of [component] for [release]. */
    fun build(release: String, component: String): SoftwarePackage {
        val module = MODULES[component] ?: error("unknown component $component")
        val fw = "$release-$component"
        val files: List<Pair<String, ByteArray>> = if (component == "som-p") {
            listOf(
                "ota_command.sh.enc" to encrypt(content("$fw/ota_command.sh", 2048)),
                "update.zip.enc" to encrypt(content("$fw/update.zip", 16384)),
            )
        } else {
            listOf("${module}_$fw.bin" to encrypt(content("$fw/$module.bin", 8192)))
        }
        val entries = mutableListOf<Pair<String, ByteArray>>()
        files.forEach { (name, bytes) ->
            entries += name to bytes
            entries += "$name.sig" to (sign(bytes) + "\n").toByteArray()
        }
        val created = System.currentTimeMillis()
        val out = ByteArrayOutputStream()
        TarArchiveOutputStream(out).use { tar ->
            entries.forEach { (name, bytes) ->
                val e = TarArchiveEntry(name)
                e.size = bytes.size.toLong()
                e.mode = "644".toInt(8)
                e.modTime = Date(created)
                tar.putArchiveEntry(e)
                tar.write(bytes)
                tar.closeArchiveEntry()
            }
            tar.finish()
        }
        return SoftwarePackage(release, component, module, fw, out.toByteArray(), entries.map { it.first }, created)
    }

    /** Deterministic firmware-like bytes: a text header, then a SHA-256 stream seeded by [seed]. */
    private fun content(seed: String, size: Int): ByteArray {
        val out = ByteArrayOutputStream()
        out.write("BRASANIX-FW $seed\n".toByteArray())
        var block = sha256(seed.toByteArray())
        while (out.size() < size) {
            out.write(block)
            block = sha256(block)
        }
        return out.toByteArray().copyOf(size)
    }
}

/**
 * Blob storage URLs: SAS-like, "<blob>/<path>?se=<expiry s>&sig=<hmac>", refused (403) when the signature is
 * wrong or expired, as the real storage would. The HMAC key is made per process.
 */
object BlobUrls {
    private val key: ByteArray = ByteArray(32).also { java.security.SecureRandom().nextBytes(it) }

    fun signed(path: String, ttlSeconds: Long = 24 * 3600): String {
        val se = System.currentTimeMillis() / 1000 + ttlSeconds
        return "${Backend.store.blobBaseUrl}$path?se=$se&sig=${sig(path, se)}"
    }

    fun plain(path: String): String = "${Backend.store.blobBaseUrl}$path"

    fun check(call: Call) {
        val se = call.q("se")?.toLongOrNull() ?: throw HttpError(403, "Missing shared access signature", "AUTHENTICATION_FAILED")
        if (call.q("sig") != sig(call.path, se)) throw HttpError(403, "Signature does not match", "AUTHENTICATION_FAILED")
        if (se < System.currentTimeMillis() / 1000) throw HttpError(403, "Shared access signature expired", "AUTHENTICATION_FAILED")
    }

    private fun sig(path: String, se: Long): String =
        hex(Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(key, "HmacSHA256")) }.doFinal("$path|$se".toByteArray()))
}
