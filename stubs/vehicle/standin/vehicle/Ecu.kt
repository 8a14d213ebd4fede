// One ECU of the stand-in scooter (BMS 078E/07B1, VCU 0786/07B0, MCU 07A6/07B4): ISO-TP framing
// (single, first, consecutive and flow-control frames, both ways) and the UDS services the app sends
// (10, 11, 22, 2E, 27, 3E, 19 02, 14, 2F, 31), answered from its own state; negative responses
// (7F) for an unknown DID, a wrong key, a wrong sequence or an unknown service.
package standin.vehicle

import com.brasanix.dataparserengine.uds.data.EcuCanId
import com.brasanix.dataparserengine.uds.helpers.SeedKeyAlgoHelper
import java.io.ByteArrayOutputStream
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class Ecu(
    val id: EcuCanId,
    initialDids: Map<Int, ByteArray>,
    initialDtcs: List<Dtc>,
    /** IO control DIDs and routine ids it knows; null: any. */
    private val ioDids: Set<Int>?,
    private val routineIds: Set<Int>?,
    private val send: (Int, ByteArray) -> Unit,
) {
    class Dtc(val code: ByteArray, val status: Int)

    companion object {
        /** A DTC's first two bytes as its name: P/C/B/U from the top two bits, e.g. C1 00 -> U0100. */
        fun dtcName(code: ByteArray): String {
            val hi = code[0].toInt() and 0xFF
            return "PCBU"[hi shr 6] + "%X%X%02X".format((hi shr 4) and 3, hi and 0x0F, code[1].toInt() and 0xFF)
        }
    }

    val requestId = id.pair.first.toInt(16)
    val responseId = id.pair.second.toInt(16)
    /** The DIDs the ECU keeps (high bytes of its own DIDs take writes of new ones). */
    val dids = ConcurrentHashMap(initialDids)
    /** Every DID write accepted, in order. */
    val written = CopyOnWriteArrayList<Pair<Int, ByteArray>>()
    val dtcs = CopyOnWriteArrayList(initialDtcs)
    val ioStates = ConcurrentHashMap<Int, ByteArray>()
    private val didFamilies = initialDids.keys.map { it shr 8 }.toSet()
    private val routinesStarted = mutableSetOf<Int>()

    @Volatile var session = 1
        private set
    @Volatile var unlocked = false
        private set
    @Volatile var resets = 0
        private set
    private var seed: ByteArray? = null

    private var rxLength = 0
    private val rx = ByteArrayOutputStream()
    private var txPending: ByteArray? = null

    init {
        ioDids?.forEach { ioStates[it] = byteArrayOf(0) }
    }

    /** One CAN frame (8 data bytes) addressed to this ECU. */
    @Synchronized
    fun onFrame(data: ByteArray) {
        val pci = data[0].toInt() and 0xFF
        when (pci shr 4) {
            0 -> handle(data.copyOfRange(1, minOf(data.size, 1 + (pci and 0x0F))))
            1 -> {
                rxLength = ((pci and 0x0F) shl 8) or (data[1].toInt() and 0xFF)
                rx.reset()
                rx.write(data, 2, data.size - 2)
                sendFrame(byteArrayOf(0x30, 0x00, 0x0A))
            }
            2 -> if (rxLength > 0) {
                rx.write(data, 1, data.size - 1)
                if (rx.size() >= rxLength) {
                    val request = rx.toByteArray().copyOf(rxLength)
                    rxLength = 0
                    handle(request)
                }
            }
            3 -> txPending?.let { pending ->
                txPending = null
                pending.toList().chunked(7).forEachIndexed { i, chunk ->
                    sendFrame(byteArrayOf((0x20 or ((i + 1) and 0x0F)).toByte()) + chunk.toByteArray())
                }
            }
        }
    }

    private fun handle(request: ByteArray) {
        if (request.isEmpty()) return
        val sid = request[0].toInt() and 0xFF
        val response = try {
            when (sid) {
                0x10 -> sessionControl(request[1].toInt() and 0x7F)
                0x11 -> reset(request[1].toInt() and 0x7F)
                0x22 -> readDid(u16(request, 1))
                0x2E -> writeDid(u16(request, 1), request.copyOfRange(3, request.size))
                0x27 -> securityAccess(request)
                0x3E -> if (request[1].toInt() and 0x80 != 0) null else byteArrayOf(0x7E, 0x00)
                0x19 -> readDtcs(request)
                0x14 -> byteArrayOf(0x54).also { dtcs.clear() }
                0x2F -> ioControl(u16(request, 1), request[3].toInt() and 0xFF, request.copyOfRange(4, request.size))
                0x31 -> routine(request[1].toInt() and 0x7F, u16(request, 2))
                else -> negative(sid, 0x11)
            }
        } catch (e: IndexOutOfBoundsException) {
            negative(sid, 0x13)
        }
        response?.let { transmit(it) }
    }

    private fun sessionControl(sub: Int): ByteArray {
        if (sub !in 1..3) return negative(0x10, 0x12)
        session = sub
        if (sub == 1) unlocked = false
        return byteArrayOf(0x50, sub.toByte(), 0x00, 0x32, 0x01, 0xF4.toByte())
    }

    private fun reset(sub: Int): ByteArray {
        if (sub != 1) return negative(0x11, 0x12)
        resets++
        session = 1
        unlocked = false
        return byteArrayOf(0x51, 0x01)
    }

    private fun readDid(did: Int): ByteArray {
        val value = dids[did] ?: ioStates[did] ?: return negative(0x22, 0x31)
        return byteArrayOf(0x62, (did shr 8).toByte(), did.toByte()) + value
    }

    private fun writeDid(did: Int, value: ByteArray): ByteArray {
        if (!dids.containsKey(did) && (did shr 8) !in didFamilies) return negative(0x2E, 0x31)
        dids[did] = value
        written.add(did to value)
        return byteArrayOf(0x6E, (did shr 8).toByte(), did.toByte())
    }

    /** 27 01 gives a 4-byte seed; 27 02 checks the key with the app's own rule (SeedKeyAlgoHelper, level 01). */
    private fun securityAccess(request: ByteArray): ByteArray {
        val sub = request[1].toInt() and 0x7F
        if (sub % 2 == 1) {
            val newSeed = ByteArray(4).also { SecureRandom().nextBytes(it) }
            seed = newSeed
            return byteArrayOf(0x67, sub.toByte()) + newSeed
        }
        val pending = seed ?: return negative(0x27, 0x24)
        seed = null
        val expected = SeedKeyAlgoHelper.generateKey(pending.toUByteArray(), "01", id).toByteArray()
        if (!request.copyOfRange(2, request.size).contentEquals(expected)) return negative(0x27, 0x35)
        unlocked = true
        return byteArrayOf(0x67, sub.toByte())
    }

    private fun readDtcs(request: ByteArray): ByteArray {
        if (request[1].toInt() != 0x02) return negative(0x19, 0x12)
        val mask = request[2].toInt() and 0xFF
        return byteArrayOf(0x59, 0x02, 0xFF.toByte()) +
            dtcs.filter { it.status and mask != 0 }.flatMap { (it.code + it.status.toByte()).toList() }
    }

    private fun ioControl(did: Int, control: Int, state: ByteArray): ByteArray {
        if (ioDids != null && did !in ioDids) return negative(0x2F, 0x31)
        when (control) {
            0x03 -> ioStates[did] = state
            0x00 -> ioStates[did] = byteArrayOf(0)
            else -> return negative(0x2F, 0x31)
        }
        return byteArrayOf(0x6F, (did shr 8).toByte(), did.toByte(), control.toByte()) + ioStates.getValue(did)
    }

    /** 31 01 starts, 02 stops, 03 gives the result (00: passed) of a started routine. */
    private fun routine(sub: Int, rid: Int): ByteArray {
        if (routineIds != null && rid !in routineIds) return negative(0x31, 0x31)
        synchronized(routinesStarted) {
            when (sub) {
                1 -> routinesStarted.add(rid)
                2, 3 -> if (rid !in routinesStarted) return negative(0x31, 0x24)
                else -> return negative(0x31, 0x12)
            }
        }
        return byteArrayOf(0x71, sub.toByte(), (rid shr 8).toByte(), rid.toByte(), 0x00)
    }

    private fun negative(sid: Int, code: Int) = byteArrayOf(0x7F, sid.toByte(), code.toByte())

    /** A single frame, or a first frame whose rest waits for the tester's flow control. */
    private fun transmit(payload: ByteArray) {
        if (payload.size <= 7) {
            sendFrame(byteArrayOf(payload.size.toByte()) + payload)
        } else {
            sendFrame(byteArrayOf((0x10 or (payload.size shr 8)).toByte(), payload.size.toByte()) + payload.copyOfRange(0, 6))
            txPending = payload.copyOfRange(6, payload.size)
        }
    }

    private fun sendFrame(bytes: ByteArray) = send(responseId, bytes.copyOf(8))

    private fun u16(bytes: ByteArray, at: Int) = ((bytes[at].toInt() and 0xFF) shl 8) or (bytes[at + 1].toInt() and 0xFF)
}
