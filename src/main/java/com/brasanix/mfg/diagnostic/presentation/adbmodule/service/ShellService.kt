package com.brasanix.mfg.diagnostic.presentation.adbmodule.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.brasanix.mfg.diagnostic.presentation.adbmodule.console.ConsoleBuffer
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.DeviceConnection
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.DeviceConnectionListener
import com.tananaev.adblib.AdbCrypto
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the open adb shell connections, one per host:port, so that a screen can find the
 * connection an earlier one opened. It listens to each connection and hands its events on to the
 * listeners added for it.
 */
class ShellService : Service(), DeviceConnectionListener {

    private val binder = ShellServiceBinder()
    private val connections = ConcurrentHashMap<String, DeviceConnection>()
    private val listeners = ConcurrentHashMap<DeviceConnection, CopyOnWriteArrayList<DeviceConnectionListener>>()

    inner class ShellServiceBinder : Binder() {
        fun createConnection(host: String, port: Int): DeviceConnection {
            val conn = DeviceConnection(this@ShellService, host, port)
            listeners[conn] = CopyOnWriteArrayList()
            connections[getConnectionString(host, port)] = conn
            return conn
        }

        fun findConnection(host: String, port: Int): DeviceConnection? =
            connections[getConnectionString(host, port)]

        fun addListener(conn: DeviceConnection?, listener: DeviceConnectionListener) {
            conn?.let { listeners[it]?.addIfAbsent(listener) }
        }

        fun removeListener(conn: DeviceConnection?, listener: DeviceConnectionListener) {
            conn?.let { listeners[it]?.remove(listener) }
        }

        /** The screen that owns conn is going away: later screens must not find this connection. */
        fun notifyDestroyingActivity(conn: DeviceConnection?) {
            conn?.let { removeConnection(it) }
        }
    }

    override fun onBind(intent: Intent?): IBinder = binder

    private fun getConnectionString(host: String, port: Int) = "$host:$port"

    private fun removeConnection(devConn: DeviceConnection) {
        connections.remove(getConnectionString(devConn.host, devConn.port), devConn)
    }

    private fun listenersOf(devConn: DeviceConnection): List<DeviceConnectionListener> =
        listeners[devConn] ?: emptyList()

    override fun notifyConnectionEstablished(devConn: DeviceConnection) {
        listenersOf(devConn).forEach { it.notifyConnectionEstablished(devConn) }
    }

    override fun notifyConnectionFailed(devConn: DeviceConnection, e: Exception) {
        removeConnection(devConn)
        listenersOf(devConn).forEach { it.notifyConnectionFailed(devConn, e) }
        listeners.remove(devConn)
    }

    override fun notifyStreamFailed(devConn: DeviceConnection, e: Exception) {
        removeConnection(devConn)
        listenersOf(devConn).forEach { it.notifyStreamFailed(devConn, e) }
        listeners.remove(devConn)
    }

    override fun notifyStreamClosed(devConn: DeviceConnection) {
        removeConnection(devConn)
        listenersOf(devConn).forEach { it.notifyStreamClosed(devConn) }
        listeners.remove(devConn)
    }

    /** The first listener of the connection supplies its key pair. */
    override fun loadAdbCrypto(devConn: DeviceConnection): AdbCrypto =
        listenersOf(devConn).first().loadAdbCrypto(devConn)

    override fun canReceiveData(): Boolean = true

    override fun receivedData(devConn: DeviceConnection, data: ByteArray, offset: Int, length: Int) {
        listenersOf(devConn).filter { it.canReceiveData() }.forEach { it.receivedData(devConn, data, offset, length) }
    }

    override val isConsole: Boolean
        get() = true

    override fun consoleUpdated(devConn: DeviceConnection, console: ConsoleBuffer) {
        listenersOf(devConn).filter { it.isConsole }.forEach { it.consoleUpdated(devConn, console) }
    }

    override fun onDestroy() {
        connections.values.forEach { it.close() }
        super.onDestroy()
    }
}
