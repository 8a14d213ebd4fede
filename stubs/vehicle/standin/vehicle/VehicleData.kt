// The stand-in scooter's vehicle data: the app's own data files read at run time from the project tree
// (da_can_dbc.json for the CAN signals it sends, odx.json for the IO controls and routines its ECUs
// know, dtc_ecu_list.json for the trouble codes they hold), plus each ECU's starting DIDs.
// The folder is the system property standin.vehicle.raw, else src/main/res/raw under the working dir.
package standin.vehicle

import com.brasanix.dataparserengine.uds.data.EcuCanId
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.File

class VehicleData(
    val messages: List<DbcMessage>,
    private val odx: JsonObject?,
    private val dtcList: JsonObject?,
) {
    class DbcFile(val messages: List<DbcMessage>)
    class DbcMessage(val name: String, val id: Int, val signals: List<DbcSignal>)
    class DbcSignal(
        val name: String, val startbit: Int, val bitlength: Int,
        val scaling: Double, val offset: Double, val minimum: Double, val maximum: Double, val dtcCode: String? = null,
    )

    /** The DIDs each ECU starts with (values as the app reads them: little-endian numbers, ASCII texts). */
    fun dids(ecu: EcuCanId, vin: String): Map<Int, ByteArray> {
        val common = mapOf(0xF190 to vin.toByteArray())
        return common + when (ecu) {
            EcuCanId.VCU -> mapOf(
                0x0100 to hex("0A070301010100000701010100000100003F0F010101010000000000010100010000000000"),
                0x0102 to hex("01"),
                0x0103 to hex("D2040000"),
                0x017E to hex("00"),
                0xCF6F to hex("01"),
            ) + (0x0106..0x010F).associateWith { byteArrayOf((75 + it % 16).toByte()) }
            EcuCanId.BMS -> mapOf(0xF120 to "BP4K2409001234".toByteArray()) +
                listOf(0xE4BA, 0xE4C3, 0xE4C0, 0xE41F, 0xE4A4, 0xE4C5, 0xE4C4, 0xE440, 0xE449, 0xE44A, 0xE44D,
                    0xE422, 0xE473, 0xE413, 0xE465, 0xE469, 0xE462, 0xE467, 0xE412, 0xE464, 0xE468, 0xE4A8,
                    0xE4A9, 0xE41D, 0xE4B8, 0xE45C, 0xE460, 0xE45F, 0xE457, 0xE456, 0xE4A3, 0xE436, 0xE4AA,
                    0xE435, 0xE4D1)
                    .associateWith { byteArrayOf((it and 0x3F).toByte(), 0x01) }
            // MCU torque/speed tables (B131-B135: four speed/torque pairs, 0.1 Hz and 0.1 % a count, low byte first),
            // reverse limits (B136), accel/decel times (B137, B138), as McuConfigParamsViewModel reads them.
            EcuCanId.MCU -> (0xB131..0xB135).associateWith { hex("2602960526027E04".repeat(2)) } +
                mapOf(0xB136 to hex("96002C01"), 0xB137 to hex("2C01"), 0xB138 to hex("F401"))
        }
    }

    /** The ECU's DTCs from the app's list: the first active (status 09), the second stored (08). */
    fun dtcs(ecu: EcuCanId): List<Ecu.Dtc> =
        dtcList?.getAsJsonArray(ecu.name)?.take(2)?.mapIndexed { i, entry ->
            Ecu.Dtc(hex(entry.asJsonObject["DTC Code"].asString), if (i == 0) 0x09 else 0x08)
        } ?: emptyList()

    /** IO control DIDs (2F) the ODX lists for the ECU; null without an ODX (any DID is taken). */
    fun ioDids(ecu: EcuCanId): Set<Int>? = odxIds(ecu, "2F", 1)

    /** Routine ids (31) the ODX lists for the ECU; null without an ODX. */
    fun routines(ecu: EcuCanId): Set<Int>? = odxIds(ecu, "31", 2)

    private fun odxIds(ecu: EcuCanId, sid: String, token: Int): Set<Int>? = odx?.let { root ->
        root.getAsJsonArray(ecu.name)?.mapNotNull { entry ->
            entry.asJsonObject["RequestFormat"]?.asString?.split(" ")?.takeIf { it[0] == sid }?.get(token)?.toInt(16)
        }?.toSet() ?: emptySet()
    }

    companion object {
        fun hex(text: String) = text.chunked(2).map { it.toInt(16).toByte() }.toByteArray()

        fun load(): VehicleData {
            val dir = File(System.getProperty("standin.vehicle.raw") ?: "src/main/res/raw")
            fun read(name: String) = File(dir, name).takeIf { it.isFile }?.readText()
                ?: null.also { System.err.println("stand-in scooter: no ${File(dir, name)}") }
            val gson = Gson()
            return VehicleData(
                read("da_can_dbc.json")?.let { gson.fromJson(it, DbcFile::class.java).messages } ?: emptyList(),
                read("odx.json")?.let { gson.fromJson(it, JsonObject::class.java) },
                read("dtc_ecu_list.json")?.let { gson.fromJson(it, JsonObject::class.java) },
            )
        }
    }
}
