// The stand-in scooter's gRPC server: service tortatix.TortaTixRpc (the app's own generated classes),
// once over TLS (client certificate required) and once in plaintext (and, when asked, once more in
// plaintext on the S1X Wi-Fi set-up port). Its calls answer from the
// scooter's state; WriteCanFrame puts the app's frame on the bus and ReadCanStream streams the bus.
package standin.vehicle

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.protobuf.ByteString
import com.google.protobuf.Empty
import io.grpc.Server
import io.grpc.netty.shaded.io.grpc.netty.GrpcSslContexts
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder
import io.grpc.netty.shaded.io.netty.handler.ssl.ClientAuth
import io.grpc.stub.ServerCallStreamObserver
import io.grpc.stub.StreamObserver
import stubs.backend.BackendCa
import stubs.backend.PasscodeRule
import tortatix.TortaTixRpcGrpc
import tortatix.Tortatix
import tortatix.Tortatix.RespStatus

class GrpcEndpoint(port: Int, plainPort: Int, tls: TlsIdentity, setupPort: Int? = null) {
    private val secure: Server = NettyServerBuilder.forAddress(Scooter.bindAddress(port))
        .sslContext(
            GrpcSslContexts.forServer(tls.serverCertChainPem.byteInputStream(), tls.serverKeyPem.byteInputStream())
                .trustManager(tls.clientCaPem.byteInputStream())
                .clientAuth(ClientAuth.REQUIRE)
                .build()
        )
        .addService(Service()).build().start()
    private val plain: Server = NettyServerBuilder.forAddress(Scooter.bindAddress(plainPort)).addService(Service()).build().start()
    /** The plaintext Wi-Fi set-up server (S1X phase 1), when started. */
    private val setup: Server? = setupPort?.let { NettyServerBuilder.forAddress(Scooter.bindAddress(it)).addService(Service()).build().start() }
    val port get() = secure.port
    val plainPort get() = plain.port

    fun stop() {
        secure.shutdownNow()
        plain.shutdownNow()
        setup?.shutdownNow()
    }

    private class Service : TortaTixRpcGrpc.TortaTixRpcImplBase() {
        private val state get() = Scooter.state

        private fun <T> reply(observer: StreamObserver<T>, value: T) {
            observer.onNext(value)
            observer.onCompleted()
        }

        private fun response(ok: Boolean, message: String = "") = Tortatix.Response.newBuilder()
            .setStatus(if (ok) RespStatus.RESP_OK else RespStatus.RESP_FAIL).setMessage(message).build()

        override fun writeCanFrame(request: Tortatix.CANPacket, observer: StreamObserver<Tortatix.Response>) {
            Scooter.receive(request.id, request.data.toByteArray().copyOf(8))
            reply(observer, response(true))
        }

        override fun readCanStream(request: Empty, observer: StreamObserver<Tortatix.CANPacket>) {
            val call = observer as ServerCallStreamObserver<Tortatix.CANPacket>
            val listener: (Int, ByteArray) -> Unit = { id, data ->
                synchronized(call) {
                    if (!call.isCancelled) {
                        call.onNext(Tortatix.CANPacket.newBuilder().setId(id).setData(ByteString.copyFrom(data)).build())
                    }
                }
            }
            call.setOnCancelHandler { Scooter.unsubscribe(listener) }
            Scooter.subscribe(listener)
        }

        override fun getSwVersion(request: Empty, observer: StreamObserver<Tortatix.Response>) =
            reply(observer, response(true, state.swVersion))

        /** Taken when the signed connectivity data is the backend's (BackendCa) and names this VIN. */
        override fun sendWifiInfo(request: Tortatix.WifiInfo, observer: StreamObserver<Tortatix.Response>) {
            val payload = BackendCa.verifyConnectivityData(request.signedValue)
            val ok = request.ssid.isNotBlank() &&
                payload?.let { Gson().fromJson(it, JsonObject::class.java)["vin"]?.asString } == state.vin
            if (ok) state.wifi = request
            reply(observer, response(ok))
        }

        override fun sendHandshakeAck(request: Empty, observer: StreamObserver<Tortatix.Response>) {
            state.handshakeAcked = state.wifi != null
            reply(observer, response(state.handshakeAcked))
        }

        override fun requestQR(request: Empty, observer: StreamObserver<Tortatix.QRInfo>) =
            reply(observer, Tortatix.QRInfo.newBuilder().setQr(state.qr).build())

        /** The OTP is the passcode the backend gives for this scooter's QR (PasscodeRule). */
        override fun sendOTP(request: Tortatix.OTP, observer: StreamObserver<Tortatix.Response>) {
            val ok = request.otp == PasscodeRule.passcodeFor(state.qr)
            if (ok) state.otp = request.otp
            reply(observer, response(ok))
        }

        override fun getVehicleOperationMode(request: Empty, observer: StreamObserver<Tortatix.VehicleOperationMode>) =
            reply(observer, Tortatix.VehicleOperationMode.newBuilder().setState(state.operationMode).build())

        override fun setVehicleOperationMode(request: Tortatix.VehicleOperationMode, observer: StreamObserver<Tortatix.Response>) {
            state.operationMode = request.state
            reply(observer, response(true))
        }

        override fun generateCerts(request: Empty, observer: StreamObserver<Tortatix.Response>) = certificateStep(1, observer)

        override fun registerInstallCerts(request: Empty, observer: StreamObserver<Tortatix.Response>) = certificateStep(2, observer)

        override fun validateCerts(request: Empty, observer: StreamObserver<Tortatix.Response>) = certificateStep(3, observer)

        /** The certificate steps run in order: a step is done only after the one before it. */
        private fun certificateStep(step: Int, observer: StreamObserver<Tortatix.Response>) {
            val ok = state.certificateSteps >= step - 1
            if (ok) state.certificateSteps = maxOf(state.certificateSteps, step)
            reply(observer, response(ok))
        }

        override fun provisionVin(request: Tortatix.Vin, observer: StreamObserver<Tortatix.Response>) {
            val ok = request.vin.length == 17
            if (ok) state.provisionedVin = request.vin
            reply(observer, response(ok))
        }

        override fun provisionConfig(request: Tortatix.Config, observer: StreamObserver<Tortatix.Response>) {
            val ok = request.countryCode in setOf("IND", "NEP")
            if (ok) state.countryCode = request.countryCode
            reply(observer, response(ok))
        }

        override fun getVehicleIdentifiers(request: Empty, observer: StreamObserver<Tortatix.VehicleIdentifiers>) =
            reply(observer, Tortatix.VehicleIdentifiers.newBuilder()
                .setSomId(state.somId).setVin(state.provisionedVin ?: state.vin).setTa100Id(state.ta100Id).build())

        /** Applies the configuration pushed over ADB: fails unless a config folder holds the four som_*_config.json files. */
        override fun configUpdate(request: Empty, observer: StreamObserver<Tortatix.ConfigUpdateResp>) =
            reply(observer, Tortatix.ConfigUpdateResp.newBuilder().setStatus(
                if (listOf("/data/ola/config", "/data/vendor/ola/config").any { dir ->
                        listOf("service", "ecu", "platform", "application").all { Scooter.adb?.files?.isFile("$dir/som_${it}_config.json") == true }
                    }) Tortatix.ConfigUpdateStatus.CONFIG_UPDATE_SUCCESS
                else Tortatix.ConfigUpdateStatus.CONFIG_UPDATE_FAILURE
            ).build())

        override fun scooterModeChange(request: Empty, observer: StreamObserver<Tortatix.Response>) {
            state.customerMode = true
            reply(observer, response(true))
        }

        override fun remoteRunTestCmd(request: Tortatix.RmtCmdReq, observer: StreamObserver<Tortatix.RmtCmdResp>) {
            val message = when (request.cmd) {
                Tortatix.RmtCmd.RMT_CMD_VIN -> state.provisionedVin ?: state.vin
                Tortatix.RmtCmd.RMT_CMD_PROV -> "certificate steps ${state.certificateSteps}"
                else -> "no test"
            }
            reply(observer, Tortatix.RmtCmdResp.newBuilder().setCmd(request.cmd).setStatus(RespStatus.RESP_OK).setMessage(message).build())
        }
    }
}
