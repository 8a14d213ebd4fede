package com.brasanix.mfg.diagnostic.presentation.adbmodule.transfer

import android.os.Handler
import com.tananaev.adblib.AdbConnection
import com.tananaev.adblib.AdbStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Pushes one file to remotePath over the adb "sync:" service (SEND, DATA..., DONE), from stream,
 * or from localFile when stream is null. Progress goes to the handler as PUSH_PART messages whose
 * arg2 is the percentage sent.
 */
class Push(
    private val adbConnection: AdbConnection?,
    private val localFile: File?,
    private val stream: InputStream?,
    private val remotePath: String
) {
    companion object {
        private const val SYNC_DATA_MAX = 64 * 1024
        private const val FILE_MODE = 33188 // regular file, rw-r--r--
    }

    /** Returns the device's reply: "OKAY", or "FAIL" followed by its message. */
    fun execute(handler: Handler): String? {
        val input = stream ?: FileInputStream(localFile)
        val total = localFile?.length() ?: input.available().toLong()
        val sync = adbConnection!!.open("sync:")
        try {
            sync.write(request("SEND", "$remotePath,$FILE_MODE".toByteArray(Charsets.UTF_8)))
            val chunk = ByteArray(minOf(SYNC_DATA_MAX, adbConnection.maxData - 8))
            var sent = 0L
            while (true) {
                val n = input.read(chunk)
                if (n < 0) break
                sync.write(request("DATA", chunk.copyOf(n)))
                sent += n
                if (total > 0) {
                    handler.sendMessage(handler.obtainMessage(Message.PUSH_PART, 0, (sent * 100 / total).toInt()))
                }
            }
            sync.write(header("DONE", (System.currentTimeMillis() / 1000).toInt()))
            val reply = SyncReader(sync)
            val id = String(reply.take(4), Charsets.US_ASCII)
            val length = ByteBuffer.wrap(reply.take(4)).order(ByteOrder.LITTLE_ENDIAN).int
            return if (id == "FAIL") "FAIL " + String(reply.take(length), Charsets.UTF_8) else id
        } finally {
            input.close()
            sync.close()
        }
    }

    private fun header(id: String, value: Int): ByteArray =
        ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).put(id.toByteArray(Charsets.US_ASCII)).putInt(value).array()

    private fun request(id: String, data: ByteArray): ByteArray = header(id, data.size) + data

    /** The stream's payloads as one byte sequence, since a reply may come split or joined. */
    private class SyncReader(private val sync: AdbStream) {
        private val pending = ByteArrayOutputStream()

        fun take(count: Int): ByteArray {
            while (pending.size() < count) {
                pending.write(sync.read())
            }
            val all = pending.toByteArray()
            pending.reset()
            pending.write(all, count, all.size - count)
            return all.copyOf(count)
        }
    }
}
