/*
 * Keeps one TCP link to a vehicle host, sends command bytes over it, and reads the replies as
 * 18-byte frames that are routed to UDS handling or to CAN signal parsing. The expected order is
 * initParserEngine to load the signal definitions, then createChannel, which opens the socket,
 * marks the link up and starts a background read loop. Connection state lives in clientSocket and
 * isConnectedToServer; isConnected needs both. The read loop, createChannel and operateVehicle
 * each change the flag. Any change of state is announced by broadcast, and shutdown closes the
 * socket and clears the parser.
 */
package com.brasanix.mfg.grpc.managers

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationCompat
import com.brasanix.dataparserengine.can.ByteHelper
import com.brasanix.dataparserengine.can.ParserEngine
import com.brasanix.dataparserengine.can.domain.DBCEntity
import com.brasanix.dataparserengine.can.helpers.ConfigConstructor
import com.brasanix.dataparserengine.uds.UdsParserEngine
import com.brasanix.mfg.grpc.R
import com.brasanix.mfg.grpc.domain.config.models.FetchJsonClass
import com.brasanix.mfg.grpc.domain.download.usecases.FetchJsonClassUseCase
import com.brasanix.mfg.grpc.utils.GrpcConstant
import com.brasanix.mfg.logging.AppLogger
import io.grpc.StatusRuntimeException
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.OutputStream
import java.net.Socket
import kotlin.text.Charsets
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

object TcpManager {

    internal val TAG = this::class.simpleName.toString()

    private const val CHANNEL_NAME = "TCP Server Background Service"
    /**
     * Shared by the read loop, initParserEngine (which fills it from the DBC resource) and
     * shutdown (which clears it).
     */
    private val parserEngine = ParserEngine(ConfigConstructor())

    private var isChannelConnected = false
    /**
     * Set true only in createChannel after the socket opens and the waits have passed; any send
     * failure, read failure or shutdown sets it false.
     */
    internal var isConnectedToServer: Boolean = false
    /**
     * Reset to false by sendConnectionBroadcast after every broadcast.
     */
    var notifyClient: Boolean = false

    /**
     * Replaced on every write in operateVehicle; reading it before the first write throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var dataOutputStream: DataOutputStream
    /**
     * The read loop skips any incoming frame whose hex string equals this buffer's.
     */
    internal var currByteData: ByteArray = ByteArray(18)
    internal var outputStream: OutputStream? = null

    /**
     * Null means no link; createChannel opens a socket only while this is null, and shutdown sets
     * it back to null so a later call can reconnect.
     */
    var clientSocket: Socket? = null
    var receiveMessage: String = ""
    var retryCount: Int = 0
    /**
     * Written together with portNo each time createChannel opens a socket; portNo stays -1 until
     * then.
     */
    var ipAddress: String? = null
    var portNo: Int = -1

    /**
     * Registers a channel whose id is the package name and builds an ongoing service notification
     * on it, so it can be called again with the same id. NotificationChannel needs API 26 or
     * later.
     */
    fun getChannelNotification(context: Context): Notification {
        val channelId = context.packageName

        val notificationChannel = NotificationChannel(
            channelId, CHANNEL_NAME, NotificationManager.IMPORTANCE_NONE
        )
        notificationChannel.lightColor = Color.BLUE
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(notificationChannel)

        val mBuilder = NotificationCompat.Builder(context, channelId)
        val notification = mBuilder.setOngoing(true)
            .setSmallIcon(R.drawable.ola_notification)
            .setContentTitle("Ola TCP Vehicle Server is running")
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(Notification.CATEGORY_SERVICE).build()
        return notification
    }

    /**
     * Loading is asynchronous in the given scope: the engine is filled only when the success
     * callback runs, and a failure is only logged.
     */
    fun initParserEngine(context: Context, scope: CoroutineScope) {
        AppLogger.i(TAG, "init parser engine")
        val fetchJsonClass =
            FetchJsonClass(
                context,
                R.raw.da_can_dbc,
                DBCEntity::class.java,
                GrpcConstant.ConfigFileEnum.DA_CAN_DBC
            )
        // The delegate is lazy, so Koin resolves the use case at its first use in the next call.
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

    private fun onConnectedToServer(context: Context) {
        sendConnectionBroadcast(context)
    }

    /**
     * The parameter shadows the property of the same name, which is why the reset below is
     * qualified with TcpManager.
     */
    fun sendConnectionBroadcast(context: Context, notifyClient: Boolean = false) {
        AppLogger.i(TAG, "notifyClient $notifyClient isConnected() ${isConnected()}")
        val responseIntent = Intent("com.brasanix.mfg.action.ACTION_BROADCAST_SERVICE_TCP")
        responseIntent.putExtra("CONNECTED", isConnected())
        responseIntent.putExtra("FORCE_STOP", notifyClient)
        context.sendBroadcast(responseIntent)
        TcpManager.notifyClient = false
    }

    fun isConnected(): Boolean {
        // The flag alone can stay true after the peer closes the link, so the live socket state is
        // checked as well.
        return isConnectedToServer && isChannelConnected()
    }

    fun isChannelConnected(): Boolean {
        // A socket that was closed reports isConnected still true but isClosed true, so this
        // returns false.
        return (clientSocket != null && clientSocket?.isConnected == true && clientSocket?.isClosed == false)
    }

    // Close TCP connection and clean up resources
    fun shutdown() {
        try {
            Log.w("isConnectedToServer", "Setting false 132")
            isConnectedToServer = false
            clientSocket?.close()
            AppLogger.i(TAG, "Channel ShutdownNow")
        } catch (ex: InterruptedException) {
            AppLogger.i(TAG, ex.message.toString())
        }
        clientSocket = null
        parserEngine.clear()
    }

    // create TCP channel = socket connection
    suspend fun createChannel(ipAddress: String, portNo: Int, context: Context) {
        try {
            if (clientSocket == null) {
                this.ipAddress = ipAddress
                this.portNo = portNo
                // This blocks until connected. A refused or unreachable host throws; the catch below
                // clears isConnectedToServer and hands the exception on to TcpService.
                clientSocket = Socket(ipAddress, portNo)
                AppLogger.d("Connected to server", "$ipAddress:$portNo")
                delay(1000)
            } else {
                return
            }
            if (clientSocket == null) {
                isConnectedToServer = false
                Log.w("isConnectedToServer", "Setting false 159")
                Toast.makeText(context, "Tcp Channel is not created", Toast.LENGTH_SHORT).show()
                Log.i(TAG, "channel is null")
            } else {
                Log.i(TAG, "messageResponse")
                delay(1000)
                Log.w("isConnectedToServer", "Setting true 155")
                isConnectedToServer = true
                // Returns at once; reading runs in its own coroutine.
                startDataStreaming(context)
            }
        } catch (ex: Exception) {
            Log.w("isConnectedToServer", "Setting false 165")
            isConnectedToServer = false
            Log.i(TAG, "channel is null ${ex.stackTraceToString()}")
            throw ex
        }
    }

    /**
     * "$AB" is sent as the bytes 0x24 0x41 0x42, and "0A1B" as 0x0A 0x1B. An empty param throws
     * NoSuchElementException at first() before anything is sent. "Success" is returned before the
     * write has run.
     */
    fun operateVehicle(param: String): String {
        // Messages starting with '$' are sent as text, anything else as a hex string
        Log.i(TAG, "Request_operateVehicle:- $param")
        val byteArray: ByteArray = if (param.first() == '$') {
            param.toByteArray()
        } else {
            ByteHelper.decodeHexString(param)
        }
        Log.i(TAG, "Request_operateVehicle 1:- ${byteArray.contentToString()}")
        Log.i(
            TAG,
            "Request_operateVehicle 1:- ${byteArray.toString(Charsets.UTF_8)} isConnected ${isChannelConnected()}"
        )

        // Each call launches its own coroutine on the IO dispatcher, so the delay after a write
        // holds only that coroutine.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                outputStream = clientSocket?.getOutputStream()
                if (outputStream != null) {
                    dataOutputStream = DataOutputStream(outputStream)
                    dataOutputStream.write(byteArray)
                    dataOutputStream.flush()
                    delay(1000)

                } else {
                    Log.d(TAG, "outputStream is null")
                }
            } catch (e: Exception) {
                // A failed write clears the flag but sends no broadcast.
                isConnectedToServer = false
                Log.w("isConnectedToServer", "Setting false 202")
                e.printStackTrace()
            }
        }
        return "Success"
    }

    @Throws(StatusRuntimeException::class, Exception::class)
    fun startDataStreaming(context: Context) {
        AppLogger.i(TAG, "Data streaming..")
        CoroutineScope(Dispatchers.IO).launch {
            try {
                delay(1000)
                if (clientSocket != null) {
                    Log.d(
                        TAG,
                        "client socket isConnected ${clientSocket?.isConnected} ${clientSocket?.isClosed}"
                    )
                    // If the socket is not connected, the else branch clears the flag and
                    // broadcasts CONNECTED as false.
                    if (clientSocket?.isConnected == true && clientSocket?.isClosed == false) {
                        // CONNECTED is true here, because createChannel set the flag before
                        // starting this loop.
                        onConnectedToServer(context)
                        val inputStream = DataInputStream(clientSocket?.getInputStream())
                        // Read 18-byte frames while the socket stays open
                        while (isChannelConnected()) {
                            // A new buffer for each frame, so a short read never leaves bytes from
                            // the frame before.
                            var byteData = ByteArray(18)
                            // read() may return fewer than 18 bytes, so reading goes on until
                            // the whole frame is filled or the stream ends.
                            var bytesRead = inputStream.read(byteData)
                            // If the first read returns 10 bytes, the next read asks for 8 at
                            // offset 10; if it gets all 8, bytesRead is 18 and the loop ends.
                            while (bytesRead in 1 until byteData.size) {
                                val n = inputStream.read(byteData, bytesRead, byteData.size - bytesRead)
                                bytesRead = if (n == -1) -1 else bytesRead + n
                            }
                            // -1 means end of stream: the scooter closed the link, so the socket is
                            // closed and the loop ends.
                            if (bytesRead == -1) {
                                clientSocket?.close()
                                continue
                            }
                            if (ByteHelper.toHexString(currByteData) != ByteHelper.toHexString(byteData)) {
                                if (bytesRead != -1) {
                                    val id = ByteHelper.getCanId(byteData)
                                    // The frame is decoded as UTF-8 only to test whether it begins
                                    // with '$'.
                                    val headerString = byteData.toString(Charsets.UTF_8)
                                    if (headerString[0] == '$') {
                                        // UDS data received over TCP is passed on unchanged
                                        AppLogger.d("devTest", "reached here for tcp")
                                        UdsParserEngine.sendResByteArrayOverTCP(byteData)
                                        continue
                                    } else if (UdsParserEngine.udsIdIntList.contains(id)) {
                                        UdsParserEngine.parseResponseString(UdsParserEngine.getEcuCanId(id), ByteHelper.getDataBytes(byteData))
                                    } else {
                                        // For this one ID the whole frame is also logged as hex
                                        // before it is parsed.
                                        if (id == 0x334) ByteHelper.getDataBytes(byteData).also { AppLogger.d("devTestCan", ByteHelper.toHexString(byteData).toString()) }
                                        // Every other frame is decoded as CAN signals by the
                                        // shared engine.
                                        parserEngine.parseSignal(id, ByteHelper.getDataBytes(byteData))
                                    }
                                }
                            }
                        }
                        // Reached when the peer ends the stream and the socket is closed;
                        // isConnected is now false, so this reports the disconnect.
                        sendConnectionBroadcast(context, false)
                    } else {
                        Log.d(TAG, "TCP connection is not established")
                        isConnectedToServer = false
                        onConnectedToServer(context)
                    }
                }
            } catch (e: Exception) {
                // Covers reads broken by shutdown or network errors: the flag is cleared and a
                // broadcast reports the link as down.
                Log.e(TAG, "client socket disconnected-2 ${e.stackTraceToString()}")
                isConnectedToServer = false
                onConnectedToServer(context)
                e.printStackTrace()
            }
        }
    }
}
