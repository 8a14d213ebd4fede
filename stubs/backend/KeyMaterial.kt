/*
 * Stand-in for the backend's key services: the certificate authority behind the gRPC TLS material that
 * POST /v1/adb/grpc/keys hands out, the ADB key pairs it issues, the signature on hotspot Wi-Fi data
 * (sign-vehicle-hotspot-data) and the passcode rule of /v1/diagnostic/auth.
 *
 * Other stand-ins in the same JVM (the scooter stand-in, stubs/vehicle) use these objects directly:
 *   BackendCa.caCertificatePem / caCertificate     trust root of every certificate issued here
 *   BackendCa.issueServerCertificate(hosts)        a TLS server certificate + key from the same CA
 *   BackendCa.verifyConnectivityData(signed)       the payload JSON of a signedVehicleConnectivityData, or null
 *   Backend.store.adbKeyIssues                     the ADB public keys handed out per VIN (to accept in ADB auth)
 *   PasscodeRule.passcodeFor(qrData)               the passcode the backend gives for a scooter's QR string
 *
 * Formats of POST /v1/adb/grpc/keys (data.data):
 *   adb_vendor.private  Base64 (no line breaks) of the RSA-2048 private key, PKCS#8 DER -> write the decoded
 *                       bytes to filesDir/private.key
 *   adb_vendor.public   Base64 of the public key, X.509 SubjectPublicKeyInfo DER -> filesDir/public.key
 *                       (the two files com.tananaev.adblib.AdbCrypto.loadAdbKeyPair(base64, private, public) reads)
 *   grpc_vendor.chain   PEM certificate chain (the CA certificate) -> filesDir/grpcChain.crt
 *   grpc_vendor.cert    PEM client certificate (EC P-256, CN = VIN, clientAuth) -> filesDir/grpc.crt
 *   grpc_vendor.private PEM "PRIVATE KEY" (PKCS#8) of that certificate -> filesDir/grpc.key
 *   key                 SHA-256 fingerprint (hex) of the ADB public key DER, identifying this issue
 */
package stubs.backend

import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.BasicConstraints
import org.bouncycastle.asn1.x509.ExtendedKeyUsage
import org.bouncycastle.asn1.x509.Extension
import org.bouncycastle.asn1.x509.GeneralName
import org.bouncycastle.asn1.x509.GeneralNames
import org.bouncycastle.asn1.x509.KeyPurposeId
import org.bouncycastle.asn1.x509.KeyUsage
import org.bouncycastle.cert.X509v3CertificateBuilder
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.SecureRandom
import java.security.Signature
import java.security.cert.X509Certificate
import java.security.spec.ECGenParameterSpec
import java.util.Base64
import java.util.Date
import java.util.concurrent.atomic.AtomicLong
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** A certificate with its private key, and the PEM texts the app writes to files. */
class IssuedCertificate(val certificate: X509Certificate, val privateKey: PrivateKey) {
    val certificatePem: String get() = Pem.encode("CERTIFICATE", certificate.encoded)
    val privateKeyPem: String get() = Pem.encode("PRIVATE KEY", privateKey.encoded)
    val chainPem: String get() = BackendCa.caCertificatePem
}

object Pem {
    fun encode(type: String, der: ByteArray): String =
        "-----BEGIN $type-----\n" +
            Base64.getMimeEncoder(64, "\n".toByteArray()).encodeToString(der) +
            "\n-----END $type-----\n"

    fun decode(pem: String): ByteArray =
        Base64.getMimeDecoder().decode(pem.lines().filterNot { it.startsWith("-----") }.joinToString(""))
}

/** The CA of this JVM: created on first use, kept for the life of the process. */
object BackendCa {
    private val serials = AtomicLong(System.currentTimeMillis())
    private val random = SecureRandom()
    private const val DAY = 24L * 3600 * 1000

    val caKeyPair: KeyPair by lazy { newEcKeyPair() }

    val caCertificate: X509Certificate by lazy {
        val name = X500Name("CN=Brasanix Diagnostic Stand-in CA,O=Brasanix,C=IN")
        val now = System.currentTimeMillis()
        val utils = JcaX509ExtensionUtils()
        val builder = JcaX509v3CertificateBuilder(
            name, BigInteger.valueOf(serials.incrementAndGet()), Date(now - DAY), Date(now + 3650 * DAY), name, caKeyPair.public,
        )
            .addExtension(Extension.basicConstraints, true, BasicConstraints(true))
            .addExtension(Extension.keyUsage, true, KeyUsage(KeyUsage.keyCertSign or KeyUsage.cRLSign or KeyUsage.digitalSignature))
            .addExtension(Extension.subjectKeyIdentifier, false, utils.createSubjectKeyIdentifier(caKeyPair.public))
        convert(builder, caKeyPair.private)
    }

    val caCertificatePem: String get() = Pem.encode("CERTIFICATE", caCertificate.encoded)

    /** A gRPC client certificate (clientAuth) for [commonName], e.g. the VIN it was issued for. */
    fun issueClientCertificate(commonName: String): IssuedCertificate =
        issue("CN=$commonName,OU=Diagnostic App,O=Brasanix,C=IN", KeyPurposeId.id_kp_clientAuth, emptyList())

    /** A TLS server certificate (serverAuth) naming [hosts] (DNS names or IP addresses) as subject alternative names. */
    fun issueServerCertificate(hosts: List<String> = listOf("127.0.0.1", "localhost")): IssuedCertificate =
        issue("CN=${hosts.firstOrNull() ?: "vehicle"},OU=Vehicle,O=Brasanix,C=IN", KeyPurposeId.id_kp_serverAuth, hosts)

    private fun issue(subject: String, purpose: KeyPurposeId, hosts: List<String>): IssuedCertificate {
        val keys = newEcKeyPair()
        val now = System.currentTimeMillis()
        val utils = JcaX509ExtensionUtils()
        val builder = JcaX509v3CertificateBuilder(
            caCertificate, BigInteger.valueOf(serials.incrementAndGet()), Date(now - DAY), Date(now + 30 * DAY), X500Name(subject), keys.public,
        )
            .addExtension(Extension.basicConstraints, true, BasicConstraints(false))
            .addExtension(Extension.keyUsage, true, KeyUsage(KeyUsage.digitalSignature or KeyUsage.keyAgreement))
            .addExtension(Extension.extendedKeyUsage, false, ExtendedKeyUsage(purpose))
            .addExtension(Extension.subjectKeyIdentifier, false, utils.createSubjectKeyIdentifier(keys.public))
            .addExtension(Extension.authorityKeyIdentifier, false, utils.createAuthorityKeyIdentifier(caCertificate))
        if (hosts.isNotEmpty()) {
            val names = hosts.map {
                if (it.matches(Regex("[0-9.]+|[0-9a-fA-F:]+:[0-9a-fA-F:]*"))) GeneralName(GeneralName.iPAddress, it)
                else GeneralName(GeneralName.dNSName, it)
            }
            builder.addExtension(Extension.subjectAlternativeName, false, GeneralNames(names.toTypedArray()))
        }
        return IssuedCertificate(convert(builder, caKeyPair.private), keys.private)
    }

    private fun convert(builder: X509v3CertificateBuilder, signer: PrivateKey): X509Certificate =
        JcaX509CertificateConverter().getCertificate(builder.build(JcaContentSignerBuilder("SHA256withECDSA").build(signer)))

    fun newEcKeyPair(): KeyPair =
        KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1"), random) }.generateKeyPair()

    /** An RSA-2048 key pair, the size com.tananaev.adblib.AdbCrypto signs with. */
    fun newAdbKeyPair(): KeyPair =
        KeyPairGenerator.getInstance("RSA").apply { initialize(2048, random) }.generateKeyPair()

    /**
     * Signs hotspot data for the scooter: Base64(payload JSON) + "." + Base64(SHA256withECDSA signature of the
     * payload bytes with the CA key).
     */
    fun signConnectivityData(payloadJson: String): String {
        val payload = payloadJson.toByteArray()
        val sig = Signature.getInstance("SHA256withECDSA").apply { initSign(caKeyPair.private); update(payload) }.sign()
        return Base64.getEncoder().encodeToString(payload) + "." + Base64.getEncoder().encodeToString(sig)
    }

    /** The payload JSON if [signed] was made by [signConnectivityData] with this CA, else null. */
    fun verifyConnectivityData(signed: String): String? = try {
        val payload = Base64.getDecoder().decode(signed.substringBefore('.'))
        val sig = Base64.getDecoder().decode(signed.substringAfter('.'))
        val ok = Signature.getInstance("SHA256withECDSA").apply { initVerify(caKeyPair.public); update(payload) }.verify(sig)
        if (ok) String(payload) else null
    } catch (e: Exception) {
        null
    }
}

/**
 * The passcode rule of POST /v1/diagnostic/auth: the first 4 bytes of HMAC-SHA256(key "brasanix-diagnostic-passcode",
 * QR string as sent, UTF-8), as a non-negative int modulo 1,000,000, zero-padded to 6 digits. The VIN is the
 * first 17-character VIN-shaped run in the QR string (upper-cased).
 */
object PasscodeRule {
    private const val KEY = "brasanix-diagnostic-passcode"
    private val VIN = Regex("[A-HJ-NPR-Z0-9]{17}")

    fun passcodeFor(qrData: String): String {
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(KEY.toByteArray(), "HmacSHA256")) }
        val h = mac.doFinal(qrData.toByteArray())
        val n = ((h[0].toInt() and 0x7f) shl 24) or ((h[1].toInt() and 0xff) shl 16) or ((h[2].toInt() and 0xff) shl 8) or (h[3].toInt() and 0xff)
        return "%06d".format(n % 1_000_000)
    }

    fun vinIn(qrData: String): String? = VIN.find(qrData.uppercase())?.value
}
