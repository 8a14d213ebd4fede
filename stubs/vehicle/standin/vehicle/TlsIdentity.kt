// TLS key material of the stand-in scooter's gRPC server: its certificate and key, and the CA that the
// app's client certificate must chain to. By default both come from stubs/backend's CA (BackendCa),
// which also issues the app's grpc.crt/grpc.key/grpcChain.crt for a VIN (POST /v1/adb/grpc/keys);
// any other identity can be passed to Scooter.start.
package standin.vehicle

import java.io.File
import stubs.backend.BackendCa

class TlsIdentity(val serverCertChainPem: String, val serverKeyPem: String, val clientCaPem: String) {
    companion object {
        /** A server certificate from the backend's CA for this machine's loopback names and the setting standin.vehicle.host. */
        fun fromBackend(hosts: List<String> = listOfNotNull("127.0.0.1", "localhost", System.getProperty("standin.vehicle.host"))): TlsIdentity {
            val server = BackendCa.issueServerCertificate(hosts)
            return TlsIdentity(server.certificatePem, server.privateKeyPem, BackendCa.caCertificatePem)
        }

        /** Writes what the backend issues the app for [vin], as the app keeps it in filesDir. */
        fun writeAppFiles(dir: File, vin: String) {
            val client = BackendCa.issueClientCertificate(vin)
            File(dir, "grpc.crt").writeText(client.certificatePem)
            File(dir, "grpc.key").writeText(client.privateKeyPem)
            File(dir, "grpcChain.crt").writeText(client.chainPem)
        }
    }
}
