/*
 * Decodes raw CAN frames into named signal values and component version strings, and writes
 * everything into the shared maps held by CanSignalSnapshot. initEngine hands a DBC entity to the
 * ConfigConstructor. parseSignal then looks up the frame's ID in CanSignalSnapshot.messageMap,
 * extracts each listed signal's bit field through genericParser, applies scaling and offset, and
 * stores the result under the signal name. Each frame then goes through checkSoftwareVersion,
 * which recognises a fixed set of IDs and writes their bytes as version strings into
 * fileVersionMap, using the byte-to-string helpers for the MCU and BMS.
 */
package com.brasanix.dataparserengine.can

import com.brasanix.dataparserengine.can.data.CanSignalSnapshot
import com.brasanix.dataparserengine.can.domain.DBCEntity
import com.brasanix.dataparserengine.can.domain.Signal
import com.brasanix.dataparserengine.can.helpers.ConfigConstructor
import com.brasanix.mfg.logging.AppLogger

/**
 * An instance holds only the constructor, so all decoded output lands in CanSignalSnapshot's
 * shared state and every instance writes to the same maps.
 */
class ParserEngine(private val configConstructor: ConfigConstructor) {

    companion object {
        private val TAG = ParserEngine::class.java.simpleName
        /**
         * Lives in the companion object, so it is shared by every ParserEngine instance; a 1571
         * frame sets it and clear resets it.
         */
        private var readSoftwareVersion = false
    }

    /**
     * Delegates to constructMessageMap; parseSignal reads its per-ID signal lists from
     * CanSignalSnapshot.messageMap, so an ID missing there decodes no signals.
     */
    fun initEngine(bcEntity: DBCEntity) {
        configConstructor.constructMessageMap(bcEntity)
    }

    fun parseSignal(canId: Int, data: ByteArray) {
        // Packs the payload into one unsigned 64-bit value so each signal can be cut out by shift
        // and mask.
        val canData = ByteHelper.convertByteArrToLong(data.asUByteArray())
        // An unknown ID yields an empty list, so no signal is written, but the frame still reaches
        // checkSoftwareVersion.
        CanSignalSnapshot.messageMap.getOrDefault(canId, listOf()).forEach { signal ->
            var dataValue = if (signal.scaling != 0.0) {
                signal.scaling * genericParser(canData, signal) + signal.offset
            } else {
                genericParser(canData, signal) + signal.offset
            }
            try {
                dataValue = DoubleFormatter.getRoundDecimal(dataValue)
            } catch (e: Exception) {
                // keep the unrounded value
            }

            // Keyed by signal name only, so a later frame, or another ID with a signal of the same
            // name, overwrites the earlier value.
            CanSignalSnapshot.sharedVarMap[signal.name] = dataValue
        }
        // Runs after the signal loop, so version entries put into sharedVarMap overwrite any
        // decoded signal with the same name in that frame.
        checkSoftwareVersion(canId, data)

    }

    private fun checkSoftwareVersion(canId: Int, dataByteArray: ByteArray) {
        // Indexes bytes 4 to 7, so a 1571 frame must carry at least 8 bytes or the array access
        // throws.
        if (canId == 1571) {
            // The result is built from bytes 4, 5 and 6 as zero-padded two-digit fields; for
            // example 82, 1, 5 gives "82.01.05".
            val mcuFirmwareVersion = String.format("%02d.%02d.%02d",
                dataByteArray[4].toUByte().toInt(),
                dataByteArray[5].toUByte().toInt(),
                dataByteArray[6].toUByte().toInt(),
                dataByteArray[7].toUByte().toInt()
            )


            val mcuFirmwareVersionUpdated =
                mcuConvertToString(byteArrayOf(dataByteArray[4], dataByteArray[5], dataByteArray[6], dataByteArray[7]))

            CanSignalSnapshot.fileVersionMap["mcu_sofwtare_updated_value"] = mcuFirmwareVersionUpdated

            // Only byte 4 equal to 82 can match, since the field is padded to at least two digits
            // and a byte cannot reach 820; the same holds for 92 below.
            if (mcuFirmwareVersion.startsWith("82")){
                CanSignalSnapshot.fileVersionMap["mcu-test-100"] = mcuFirmwareVersion
                CanSignalSnapshot.fileVersionMap["mcu-100-p"] = mcuFirmwareVersion
                CanSignalSnapshot.fileVersionMap["mcu"] = "100"
                CanSignalSnapshot.fileVersionMap["mcu_software_version"] = "82"
                CanSignalSnapshot.sharedVarMap["mcu_software_100pin_version"] = 82.0
                CanSignalSnapshot.sharedVarMap["mcu_software_version"] = 82.0
            }else if(mcuFirmwareVersion.startsWith("92")){
                CanSignalSnapshot.fileVersionMap["mcu-test2-80pin"] = mcuFirmwareVersion
                CanSignalSnapshot.fileVersionMap["mcu-80-p"] = mcuFirmwareVersion
                CanSignalSnapshot.fileVersionMap["mcu"] = "80"
                CanSignalSnapshot.fileVersionMap["mcu_software_version"] = "92"
                CanSignalSnapshot.sharedVarMap["mcu_software_80pin_version"] = 92.0
                CanSignalSnapshot.sharedVarMap["mcu_software_version"] = 92.0
            }
            // Posted on every 1571 frame, whether or not either prefix matched.
            CanSignalSnapshot.mcuVersion.postValue(mcuFirmwareVersion)
            readSoftwareVersion = true
        }
        if (canId == 1657) {
            // Bytes 0 to 2 become the zero-padded version string, so 1, 2, 3 gives "01.02.03".
            val bcmVersion = String.format("%02d.%02d.%02d",
                dataByteArray[0].toUByte().toInt(),
                dataByteArray[1].toUByte().toInt(),
                dataByteArray[2].toUByte().toInt(),
                dataByteArray[3].toUByte().toInt()
            )
            CanSignalSnapshot.fileVersionMap["bcm-test2"] = bcmVersion
            CanSignalSnapshot.fileVersionMap["bcm-p"] = bcmVersion
        }
        if (canId == 1568) {
            val bmsVersion = String.format("%02d.%02d.%02d",
                dataByteArray[0].toUByte().toInt(),
                dataByteArray[1].toUByte().toInt(),
                dataByteArray[2].toUByte().toInt(),
                dataByteArray[3].toUByte().toInt()
            )
            CanSignalSnapshot.fileVersionMap["bms-test2"] = bmsVersion
            CanSignalSnapshot.fileVersionMap["bms-p"] = bmsVersion

            // All eight bytes are passed, but only bytes 0 to 3 affect the result.
            val bmsFirmwareVersionUpdated =
                convertToString(byteArrayOf(dataByteArray[0], dataByteArray[1], dataByteArray[2], dataByteArray[3],
                    dataByteArray[4], dataByteArray[5], dataByteArray[6], dataByteArray[7]))

            CanSignalSnapshot.fileVersionMap["bms_sofwtare_updated_value"] = bmsFirmwareVersionUpdated

            try{
                val bmsFirmwareVersionUpdatedAll =
                    convertToStringAll(byteArrayOf(dataByteArray[0], dataByteArray[1], dataByteArray[2], dataByteArray[3],
                        dataByteArray[4], dataByteArray[5], dataByteArray[6], dataByteArray[7]))
                CanSignalSnapshot.fileVersionMap["bms_software_updated_value_all"] = "$bmsFirmwareVersionUpdatedAll"
            }catch(e:Exception){
                // the full BMS version is optional
            }


        }
        if (canId == 1681) {
            // The version is stored only when byte 0 is 1; the fields are not padded, so bytes 2,
            // 10, 3 give "2.10.3".
            if(dataByteArray[0].toInt() == 1){
                val bleVersion =
                    "${dataByteArray[2].toUByte().toInt()}.${dataByteArray[3].toUByte().toInt()}.${dataByteArray[4].toUByte().toInt()}"
                CanSignalSnapshot.fileVersionMap["ble-test2"] = bleVersion
                CanSignalSnapshot.fileVersionMap["ble-p"] = bleVersion
            }

        }
        if(canId == 1774) {
            val ec200Version = String.format("%02d.%02d.%02d",
                dataByteArray[0].toUByte().toInt(),
                dataByteArray[1].toUByte().toInt(),
                dataByteArray[2].toUByte().toInt(),
                dataByteArray[3].toUByte().toInt()
            )
            CanSignalSnapshot.fileVersionMap["EC200_software_version"] = ec200Version
        }

        if(canId == 1774){
            val vswVersion = String.format("%02d.%02d.%02d",
                dataByteArray[0].toUByte().toInt(),
                dataByteArray[1].toUByte().toInt(),
                dataByteArray[2].toUByte().toInt(),
                dataByteArray[3].toUByte().toInt()
            )
            CanSignalSnapshot.fileVersionMap["EC200_software_version"] = vswVersion
        }


        if(canId == 1687){
            // Formatted from bytes 0 to 2 in the same zero-padded form as the BCM version.
            val bleVersionForS1XPlus = String.format("%02d.%02d.%02d",
                dataByteArray[0].toUByte().toInt(),
                dataByteArray[1].toUByte().toInt(),
                dataByteArray[2].toUByte().toInt(),
                dataByteArray[3].toUByte().toInt()
            )
            CanSignalSnapshot.fileVersionMap["Ble_xplus_software_version"] = bleVersionForS1XPlus
        }
    }


    /**
     * Formats the first three bytes of the BMS version as "a.bb.cc".
     * When byte 3 is 32 or above it is appended as an upper-case letter.
     *
     * @param bytes the raw BMS version bytes
     * @return the BMS version formatted as a String
     */
    private fun convertToString(bytes: ByteArray): String {
        // For example 3, 7, 12, 0 gives "3.07.12", and 3, 7, 12, 66 gives "3.07.12.B" because 66
        // is the character 'B'.
        return (if ((((0x000000FF and bytes[3].toInt()).toDouble()) < 32)) {
            (Integer.toUnsignedString((0x000000FF and bytes[0].toInt())) + "." + bytes[1].toUByte()
                .toString().padStart(2, '0') + "." +
                    (bytes[2].toUByte().toString().padStart(2, '0')))
        } else {
            (Integer.toUnsignedString((0x000000FF and bytes[0].toInt())) + "." + bytes[1].toUByte()
                .toString().padStart(2, '0') + "." +
                    (bytes[2].toUByte().toString().padStart(2, '0')) +
                    "." + Character.toUpperCase((0xFF and bytes[3].toInt()).toChar()))
        })
    }

    /**
     * Formats the first five bytes of the BMS version.
     * When byte 3 is 32 or above it is shown as an upper-case letter instead of a number.
     *
     * @param bytes the raw BMS version bytes
     * @return the full BMS version formatted as a String
     */
    private fun convertToStringAll(bytes: ByteArray): String {
        // For example 3, 7, 12, 1, 5 gives "3.07.12.01.05"; with byte 3 equal to 66 it gives
        // "3.07.12.B.5", and in that branch byte 4 is not padded.
        return (if ((((0x000000FF and bytes[3].toInt()).toDouble()) < 32)) {
            (Integer.toUnsignedString((0x000000FF and bytes[0].toInt())) + "." + bytes[1].toUByte()
                .toString().padStart(2, '0') + "." +
                    (bytes[2].toUByte().toString().padStart(2, '0')) + "." + bytes[3].toUByte().toString().padStart(2, '0') + "." + bytes[4].toUByte().toString().padStart(2, '0'))
        } else {
            (Integer.toUnsignedString((0x000000FF and bytes[0].toInt())) + "." + bytes[1].toUByte()
                .toString().padStart(2, '0') + "." +
                    (bytes[2].toUByte().toString().padStart(2, '0')) +
                    "." + Character.toUpperCase((0xFF and bytes[3].toInt()).toChar()) + "." + bytes[4].toUByte().toString())
        })
    }


    private fun mcuConvertToString(bytes: ByteArray): String {
        AppLogger.d("mcuConvertToString","bytes" + bytes.toUByteArray().toString())
        return (if ((((0x000000FF and bytes[3].toInt()).toDouble()) < 32)) {
            AppLogger.d("mcuConvertToString","bytes[3]:-" + bytes[3] + bytes.toUByteArray().toString())
            (Integer.toUnsignedString((0x000000FF and bytes[0].toInt())) + "." + bytes[1].toUByte()
                .toString().padStart(2, '0') + "." +
                    (bytes[2].toUByte().toString().padStart(2, '0') + "." +
                            (bytes[3].toUByte().toString().padStart(2, '0'))))
        } else {
            (Integer.toUnsignedString((0x000000FF and bytes[0].toInt())) + "." + bytes[1].toUByte()
                .toString().padStart(2, '0') + "." +
                    (bytes[2].toUByte().toString().padStart(2, '0')) +
                    "." + Character.toUpperCase((0xFF and bytes[3].toInt()).toChar()))
        })
    }

    // Extracts the signal's bit field (startbit, bitlength) from the CAN payload.
    private fun genericParser(data: ULong, signal: Signal): Double {
        // Shifts the field down to bit 0 and masks it to bitlength bits; for example data 0x0A00,
        // startbit 8, bitlength 4 gives 0x0A AND 0xF, which is 10.0.
        return ((data shr signal.startbit) and ((1UL shl signal.bitlength) - 1U).toULong()).toDouble()
    }

    /**
     * Resets only the shared flag; the values already written to CanSignalSnapshot's maps stay as
     * they are.
     */
    fun clear() {
        readSoftwareVersion = false
    }
}
