package com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn

import com.brasanix.mfg.diagnostic.presentation.adbmodule.console.ConsoleBuffer
import com.tananaev.adblib.AdbCrypto

/**
 * Events of one DeviceConnection. ShellService listens to each connection it creates and hands the
 * events on to the listeners added for it (AdbShellExecutor).
 */
interface DeviceConnectionListener {
    fun notifyConnectionEstablished(devConn: DeviceConnection)

    fun notifyConnectionFailed(devConn: DeviceConnection, e: Exception)

    fun notifyStreamFailed(devConn: DeviceConnection, e: Exception)

    fun notifyStreamClosed(devConn: DeviceConnection)

    /** The key pair the connection authenticates with. */
    fun loadAdbCrypto(devConn: DeviceConnection): AdbCrypto

    /** True to get shell output as raw bytes through receivedData. */
    fun canReceiveData(): Boolean

    fun receivedData(devConn: DeviceConnection, data: ByteArray, offset: Int, length: Int)

    /** True to get shell output gathered in the connection's ConsoleBuffer through consoleUpdated. */
    val isConsole: Boolean

    fun consoleUpdated(devConn: DeviceConnection, console: ConsoleBuffer)
}
