// TLS key material of the stand-in scooter's gRPC server and of the app that talks to it. The server
// presents serverCertChainPem/serverKeyPem and requires a client certificate signed by clientCaPem;
// the app keeps appCertPem/appKeyPem/appChainPem in filesDir as grpc.crt, grpc.key, grpcChain.crt.
// selfMade() makes both with the JDK's keytool (self-signed EC certificates, the server's for
// 127.0.0.1/localhost) until stubs/backend issues the VIN's key material; fromPem() takes that.
package standin.vehicle

import java.io.File
import java.nio.file.Files
import java.security.KeyStore
import java.security.PrivateKey
import java.util.Base64

class TlsIdentity(
    val serverCertChainPem: String,
    val serverKeyPem: String,
    val clientCaPem: String,
    val appCertPem: String,
    val appKeyPem: String,
    val appChainPem: String,
) {
    /** Writes the app's files: grpc.crt, grpc.key (PKCS#8 PEM) and grpcChain.crt (what it trusts). */
    fun writeAppFiles(dir: File) {
        File(dir, "grpc.crt").writeText(appCertPem)
        File(dir, "grpc.key").writeText(appKeyPem)
        File(dir, "grpcChain.crt").writeText(appChainPem)
    }

    companion object {
        private var selfMade: TlsIdentity? = null

        fun fromPem(
            serverCertChainPem: String, serverKeyPem: String, clientCaPem: String,
            appCertPem: String, appKeyPem: String, appChainPem: String,
        ) = TlsIdentity(serverCertChainPem, serverKeyPem, clientCaPem, appCertPem, appKeyPem, appChainPem)

        /** Made once per process: a server certificate for this machine and a client certificate for the app. */
        @Synchronized
        fun selfMade(): TlsIdentity = selfMade ?: run {
            val dir = Files.createTempDirectory("standin-tls").toFile()
            val store = File(dir, "keys.p12")
            fun keytool(alias: String, name: String, vararg extra: String) {
                val keytool = File(System.getProperty("java.home"), "bin/keytool").path
                val process = ProcessBuilder(
                    keytool, "-genkeypair", "-alias", alias, "-keyalg", "EC", "-groupname", "secp256r1",
                    "-dname", "CN=$name", "-validity", "3650", "-storetype", "PKCS12",
                    "-keystore", store.path, "-storepass", "standin", "-keypass", "standin", *extra
                ).redirectErrorStream(true).start()
                val output = process.inputStream.bufferedReader().readText()
                check(process.waitFor() == 0) { "keytool failed: $output" }
            }
            keytool("scooter", "stand-in scooter", "-ext", "SAN=ip:127.0.0.1,dns:localhost")
            keytool("app", "diagnostic app")
            val keyStore = KeyStore.getInstance("PKCS12").apply { store.inputStream().use { load(it, "standin".toCharArray()) } }
            fun cert(alias: String) = pem("CERTIFICATE", keyStore.getCertificate(alias).encoded)
            fun key(alias: String) = pem("PRIVATE KEY", (keyStore.getKey(alias, "standin".toCharArray()) as PrivateKey).encoded)
            dir.deleteRecursively()
            TlsIdentity(cert("scooter"), key("scooter"), cert("app"), cert("app"), key("app"), cert("scooter"))
                .also { selfMade = it }
        }

        private fun pem(type: String, der: ByteArray) =
            "-----BEGIN $type-----\n" + Base64.getMimeEncoder(64, "\n".toByteArray()).encodeToString(der) + "\n-----END $type-----\n"
    }
}
