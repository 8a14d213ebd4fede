// The stand-in scooter's periodic CAN signal frames: each message of the app's DBC JSON, its signals
// encoded as the app's ParserEngine decodes them (little-endian 8 bytes, raw = (value - offset) /
// scaling at startbit/bitlength), with values that change over time. A fault flag (1-bit signal) is 1 while an
// ECU holds its DTC (the signal's dtcCode) as active, else 0.
// A signal the vehicle holds (held(name) not null: its type, a switch, a sensor) is sent at that value.
package standin.vehicle

import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToLong

class CanSignals(
    private val messages: List<VehicleData.DbcMessage>,
    private val held: (String) -> Double? = { null },
    private val activeDtc: (String) -> Boolean = { false },
) {
    private val sent = ConcurrentHashMap<String, MutableList<Double>>()

    fun sent(name: String): List<Double> = sent[name]?.let { synchronized(it) { it.toList() } } ?: emptyList()

    /** The frames of one tick: every message, each signal on its own triangle wave over its range. */
    fun frames(tick: Long): List<Pair<Int, ByteArray>> = messages.map { message ->
        var word = 0UL
        message.signals.forEachIndexed { index, signal ->
            val scaling = if (signal.scaling != 0.0) signal.scaling else 1.0
            val raw = held(signal.name)?.let { ((it - signal.offset) / scaling).roundToLong() } ?: rawValue(signal, tick, index)
            val mask = if (signal.bitlength >= 64) ULong.MAX_VALUE else (1UL shl signal.bitlength) - 1UL
            word = word or ((raw.toULong() and mask) shl signal.startbit)
            val values = sent.getOrPut(signal.name) { mutableListOf() }
            synchronized(values) {
                values.add(raw * scaling + signal.offset)
                if (values.size > 100) values.removeAt(0)
            }
        }
        message.id to ByteArray(8) { (word shr (8 * it)).toByte() }
    }

    /** The frames of one tick for the messages that carry [signal] only. */
    fun frames(tick: Long, signal: String): List<Pair<Int, ByteArray>> =
        frames(tick).filterIndexed { i, _ -> messages[i].signals.any { it.name == signal } }

    private fun rawValue(signal: VehicleData.DbcSignal, tick: Long, index: Int): Long {
        if (signal.bitlength <= 1) return if (signal.dtcCode?.let(activeDtc) == true) 1 else 0
        val scaling = if (signal.scaling != 0.0) signal.scaling else 1.0
        val top = ((1L shl min(signal.bitlength, 62)) - 1).toDouble()
        val low = max(0.0, (signal.minimum - signal.offset) / scaling)
        val high = min(top, (signal.maximum - signal.offset) / scaling).coerceAtLeast(low)
        val period = 40 + 7 * index
        val phase = (tick % period).toDouble() / period
        return (low + (high - low) * (1 - abs(2 * phase - 1))).roundToLong()
    }
}
