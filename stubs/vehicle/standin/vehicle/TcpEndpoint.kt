// The stand-in scooter's TCP frame server, in the formats TcpManager uses. In: 16-byte frames
// (CAN id, 4 bytes big-endian; 08 00 00 00; 8 data bytes) or text messages "$<type><length char>
// <text>#" (Wi-Fi SSID type 1, password type 2). Out: every bus frame as 18 bytes (2 zero bytes,
// CAN id, 08 00 00 00, 8 data bytes) and the text replies "$OK#"/"$FAIL#" padded to 18 bytes.
package standin.vehicle

import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.IOException
import java.io.OutputStream
import java.net.ServerSocket
import java.net.Socket
import java.nio.ByteBuffer
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

class TcpEndpoint(port: Int) {
    // A fixed port (the app's S1X connection uses 50005) is bound to the setting standin.vehicle.host where given, as adbd is.
    private val server = ServerSocket(port, 50, System.getProperty("standin.vehicle.host")?.takeIf { port != 0 }?.let { java.net.InetAddress.getByName(it) })
    private val clients = CopyOnWriteArrayList<Socket>()
    val port get() = server.localPort

    init {
        thread(isDaemon = true, name = "standin-tcp-accept") {
            while (!server.isClosed) {
                val socket = try { server.accept() } catch (e: IOException) { break }
                clients.add(socket)
                thread(isDaemon = true, name = "standin-tcp-client") { serve(socket) }
            }
        }
    }

    fun stop() {
        server.close()
        clients.forEach { it.close() }
    }

    private fun serve(socket: Socket) {
        val out = socket.getOutputStream()
        val listener: (Int, ByteArray) -> Unit = { id, data ->
            write(out, ByteBuffer.allocate(18).putShort(0).putInt(id).put(byteArrayOf(8, 0, 0, 0)).put(data, 0, 8).array())
        }
        Scooter.subscribe(listener)
        try {
            val input = DataInputStream(BufferedInputStream(socket.getInputStream()))
            var ssid: String? = null
            while (true) {
                val first = input.read()
                if (first < 0) break
                if (first == '$'.code) {
                    val type = input.read().toChar()
                    val text = buildString { repeat(readChar(input).code) { append(readChar(input)) } }
                    readChar(input) // '#'
                    when (type) {
                        '1' -> ssid = text
                        '2' -> {
                            val ok = !ssid.isNullOrBlank()
                            if (ok) Scooter.state.wifi = tortatix.Tortatix.WifiInfo.newBuilder().setSsid(ssid).setPassword(text).build()
                            write(out, (if (ok) "\$OK#" else "\$FAIL#").toByteArray().copyOf(18))
                        }
                    }
                } else {
                    val frame = ByteArray(16).also { it[0] = first.toByte() }
                    input.readFully(frame, 1, 15)
                    Scooter.receive(ByteBuffer.wrap(frame).getInt(0), frame.copyOfRange(8, 16))
                }
            }
        } catch (e: IOException) {
            // the app closed the link
        } finally {
            Scooter.unsubscribe(listener)
            clients.remove(socket)
            socket.close()
        }
    }

    private fun write(out: OutputStream, bytes: ByteArray) {
        try {
            synchronized(out) {
                out.write(bytes)
                out.flush()
            }
        } catch (e: IOException) {
            // the client is gone; its reader ends the session
        }
    }

    /** One UTF-8 character, as the app writes its text messages. */
    private fun readChar(input: DataInputStream): Char {
        val lead = input.readUnsignedByte()
        val extra = when {
            lead < 0x80 -> 0
            lead shr 5 == 0x06 -> 1
            lead shr 4 == 0x0E -> 2
            else -> 3
        }
        val bytes = ByteArray(1 + extra).also { it[0] = lead.toByte() }
        input.readFully(bytes, 1, extra)
        return String(bytes, Charsets.UTF_8)[0]
    }
}
