package com.brasanix.mfg.grpc

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.util.Log
import androidx.core.content.ContextCompat
import com.brasanix.mfg.grpc.managers.GrpcManager
import com.brasanix.mfg.logging.AppLogger
import io.grpc.StatusRuntimeException
import io.grpc.netty.shaded.io.netty.handler.ssl.NotSslRecordException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Foreground service that keeps the gRPC link to the scooter, built like TcpService. The channel
 * is TLS unless the caller starts it for a lower connection (L2, Wi-Fi setup), and falls back to
 * plaintext when the scooter answers without TLS. Up to 3 retries, then the failure is broadcast
 * with FORCE_STOP.
 */
class GrpcService : Service() {

    private var scope: CoroutineScope? = CoroutineScope(Job() + Dispatchers.IO)
    private var scheduledFutureTask: ScheduledFuture<*>? = null
    private val autoStopExecutor = Executors.newSingleThreadScheduledExecutor()
    private var ipAddress: String? = null
    private var portNo: Int = INVALID_PORT
    private var inLowerConnection = false
    private var autoStopMillis: Long = 15000

    override fun onCreate() {
        super.onCreate()
        grpcService = this
        AppLogger.i(TAG, "onCreate")
        try {
            startForeground(NOTIFICATION_ID_2, GrpcManager.getChannelNotification(this))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        resetConnection = {
            resetConnection()
        }
        scope?.launch {
            GrpcManager.initParserEngine(this@GrpcService, this)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AppLogger.i(TAG, "onStartCommand")
        super.onStartCommand(intent, flags, startId)
        if (intent != null) {
            ipAddress = intent.getStringExtra(IP_ADDRESS)
            portNo = intent.getIntExtra(PORT, portNo)
            inLowerConnection = intent.getBooleanExtra(IN_LOWER_CONNECTION, false)
        }
        if (!ipAddress.isNullOrEmpty() && portNo != INVALID_PORT) {
            resetConnection()
            GrpcManager.retryCount = 0
            stopFutureTask()
            connectToVehicle(!inLowerConnection)
        } else {
            AppLogger.i(TAG, "ipAddress and portNo should not be empty")
            stopServer(false)
        }
        return START_STICKY
    }

    private fun connectToVehicle(requireSecurity: Boolean = true) {
        scope?.launch {
            try {
                AppLogger.i(TAG, "connecting to vehicle.." + GrpcManager.retryCount)
                GrpcManager.createChannel(ipAddress.toString(), portNo, this@GrpcService, requireSecurity)
            } catch (e: StatusRuntimeException) {
                // A peer that answered with non-TLS data is retried in plaintext.
                if (e.cause is NotSslRecordException) {
                    stopServer(true, false)
                } else {
                    AppLogger.e(TAG, "Catch exception ${e.status}", e)
                    stopServer(true, requireSecurity)
                }
            } catch (e: Exception) {
                // The TLS key material could not be read: no retry, the failure is reported.
                AppLogger.e(TAG, "Exception from server", e)
                stopServer(false)
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? = null

    private fun startAutoStop() {
        if (autoStopMillis > 0) {
            stopFutureTask()
            scheduledFutureTask = autoStopExecutor.schedule(
                {
                    AppLogger.i(TAG, "autoStop from scheduledFutureTask")
                    if (!GrpcManager.isConnected()) {
                        this.sendBroadcast(Intent().setAction("GRPC_TIMEOUT"))
                    }
                    stopFutureTask()
                    stopServer(false)
                },
                autoStopMillis,
                TimeUnit.MILLISECONDS
            )
        }
    }

    private fun stopServer(retryRequired: Boolean = true, requireSecurity: Boolean = true) {
        if (scope?.isActive == true) {
            if (!GrpcManager.isConnected()) {
                if (retryRequired && GrpcManager.retryCount < MAX_RETRY_COUNT) {
                    AppLogger.i(TAG, "re connecting to vehicle.." + GrpcManager.retryCount)
                    if (GrpcManager.retryCount == 0) {
                        startAutoStop()
                    }
                    GrpcManager.retryCount++
                    GrpcManager.shutdown()
                    connectToVehicle(requireSecurity)
                } else {
                    GrpcManager.notifyClient = true
                    AppLogger.e(TAG, "stopSelf")
                    resetConnection()
                }
            }
        }
    }

    private fun stopFutureTask() {
        if (scheduledFutureTask?.isDone != false && scheduledFutureTask?.isCancelled != false) {
            scheduledFutureTask = null
            return
        }
        scheduledFutureTask?.cancel(true)
        scheduledFutureTask = null
    }

    fun resetConnection() {
        GrpcManager.shutdown()
        GrpcManager.sendConnectionBroadcast(this, GrpcManager.notifyClient)
        GrpcManager.notifyClient = false
    }

    override fun onDestroy() {
        scope?.cancel()
        scope = null
        stopFutureTask()
        autoStopExecutor.shutdownNow()
        resetConnection()
        stopForeground(true)
        AppLogger.i(TAG, "onDestroy")
        super.onDestroy()
    }

    companion object {
        const val CONNECTED = "CONNECTED"
        const val FORCE_STOP = "FORCE_STOP"
        const val ACTION_BROADCAST_SERVICE = "com.brasanix.mfg.action.ACTION_BROADCAST_SERVICE"
        private const val INVALID_PORT = -1
        private val TAG = GrpcService::class.simpleName.toString()
        private const val IP_ADDRESS = "IP_ADDRESS"
        private const val PORT = "PORT"
        private const val IN_LOWER_CONNECTION = "IN_LOWER_CONNECTION"
        private var grpcService: GrpcService? = null
        private const val NOTIFICATION_ID_2 = 2
        private const val MAX_RETRY_COUNT = 3

        private var resetConnection: () -> Unit = {}

        /**
         * inLowerConnection (L2 and Wi-Fi setup) connects in plaintext; otherwise TLS is tried
         * first.
         */
        fun start(context: Context, ipAddress: String, port: Int, inLowerConnection: Boolean = false) {
            resetConnection.invoke()
            Log.d(TAG, "GrpcStartedService")
            val intent = Intent(context, GrpcService::class.java)
            intent.putExtra(IP_ADDRESS, ipAddress)
            intent.putExtra(PORT, port)
            intent.putExtra(IN_LOWER_CONNECTION, inLowerConnection)
            ContextCompat.startForegroundService(context, intent)
        }

        fun stopService(context: Context) {
            Log.d(TAG, "GrpcStoppedService")
            GrpcManager.notifyClient = false
            grpcService?.stopForeground(true)
            grpcService?.stopSelf()
            context.stopService(Intent(context, GrpcService::class.java))
        }
    }
}
