package standin.vehicle.adb

import java.io.DataInputStream
import java.io.IOException
import java.io.OutputStream
import java.net.ServerSocket
import java.net.Socket
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Signature
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.Semaphore
import stubs.backend.SoftwarePackages

/**
 * Stand-in for the scooter's adbd (ADB over TCP; port 5555 on the scooter). It speaks the ADB wire
 * protocol (CNXN, AUTH, OPEN, OKAY, WRTE, CLSE), accepts only the RSA keys it has been told
 * (authorize, or start's keys: the public half of the pair the backend hands the app), serves
 * "shell:" through ScooterShell and "sync:" pushes (SEND/DATA/DONE) into its own ScooterFiles.
 * A key it does not know is refused: after the failed signature the client offers its public key,
 * there is no one on the scooter to accept it, and the connection is closed.
 *
 * Start: AdbdStandIn().start(port = 0, key) returns the bound port; stop() ends it.
 */
class AdbdStandIn {
    companion object {
        private const val A_CNXN = 0x4e584e43
        private const val A_AUTH = 0x48545541
        private const val A_OPEN = 0x4e45504f
        private const val A_OKAY = 0x59414b4f
        private const val A_CLSE = 0x45534c43
        private const val A_WRTE = 0x45545257
        private const val A_VERSION = 0x01000000
        private const val MAX_PAYLOAD = 256 * 1024
        private const val AUTH_TOKEN = 1
        private const val AUTH_SIGNATURE = 2
        private const val AUTH_RSAPUBLICKEY = 3
        private val SHA1_DIGEST_INFO = byteArrayOf(0x30, 0x21, 0x30, 0x09, 0x06, 0x05, 0x2b, 0x0e, 0x03, 0x02, 0x1a, 0x05, 0x00, 0x04, 0x14)
        private val EOF = ByteArray(0)
        private const val OPEN_REPLY_DELAY_MS = 20L
    }

    val files = ScooterFiles()
    val props: MutableMap<String, String> = ConcurrentHashMap(mapOf(
        "ro.product.name" to "scooter", "ro.product.model" to "S1", "ro.product.device" to "scooter",
        "ro.serialno" to "SOM6C2A91F04", "ro.build.version.release" to "11",
        "vendor.ola.ta100.serialno" to "TA100B7730512", "vendor.ola.wifi.ssid" to "workshop"
    ))
    @Volatile var wifiState = "CONNECTED"
    /** How many times a shell "reboot" restarted it. */
    @Volatile var reboots = 0
    @Volatile var dataPartitionBytes = 8_000_000_000L
    /** uds_client_test_app -t TYPE -f FILE runs: TYPE to the file flashed last. */
    val flashed: MutableMap<String, String> = ConcurrentHashMap()

    private val authorizedKeys = CopyOnWriteArrayList<PublicKey>()
    private val clients = CopyOnWriteArrayList<Socket>()
    private var server: ServerSocket? = null
    private val random = SecureRandom()

    val port: Int get() = server?.localPort ?: -1

    init {
        val text = { s: String -> s.toByteArray() }
        // The OEM's FOTA key (stubs/backend signs the update files with it) and the OTA app's AES key, as the scooter ships.
        val pem = "-----BEGIN PUBLIC KEY-----\n" + Base64.getMimeEncoder(64, "\n".toByteArray()).encodeToString(SoftwarePackages.verifyingKey.encoded) + "\n-----END PUBLIC KEY-----\n"
        files.write("/vendor/etc/ola/pub-keys/OEM_FOTA_pre_public.pem", text(pem), system = true)
        listOf("E2_MCU_100_APP_FOTA.bin", "E2_MCU_80_APP_FOTA.bin", "BMS_APP_FOTA.bin").forEach {
            files.write("/vendor/etc/firmware/$it", text("$it image"), system = true)
        }
        files.write("/storage/emulated/0/Android/data/com.brasanix.ota/files/key.txt", text(SoftwarePackages.OTA_AES_KEY_HEX + "\n"))
        files.write("/storage/emulated/0/Android/data/com.brasanix.ota/files/iv.txt", text(SoftwarePackages.OTA_AES_IV_HEX + "\n"))
        files.write("/data/data/com.brasanix.ota/shared_prefs/ota.xml", text("<map><string name=\"state\">idle</string></map>\n"))
        files.write("/data/data/com.brasanix.cloudconnectivitymanager/databases/ccm.db", text("ccm"))
        files.write("/data/ola/v-manifest.json", text("{\"som\":\"3.0.0\"}\n"))
        files.write("/data/ola/update.zip", text("previous update"))
        files.write("/data/ola/sys_logs/zip/sys_log_1.zip", text("log"))
        files.write("/data/ola/hf/hf_1.bin", text("hf"))
        files.mkdirs("/data/vendor/ola")
    }

    fun start(port: Int = 0, vararg keys: PublicKey): Int {
        keys.forEach { authorize(it) }
        // Bound to the setting standin.vehicle.host where given (runs side by side on loopback addresses), else to all.
        val socket = ServerSocket(port, 50, System.getProperty("standin.vehicle.host")?.let { java.net.InetAddress.getByName(it) })
        server = socket
        Thread {
            while (!socket.isClosed) {
                val client = try { socket.accept() } catch (e: IOException) { break }
                clients.add(client)
                Thread { serve(client) }.apply { isDaemon = true }.start()
            }
        }.apply { isDaemon = true }.start()
        return socket.localPort
    }

    fun authorize(key: PublicKey) {
        authorizedKeys.add(key)
    }

    fun stop() {
        server?.close()
        dropConnections()
    }

    private fun dropConnections() {
        clients.forEach { runCatching { it.close() } }
        clients.clear()
    }

    private class Message(val command: Int, val arg0: Int, val arg1: Int, val payload: ByteArray)

    /** One client connection: writes are whole messages, one at a time. */
    private class Link(private val out: OutputStream) {
        @Volatile var maxData = 4096

        @Synchronized
        fun send(command: Int, arg0: Int, arg1: Int, payload: ByteArray = EOF) {
            val header = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(command).putInt(arg0).putInt(arg1).putInt(payload.size)
                .putInt(payload.sumOf { it.toInt() and 0xff }).putInt(command.inv())
            out.write(header.array())
            out.write(payload)
            out.flush()
        }
    }

    /** One open service stream: input as it arrives, output in WRTEs acknowledged one by one. */
    private class Stream(val localId: Int, val remoteId: Int, private val link: Link) {
        private val inbox = LinkedBlockingQueue<ByteArray>()
        private val ready = Semaphore(1)
        private var pending = EOF
        @Volatile var closed = false

        fun received(data: ByteArray) = inbox.put(data)

        fun okay() = ready.release()

        fun peerClosed() {
            closed = true
            inbox.put(EOF)
            ready.release()
        }

        /** The next input, or null once the peer closed the stream. */
        fun readChunk(): ByteArray? {
            if (pending.isNotEmpty()) return pending.also { pending = EOF }
            val data = inbox.take()
            if (data === EOF) { inbox.put(EOF); return null }
            return data
        }

        fun readExactly(n: Int): ByteArray? {
            while (pending.size < n) {
                val data = inbox.take()
                if (data === EOF) { inbox.put(EOF); return null }
                pending += data
            }
            return pending.copyOf(n).also { pending = pending.copyOfRange(n, pending.size) }
        }

        fun write(data: ByteArray) {
            var offset = 0
            while (offset < data.size) {
                ready.acquire()
                if (closed) throw IOException("stream closed")
                val n = minOf(link.maxData, data.size - offset)
                link.send(A_WRTE, localId, remoteId, data.copyOfRange(offset, offset + n))
                offset += n
            }
        }

        fun close() {
            if (!closed) {
                closed = true
                link.send(A_CLSE, localId, remoteId)
            }
        }
    }

    private fun serve(socket: Socket) {
        val input = DataInputStream(socket.getInputStream().buffered())
        val link = Link(socket.getOutputStream().buffered())
        val streams = ConcurrentHashMap<Int, Stream>()
        var token = ByteArray(20).also { random.nextBytes(it) }
        var online = false
        var nextId = 1
        try {
            while (true) {
                val m = readMessage(input)
                when (m.command) {
                    A_CNXN -> {
                        link.maxData = minOf(m.arg1, MAX_PAYLOAD)
                        link.send(A_AUTH, AUTH_TOKEN, 0, token)
                    }
                    A_AUTH -> when (m.arg0) {
                        AUTH_SIGNATURE -> if (knows(token, m.payload)) {
                            online = true
                            val banner = "device::" + listOf("ro.product.name", "ro.product.model", "ro.product.device").joinToString("") { "$it=${props[it]};" }
                            link.send(A_CNXN, A_VERSION, MAX_PAYLOAD, banner.toByteArray() + 0.toByte())
                        } else {
                            token = ByteArray(20).also { random.nextBytes(it) }
                            link.send(A_AUTH, AUTH_TOKEN, 0, token)
                        }
                        AUTH_RSAPUBLICKEY -> break
                    }
                    A_OPEN -> if (online) {
                        val service = String(m.payload).trimEnd('\u0000')
                        val stream = Stream(nextId++, m.arg0, link)
                        streams[stream.localId] = stream
                        Thread {
                            try {
                                // Answered as across the scooter's Wi-Fi, not at once: adblib's open()
                                // starts waiting for this OKAY only after sending OPEN, and misses an
                                // answer that comes before.
                                Thread.sleep(OPEN_REPLY_DELAY_MS)
                                link.send(A_OKAY, stream.localId, m.arg0)
                                when {
                                    service.startsWith("shell:") -> shell(stream)
                                    service == "sync:" -> sync(stream)
                                }
                            } catch (e: Exception) {
                                // the connection ended under the service
                            }
                            runCatching { stream.close() }
                            streams.remove(stream.localId)
                        }.apply { isDaemon = true }.start()
                    }
                    A_OKAY -> streams[m.arg1]?.okay()
                    A_WRTE -> streams[m.arg1]?.let {
                        it.received(m.payload)
                        link.send(A_OKAY, it.localId, m.arg0)
                    }
                    A_CLSE -> streams.remove(m.arg1)?.peerClosed()
                }
            }
        } catch (e: IOException) {
            // client gone
        } finally {
            streams.values.forEach { it.peerClosed() }
            clients.remove(socket)
            runCatching { socket.close() }
        }
    }

    private fun readMessage(input: DataInputStream): Message {
        val header = ByteArray(24).also { input.readFully(it) }
        val b = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN)
        val command = b.int
        val arg0 = b.int
        val arg1 = b.int
        val payload = ByteArray(b.int).also { input.readFully(it) }
        return Message(command, arg0, arg1, payload)
    }

    /** adbd's check: the token signed (PKCS#1 v1.5, SHA-1 digest info) by one of the known keys. */
    private fun knows(token: ByteArray, signature: ByteArray) = authorizedKeys.any { key ->
        runCatching {
            Signature.getInstance("NONEwithRSA").run { initVerify(key); update(SHA1_DIGEST_INFO + token); verify(signature) }
        }.getOrDefault(false)
    }

    /** An interactive shell on a terminal: input echoed, ^C drops the line, a prompt after each command. */
    private fun shell(stream: Stream) {
        val shell = ScooterShell(this)
        val prompt = "${props["ro.product.device"]}:/ $ "
        val line = StringBuilder()
        stream.write(prompt.toByteArray())
        while (true) {
            val chunk = stream.readChunk() ?: return
            val echo = StringBuilder()
            for (c in String(chunk)) {
                when (c) {
                    '\u0003' -> { echo.append("^C\r\n").append(prompt); line.setLength(0) }
                    '\r', '\n' -> {
                        stream.write("$echo\r\n".toByteArray())
                        echo.setLength(0)
                        val out = shell.run(line.toString())
                        line.setLength(0)
                        if (shell.rebooting) {
                            reboots++
                            dropConnections()
                            return
                        }
                        stream.write((out.replace("\n", "\r\n") + prompt).toByteArray())
                    }
                    else -> { echo.append(c); line.append(c) }
                }
            }
            if (echo.isNotEmpty()) stream.write(echo.toString().toByteArray())
        }
    }

    /** The sync service for pushes: SEND path,mode then DATA... then DONE; answered OKAY or FAIL. */
    private fun sync(stream: Stream) {
        while (true) {
            val request = stream.readExactly(8) ?: return
            val id = String(request, 0, 4)
            val length = ByteBuffer.wrap(request, 4, 4).order(ByteOrder.LITTLE_ENDIAN).int
            if (id != "SEND") return
            val target = String(stream.readExactly(length) ?: return)
            val path = target.substringBeforeLast(',')
            val mode = target.substringAfterLast(',').toIntOrNull() ?: 420
            val data = java.io.ByteArrayOutputStream()
            while (true) {
                val chunk = stream.readExactly(8) ?: return
                val size = ByteBuffer.wrap(chunk, 4, 4).order(ByteOrder.LITTLE_ENDIAN).int
                when (String(chunk, 0, 4)) {
                    "DATA" -> data.write(stream.readExactly(size) ?: return)
                    "DONE" -> break
                    else -> return
                }
            }
            val error = files.write(path, data.toByteArray(), mode)
            val reply = if (error == null) ByteArray(0) else "couldn't create file: $error".toByteArray()
            stream.write(ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN)
                .put((if (error == null) "OKAY" else "FAIL").toByteArray()).putInt(reply.size).array() + reply)
        }
    }
}
