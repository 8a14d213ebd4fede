/*
 * Runs an Android foreground service that opens a gRPC channel through TcpManager to the address
 * and port given in its start intent. onStartCommand resets any old channel, zeroes the retry
 * count and launches connectToVehicle on an IO coroutine scope. Connect failures go to stopServer,
 * which reconnects up to MAX_RETRY_COUNT times and arms an auto-stop timer on the first retry.
 * When retries run out or the timer fires, resetConnection shuts the channel down and sends the
 * connection broadcast. The companion keeps the live instance and a reset callback so static start
 * and stop calls can reach it.
 */
package com.brasanix.mfg.grpc

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.content.ContextCompat
import com.brasanix.mfg.grpc.managers.TcpManager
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

class TcpService : Service() {

    /**
     * Set to null in onDestroy, so the isActive check in stopServer fails and no further reconnect
     * is launched afterwards.
     */
    private var scope: CoroutineScope? = CoroutineScope(Job() + Dispatchers.IO)
    private var scheduledFutureTask: ScheduledFuture<*>? = null
    /**
     * The auto-stop task runs on this single background thread, not the main thread; onDestroy
     * shuts it down.
     */
    private val autoStopExecutor = Executors.newSingleThreadScheduledExecutor()
    private var ipAddress: String? = null
    private var portNo: Int = INVALID_PORT
    /**
     * A value of zero or less makes startAutoStop do nothing.
     */
    private var autoStopMillis: Long = 15000

    private fun createNotification() {

        AppLogger.d(
            "devTest",
            "create notification calls, sdk version ${Build.VERSION.SDK_INT} "
        )
        try {
            // ContextCompat.startForegroundService in startTCPService requires this call soon
            // after start; a failure is only printed, and the service keeps running.
            startForeground(
                NOTIFICATION_ID_2,
                TcpManager.getChannelNotification(this)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate() {
        super.onCreate()
        tcpService = this
        AppLogger.i(TAG, "onCreate")
        createNotification()
        // Points the companion callback at this instance, so start() can shut down the current
        // channel before sending a new intent; until then it is a no-op.
        resetConnection = {
            resetConnection()
        }
        scope?.launch {
            TcpManager.initParserEngine(this@TcpService, this)
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        AppLogger.i(TAG, "onStartCommand")
        super.onStartCommand(intent, flags, startId)
        if (intent != null) {
            ipAddress = intent.getStringExtra(IP_ADDRESS)
            // The current port is the default, so a missing PORT extra keeps the last one; a null
            // intent from a sticky restart reuses both stored values.
            portNo = intent.getIntExtra(PORT, portNo)
        }
        // Example: an empty address or port -1 goes to stopServer(false), which never retries and,
        // if not connected, resets and notifies the client.
        if (!ipAddress.isNullOrEmpty() && portNo != INVALID_PORT) {
            // Any existing channel is shut down before connecting to the new address, and the
            // retries are counted afresh for it.
            resetConnection()
            TcpManager.retryCount = 0
            // Clears a timer left from an earlier attempt; a new one is armed only on this
            // attempt's first retry.
            stopFutureTask()
            connectToVehicle()
        } else {
            AppLogger.i(TAG, "ipAddress and portNo should not be empty")
            stopServer(false)
        }
        return START_STICKY ;
    }

    private fun connectToVehicle(requireSecurity: Boolean = true) {
        scope?.launch {
            try {
                AppLogger.i(TAG, "connecting to vehicle.." + TcpManager.retryCount)
                TcpManager.createChannel (
                    ipAddress.toString(),
                    portNo,
                    this@TcpService)

            } catch (e: StatusRuntimeException) {
                // Both branches ask stopServer for a retry; only the other one logs the gRPC
                // status.
                if (e.cause is NotSslRecordException) {
                    stopServer(true, false)
                } else {
                    AppLogger.e("@test", "Catch exception", e)
                    e.status.description?.let {
                        AppLogger.d("@test1", "description1:-$it")
                    }
                    e.status.cause?.let {
                        AppLogger.e("@test1", "cause1:-$it")
                    }
                    stopServer(true)
                }
            } catch (e: Exception) {
                // A refused or unreachable connect is retried, then reported, like a gRPC failure.
                AppLogger.e(TAG, "Exception from server", e)
                stopServer(true)
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        TODO("Not yet implemented")
    }

    /**
     * Armed when retryCount is 0, so the window covers all retries from the first failure, not
     * each attempt.
     */
    private fun startAutoStop() {
        if (autoStopMillis > 0) {
            AppLogger.i(TAG, "autoStopMillis $autoStopMillis")
            stopFutureTask()
            scheduledFutureTask = autoStopExecutor
                .schedule(
                    {
                        AppLogger.i(TAG, "autoStop from scheduledFutureTask")
                        // GRPC_TIMEOUT goes out only if no connection exists yet;
                        // stopServer(false) then gives up instead of retrying.
                        if (!TcpManager.isConnected()) {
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

    private fun stopServer(
        retryRequired: Boolean = true,
        requireSecurity: Boolean = true
    ) {
        AppLogger.i(TAG, "scope.." + scope)
        if (scope?.isActive == true) {
            if (!TcpManager.isConnected()) {
                // Trace: counts 0, 1 and 2 each shut down and reconnect, the first also starting
                // the timer; a failure at 3 takes the else branch. An existing connection skips
                // both branches.
                if (retryRequired && TcpManager.retryCount < MAX_RETRY_COUNT) {
                    AppLogger.i(TAG, "re connecting to vehicle.." + TcpManager.retryCount)
                    if (TcpManager.retryCount == 0) {
                        startAutoStop()
                    }
                    TcpManager.retryCount++
                    TcpManager.shutdown()
                    connectToVehicle()
                } else {
                    TcpManager.notifyClient = true
                    AppLogger.e(TAG, "stopSelf")
                    resetConnection()
                }
            }
        }
    }

    private fun stopFutureTask() {
        // A null or cancelled task is just cleared. Otherwise cancel(true) interrupts it if
        // running, which includes the auto-stop task calling this on itself.
        if (scheduledFutureTask?.isDone != false && scheduledFutureTask?.isCancelled != false) {
            scheduledFutureTask = null
            return
        }
        scheduledFutureTask?.cancel(true)
        AppLogger.i(TAG, "scheduledFutureTask cancelled")
        scheduledFutureTask = null
    }

    fun resetConnection() {
        TcpManager.shutdown()
        // The current notifyClient flag is sent and then cleared, so a true set in stopServer is
        // delivered once.
        TcpManager.sendConnectionBroadcast(this, TcpManager.notifyClient)
        TcpManager.notifyClient = false
    }

    override fun onDestroy() {
        // The scope is cancelled and nulled first so stopServer cannot launch new attempts; then
        // the timer, executor and channel are torn down.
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
        const val ACTION_BROADCAST_SERVICE_TCP = "com.brasanix.mfg.action.ACTION_BROADCAST_SERVICE_TCP"
        private const val INVALID_PORT = -1
        private val TAG = TcpService::class.simpleName.toString()
        private const val IP_ADDRESS = "IP_ADDRESS"
        private const val PORT = "PORT"
        private var tcpService: TcpService? = null
        private const val NOTIFICATION_ID_1 = 1
        private const val NOTIFICATION_ID_2 = 2
        private const val MAX_RETRY_COUNT = 3

        private var resetConnection: () -> Unit = {}

        fun start(context: Context, ipAddress: String, port: Int) {
            // Shuts down any running instance's channel before the new address is sent.
            resetConnection.invoke()
            startTCPService(context, ipAddress, port)
        }

        fun stopService(context: Context) {

            Log.d(TAG, "TCPStoppedService")
            // Stops the known instance directly and also through the context, after closing the
            // socket.
            TcpManager.clientSocket?.close()
            TcpManager.notifyClient = false
            tcpService?.stopForeground(true)
            tcpService?.stopSelf()
            val stopIntent = Intent(context, TcpService::class.java)
            context.stopService(stopIntent)
        }

        fun startTCPService(
            context: Context,
            ipAddress: String,
            port: Int
        ) {

            Log.d(TAG, "TCPStartedService")
            val intent = Intent(context, TcpService::class.java)
            intent.putExtra(IP_ADDRESS, ipAddress)
            intent.putExtra(PORT, port)
            // startForegroundService obliges the service to call startForeground, which onCreate
            // does.
            ContextCompat.startForegroundService(context, intent)
        }
    }
}
