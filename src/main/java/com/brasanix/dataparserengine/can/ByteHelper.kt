/*
 * Converts between hex text, byte arrays and numbers for CAN frames. getCanId and getDataBytes
 * treat an 18-byte array as having two extra leading bytes. For that size the ID comes from bytes
 * 2 to 5 and the data starts at index 10. For any other size the ID comes from bytes 0 to 3 and
 * the data starts at index 8.
 */
package com.brasanix.dataparserengine.can

import java.util.Locale

object ByteHelper {

    private const val EXPECTED_BYTES_DATA_INDEX = 8
    private const val UNEXPECTED_BYTES_DATA_INDEX = 10
    private const val UNEXPECTED_BYTES_SIZE = 18

    fun decodeHexString(hexString: String): ByteArray {
        // Odd lengths are rejected, and an empty string yields an empty array.
        require(hexString.length % 2 != 1) { "Invalid hexadecimal String supplied." }

        val bytes = ByteArray(hexString.length / 2)
        var i = 0
        while (i < hexString.length) {
            bytes[i / 2] = hexToByte(hexString.substring(i, i + 2))
            i += 2
        }
        return bytes
    }

    private fun hexToByte(hexString: String): Byte {
        val firstDigit = toDigit(hexString[0])
        val secondDigit = toDigit(hexString[1])
        // The high nibble is shifted up four bits, so "A3" gives 10*16+3 = 163, which wraps to the
        // signed byte -93.
        return ((firstDigit shl 4) + secondDigit).toByte()
    }

    private fun toDigit(hexChar: Char): Int {
        // Both upper and lower case hex letters are accepted.
        val digit = Character.digit(hexChar, 16)
        require(digit != -1) { "Invalid Hexadecimal Character: $hexChar" }
        return digit
    }

    fun ByteArray.toHexString() = this.joinToString("") { String.format("%02X", it) }
    fun Byte.toHex(): String = String.format("%02X", this)
    @JvmName("bytesToHexString")
    fun toHexString(bytes: ByteArray) = bytes.toHexString()
    @JvmName("byteToHex")
    fun toHex(b: Byte) = b.toHex()
    fun getCanId(byteArray: ByteArray): Int {

        val iterator = byteArray.iterator()
        var temp = ""
        if (byteArray.size == UNEXPECTED_BYTES_SIZE) {
            iterator.next()
            iterator.next()
        }
        // The loop runs four times and ignores i, so the first byte read becomes the most
        // significant. For example, 00 00 01 23 gives "00000123", which is 291. A first byte of
        // 0x80 or above makes parseInt throw NumberFormatException.
        for (i in 3 downTo 0) {

            temp = temp.plus(String.format("%02X", iterator.next()))
        }
        return Integer.parseInt(temp, 16)
    }

    fun getCanInfo(array: ByteArray): String {
        val result = StringBuilder()

        for (b in array) {
            result.append(String.format("%02X", b)).append(" ")
        }
        println()
        return result.toString()

    }

    fun getDataBytes(byteArray: ByteArray): ByteArray {
        val startIndex = if (byteArray.size == UNEXPECTED_BYTES_SIZE) {
            UNEXPECTED_BYTES_DATA_INDEX
        } else {
            EXPECTED_BYTES_DATA_INDEX
        }
        return byteArray.copyOfRange(startIndex, byteArray.size)
    }

    fun convertByteArrToLong(data: ByteArray): ULong {
        var value: ULong = 0UL
        for (i in data.indices) {
            // The mask drops sign extension, and byte i lands at bit 8*i, so [0x34, 0x12] gives
            // 0x1234, which is 4660.
            value += ((data[i].toULong() and 0xffUL) shl (8 * i))
        }
        return value
    }

    fun convertByteArrToLong(data: UByteArray): ULong = convertByteArrToLong(data.asByteArray())

    /*Unsigned Byte char*/
    fun getTypeSafeString(array: UByteArray): String {
        val result = StringBuilder()
        for (unsignedByte in array) {
            // Decimal values are joined without separators, so [1, 23] and [12, 3] both give
            // "123".
            result.append(unsignedByte)
        }
        println()
        return result.toString()
    }

    fun hexToBinary(hex: String): String {
        val decimal = Integer.parseInt(hex, 16)
        return Integer.toBinaryString(decimal)
    }

    fun hexToAscii(hexByteArray: ByteArray): String {
        val byteList = hexByteArray.toMutableList()
        val asciiBuilder = StringBuilder()
        byteList.forEach {
            // Each byte maps to the char whose code is 0 to 255.
            asciiBuilder.append(it.toHex().toInt(16).toChar())
        }
        return asciiBuilder.toString()
    }

    fun asciiToHex(asciiString: String): String {
        val chArray = asciiString.toCharArray()
        val hexBuilder = java.lang.StringBuilder()
        for (ch in chArray) {
            // Values are not padded, so a newline gives "A" rather than "0A".
            val hexValue = Integer.toHexString(ch.code)
            hexBuilder.append(hexValue.uppercase(Locale.getDefault()))

        }
        return hexBuilder.toString()
    }

    private const val THREE_CHAR_CONVERTER = "%03X"
    fun getThreeCharHex(value: Int): String {
        // The value is padded to at least three digits, so 26 gives "01A". Longer values are not
        // truncated.
        return String.format(THREE_CHAR_CONVERTER, (value))
    }

    fun hexToDecimal(hex: String): Int {
        return hex.toInt(16)
    }

    fun hexToLong(hex: String): Long {
        return hex.toLong(16)
    }

    fun decimalToHex(decimal: Int): String {
        return Integer.toHexString(decimal)
    }
}
