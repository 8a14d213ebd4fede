package com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn

import com.brasanix.mfg.diagnostic.presentation.adbmodule.AdbUtils
import com.brasanix.mfg.diagnostic.presentation.adbmodule.console.ConsoleBuffer
import com.tananaev.adblib.AdbConnection
import com.tananaev.adblib.AdbStream
import java.io.Closeable
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.LinkedBlockingQueue

/**
 * One adb connection to host:port with an interactive "shell:" stream. startConnect connects on a
 * thread of its own; queued input is written to the shell in order, and the shell's output is
 * gathered in a ConsoleBuffer and reported to the listener.
 */
class DeviceConnection(
    private val listener: DeviceConnectionListener,
    val host: String,
    val port: Int
) : Closeable {
    companion object {
        private const val CONN_TIMEOUT = 5000
    }

    /** Set once the adb handshake has started; Push opens its "sync:" stream on it. */
    @Volatile
    var connection: AdbConnection? = null
        private set

    @Volatile
    private var shellStream: AdbStream? = null

    @Volatile
    private var closed = false
    val isClosed: Boolean get() = closed

    private val commandQueue = LinkedBlockingQueue<ByteArray>()
    private val consoleBuffer = ConsoleBuffer()
    private var sendThread: Thread? = null

    fun queueCommand(command: String): Boolean = queueBytes(command.toByteArray(Charsets.UTF_8))

    fun queueBytes(buffer: ByteArray): Boolean = commandQueue.offer(buffer)

    fun startConnect() {
        sendThread = Thread {
            try {
                val socket = Socket()
                socket.connect(InetSocketAddress(host, port), CONN_TIMEOUT)
                connection = AdbConnection.create(socket, listener.loadAdbCrypto(this))
                connection!!.connect()
                shellStream = connection!!.open("shell:")
            } catch (e: Exception) {
                AdbUtils.safeClose(connection)
                listener.notifyConnectionFailed(this, e)
                return@Thread
            }
            listener.notifyConnectionEstablished(this)
            Thread { receiveLoop(shellStream!!) }.start()
            try {
                while (!closed) {
                    shellStream!!.write(commandQueue.take())
                }
            } catch (e: Exception) {
                // The receive loop reports the end of the stream.
            }
        }
        sendThread!!.start()
    }

    private fun receiveLoop(stream: AdbStream) {
        try {
            while (true) {
                val data = stream.read()
                if (listener.isConsole) {
                    consoleBuffer.append(data, 0, data.size)
                    listener.consoleUpdated(this, consoleBuffer)
                }
                if (listener.canReceiveData()) {
                    listener.receivedData(this, data, 0, data.size)
                }
            }
        } catch (e: Exception) {
            if (closed) {
                listener.notifyStreamClosed(this)
            } else {
                close()
                listener.notifyStreamFailed(this, e)
            }
        }
    }

    override fun close() {
        closed = true
        sendThread?.interrupt()
        AdbUtils.safeClose(shellStream)
        AdbUtils.safeClose(connection)
    }
}
