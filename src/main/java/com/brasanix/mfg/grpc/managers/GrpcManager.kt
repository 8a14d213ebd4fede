package com.brasanix.mfg.grpc.managers

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.lifecycle.MutableLiveData
import com.brasanix.dataparserengine.can.ByteHelper
import com.brasanix.dataparserengine.can.ParserEngine
import com.brasanix.dataparserengine.can.domain.DBCEntity
import com.brasanix.dataparserengine.can.helpers.ConfigConstructor
import com.brasanix.dataparserengine.uds.UdsParserEngine
import com.brasanix.mfg.grpc.R
import com.brasanix.mfg.grpc.domain.config.models.FetchJsonClass
import com.brasanix.mfg.grpc.domain.download.usecases.FetchJsonClassUseCase
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.utils.GrpcConstant
import com.brasanix.mfg.logging.AppLogger
import com.google.protobuf.ByteString
import com.google.protobuf.Empty
import io.grpc.ManagedChannel
import io.grpc.Status
import io.grpc.netty.shaded.io.grpc.netty.GrpcSslContexts
import io.grpc.netty.shaded.io.grpc.netty.NettyChannelBuilder
import io.grpc.stub.StreamObserver
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import org.koin.java.KoinJavaComponent
import tortatix.TortaTixRpcGrpc
import tortatix.Tortatix

/**
 * The gRPC link to the scooter (service tortatix.TortaTixRpc), built like TcpManager: one channel,
 * the CAN stream feeding UdsParserEngine and the live-signal ParserEngine, and the connection
 * broadcast. Callers read the address, port, software version and status both as properties and
 * through their get functions.
 */
object GrpcManager {

    internal val TAG = this::class.simpleName.toString()

    private const val CHANNEL_NAME = "gRPC Server Background Service"
    private const val ACTION_BROADCAST_SERVICE = "com.brasanix.mfg.action.ACTION_BROADCAST_SERVICE"
    private const val CALL_TIMEOUT_SECONDS = 10L
    private val parserEngine = ParserEngine(ConfigConstructor())

    private var channel: ManagedChannel? = null
    private var blockingStub: TortaTixRpcGrpc.TortaTixRpcBlockingStub? = null
    internal var isConnectedToServer: Boolean = false
    var notifyClient: Boolean = false

    @JvmField
    var retryCount: Int = 0
    @JvmField
    var ipAddress: String? = null
    @JvmField
    var portNo: Int = -1
    /**
     * The scooter's software text from GetSwVersion; its first line is the base software version.
     */
    @JvmField
    var swVersion: String = ""
    @JvmField
    val vehicleStatus = MutableLiveData<VehicleStatus>()

    fun getRetryCount() = retryCount
    fun setRetryCount(count: Int) {
        retryCount = count
    }
    fun getIpAddress() = ipAddress
    fun getPortNo() = portNo
    fun getSwVersion() = swVersion
    fun getVehicleStatus() = vehicleStatus

    fun getChannelNotification(context: Context): Notification {
        val channelId = context.packageName
        val notificationChannel = NotificationChannel(
            channelId, CHANNEL_NAME, NotificationManager.IMPORTANCE_NONE
        )
        notificationChannel.lightColor = Color.BLUE
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(notificationChannel)

        return NotificationCompat.Builder(context, channelId).setOngoing(true)
            .setSmallIcon(R.drawable.ola_notification)
            .setContentTitle("Ola gRPC Vehicle Server is running")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(Notification.CATEGORY_SERVICE).build()
    }

    fun initParserEngine(context: Context, scope: CoroutineScope) {
        AppLogger.i(TAG, "init parser engine")
        val fetchJsonClass = FetchJsonClass(
            context,
            R.raw.da_can_dbc,
            DBCEntity::class.java,
            GrpcConstant.ConfigFileEnum.DA_CAN_DBC
        )
        val useCase: FetchJsonClassUseCase<DBCEntity> by KoinJavaComponent.inject(
            FetchJsonClassUseCase::class.java
        )
        useCase(scope, fetchJsonClass, { dbcEntity ->
            parserEngine.initEngine(dbcEntity)
            AppLogger.i(TAG, "initialisation of engine done")
        }, {
            AppLogger.i(TAG, "initialization of engine failed")
        })
    }

    fun sendConnectionBroadcast(context: Context, notifyClient: Boolean = false) {
        AppLogger.i(TAG, "notifyClient $notifyClient isConnected() ${isConnected()}")
        val responseIntent = Intent(ACTION_BROADCAST_SERVICE)
        responseIntent.putExtra("CONNECTED", isConnected())
        responseIntent.putExtra("FORCE_STOP", notifyClient)
        context.sendBroadcast(responseIntent)
        GrpcManager.notifyClient = false
    }

    fun isConnected(): Boolean {
        return isConnectedToServer && channel?.isShutdown == false
    }

    fun shutdown() {
        isConnectedToServer = false
        channel?.shutdownNow()
        AppLogger.i(TAG, "Channel ShutdownNow")
        channel = null
        blockingStub = null
        vehicleStatus.postValue(VehicleStatus.DISCONNECTED)
        parserEngine.clear()
    }

    /**
     * Opens the channel: TLS with the certificate, key and chain the app keeps in filesDir, or
     * plaintext when requireSecurity is false. The first call (GetSwVersion) proves the link, so a
     * refused connect or a peer that does not speak TLS throws StatusRuntimeException to the
     * service, which retries or reports the failure.
     */
    fun createChannel(ipAddress: String, portNo: Int, context: Context, requireSecurity: Boolean = true) {
        if (channel != null) return
        this.ipAddress = ipAddress
        this.portNo = portNo
        val builder = NettyChannelBuilder.forAddress(ipAddress, portNo)
        channel = if (requireSecurity) {
            builder.sslContext(
                GrpcSslContexts.forClient()
                    .keyManager(File(context.filesDir, "grpc.crt"), File(context.filesDir, "grpc.key"))
                    .trustManager(File(context.filesDir, "grpcChain.crt"))
                    .build()
            ).build()
        } else {
            builder.usePlaintext().build()
        }
        blockingStub = TortaTixRpcGrpc.newBlockingStub(channel)
        swVersion = try {
            stub().getSwVersion(Empty.getDefaultInstance()).message
        } catch (e: Exception) {
            channel?.shutdownNow()
            channel = null
            blockingStub = null
            throw e
        }
        AppLogger.d("Connected to server", "$ipAddress:$portNo secure $requireSecurity")
        isConnectedToServer = true
        vehicleStatus.postValue(VehicleStatus.CONNECTED)
        startDataStreaming(context)
    }

    /**
     * Receives the scooter's CAN frames: UDS replies go to UdsParserEngine, the rest to the
     * live-signal ParserEngine. The end of the stream marks the link as lost.
     */
    fun startDataStreaming(context: Context) {
        AppLogger.i(TAG, "Data streaming..")
        val streamChannel = channel ?: return
        TortaTixRpcGrpc.newStub(streamChannel).readCanStream(
            Empty.getDefaultInstance(),
            object : StreamObserver<Tortatix.CANPacket> {
                override fun onNext(packet: Tortatix.CANPacket) {
                    val data = packet.data.toByteArray()
                    if (UdsParserEngine.udsIdIntList.contains(packet.id)) {
                        UdsParserEngine.parseResponseString(UdsParserEngine.getEcuCanId(packet.id), data)
                    } else {
                        parserEngine.parseSignal(packet.id, data)
                    }
                }

                override fun onError(t: Throwable) {
                    Log.e(TAG, "can stream ended ${t.message}")
                    onStreamEnd()
                }

                override fun onCompleted() {
                    onStreamEnd()
                }

                private fun onStreamEnd() {
                    // A stream of a channel already replaced by a reconnect is not reported.
                    if (streamChannel != channel) return
                    isConnectedToServer = false
                    vehicleStatus.postValue(VehicleStatus.DISCONNECTED)
                    sendConnectionBroadcast(context)
                }
            })
        sendConnectionBroadcast(context)
    }

    private fun stub(): TortaTixRpcGrpc.TortaTixRpcBlockingStub =
        blockingStub?.withDeadlineAfter(CALL_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            ?: throw Status.UNAVAILABLE.withDescription("not connected").asRuntimeException()

    private fun failedResponse(e: Exception): Tortatix.Response {
        AppLogger.e(TAG, "call failed", e)
        return Tortatix.Response.newBuilder().setStatus(Tortatix.RespStatus.RESP_FAIL)
            .setMessage(e.message.toString()).build()
    }

    /**
     * The status name when the scooter answers RESP_OK, else "" (the callers' failure).
     */
    private fun statusText(call: () -> Tortatix.Response): String = try {
        call().status.takeIf { it == Tortatix.RespStatus.RESP_OK }?.name ?: ""
    } catch (e: Exception) {
        failedResponse(e)
        ""
    }

    /**
     * Sends one CAN/UDS frame ("0000" + CAN id + "08000000" + 8 data bytes, in hex). Replies come
     * back on the CAN stream. Throws StatusRuntimeException when the scooter cannot be reached.
     */
    fun operateVehicle(param: String): String {
        Log.i(TAG, "Request_operateVehicle:- $param")
        val frame = ByteHelper.decodeHexString(param)
        val packet = Tortatix.CANPacket.newBuilder()
            .setId(ByteHelper.getCanId(frame))
            .setData(ByteString.copyFrom(ByteHelper.getDataBytes(frame)))
            .build()
        return stub().writeCanFrame(packet).status.name
    }

    /**
     * Returns the reply's status name (RESP_OK or RESP_FAIL), or "ERROR" when the call fails.
     */
    fun sendWifiInfo(ssid: String, password: String, mode: Boolean, flag: Int, signedValue: String, vin: String): String {
        return try {
            stub().sendWifiInfo(
                Tortatix.WifiInfo.newBuilder().setSsid(ssid).setPassword(password).setMode(mode)
                    .setFlag(flag).setSignedValue(signedValue).setVin(vin).build()
            ).status.name
        } catch (e: Exception) {
            failedResponse(e)
            "ERROR"
        }
    }

    fun sendHandshakeAck(): Tortatix.Response = try {
        stub().sendHandshakeAck(Empty.getDefaultInstance())
    } catch (e: Exception) {
        failedResponse(e)
    }

    fun sendOTP(otp: String): Tortatix.Response = try {
        stub().sendOTP(Tortatix.OTP.newBuilder().setOtp(otp).build())
    } catch (e: Exception) {
        failedResponse(e)
    }

    fun setScooterModeUpdate(): Tortatix.Response = try {
        stub().scooterModeChange(Empty.getDefaultInstance())
    } catch (e: Exception) {
        failedResponse(e)
    }

    fun setVehicleOperationMode(state: Tortatix.VehicleOperationState): Tortatix.Response = try {
        stub().setVehicleOperationMode(Tortatix.VehicleOperationMode.newBuilder().setState(state).build())
    } catch (e: Exception) {
        failedResponse(e)
    }

    /**
     * The pairing QR text, or "ERROR" when the call fails.
     */
    fun requestQR(): String = try {
        stub().requestQR(Empty.getDefaultInstance()).qr
    } catch (e: Exception) {
        failedResponse(e)
        "ERROR"
    }

    fun configUpdate(): Tortatix.ConfigUpdateResp = try {
        stub().configUpdate(Empty.getDefaultInstance())
    } catch (e: Exception) {
        failedResponse(e)
        Tortatix.ConfigUpdateResp.newBuilder().setStatus(Tortatix.ConfigUpdateStatus.CONFIG_UPDATE_FAILURE).build()
    }

    fun performNoneTest(): String = try {
        stub().remoteRunTestCmd(
            Tortatix.RmtCmdReq.newBuilder().setCmd(Tortatix.RmtCmd.RMT_CMD_NONE).build()
        ).message
    } catch (e: Exception) {
        failedResponse(e)
        ""
    }

    /**
     * The identifiers as JSON with the keys SOM_ID, VIN and TA100_ID.
     */
    fun getVehicleIdentifiers(): String {
        val identifiers = stub().getVehicleIdentifiers(Empty.getDefaultInstance())
        return JSONObject().put("SOM_ID", identifiers.somId).put("VIN", identifiers.vin)
            .put("TA100_ID", identifiers.ta100Id).toString()
    }

    fun certificateProvisioningStep1(): String = statusText { stub().generateCerts(Empty.getDefaultInstance()) }

    fun certificateProvisioningStep2(): String = statusText { stub().registerInstallCerts(Empty.getDefaultInstance()) }

    fun certificateProvisioningStep3(): String = statusText { stub().validateCerts(Empty.getDefaultInstance()) }

    fun provisionVin(vin: String): String = statusText {
        stub().provisionVin(Tortatix.Vin.newBuilder().setVin(vin).build())
    }

    fun provisionConfig(countryCode: String): String = statusText {
        stub().provisionConfig(Tortatix.Config.newBuilder().setCountryCode(countryCode).build())
    }
}
