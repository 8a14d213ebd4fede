package com.brasanix.dataparserengine

import android.app.Application
import com.brasanix.dataparserengine.can.ByteHelper
import com.brasanix.dataparserengine.uds.UdsParserEngine
import com.brasanix.dataparserengine.uds.data.CommandRequest
import com.brasanix.dataparserengine.uds.data.EcuCanId
import com.brasanix.dataparserengine.uds.data.UdsRequestType
import com.brasanix.dataparserengine.uds.listeners.UdsParserListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * UDS over CAN: how requests are framed for an ECU, and how the ECU's reply frames are matched to
 * the pending request and reported to the listener.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UdsParserEngineTest {

    private val events = mutableListOf<String>()

    private val listener = object : UdsParserListener {
        override fun onEnteredExtendedSession() { events += "extended session" }
        override fun onCommandError(byteArray: ByteArray) { events += "error " + ByteHelper.toHexString(byteArray) }
        override fun onReceivedSeed(byteArray: ByteArray, ecuCanId: EcuCanId) {
            events += "seed ${ByteHelper.toHexString(byteArray)} from $ecuCanId"
        }
        override fun onReceiveFirstFrame(udsRequestType: UdsRequestType, byteArray: ByteArray) { events += "first frame" }
        override fun onCompleteReadMultiFrame(
            udsRequestType: UdsRequestType, responseBytes: Int, rawFrames: List<String>, byteArray: ByteArray
        ) {
            events += "read ${String(byteArray.copyOfRange(0, responseBytes - 3))}"
        }
    }

    @After
    fun clear() = UdsParserEngine.clear()

    private fun expect(serviceId: String, type: UdsRequestType, command: String, ecu: EcuCanId = EcuCanId.BMS) {
        UdsParserEngine.setUdsParserListener(listener)
        UdsParserEngine.setCommandRequest(CommandRequest(serviceId, type, command, ecuCanId = ecu))
    }

    private fun reply(ecu: EcuCanId, hex: String) =
        UdsParserEngine.parseResponseString(ecu, ByteHelper.decodeHexString(hex))

    @Test
    fun requestIsTheEcuHeaderThenLengthAndCommandPaddedToEightBytes() {
        assertEquals("0000078E08000000" + "0210030000000000", UdsParserEngine.getExtendedRequestString(EcuCanId.BMS))
        // The key of seed 11 22 33 44 by the 4-byte algorithm: ((b xor 33) + 1) xor 96 per byte.
        assertEquals(
            "0000078608000000" + "062702B58497EE00",
            UdsParserEngine.getKeyRequestString(EcuCanId.VCU, ubyteArrayOf(0xB5u, 0x84u, 0x97u, 0xEEu))
        )
    }

    @Test
    fun positiveReplyOfThePendingEcuIsReportedAndOtherEcusAreIgnored() {
        expect("10", UdsRequestType.SESSION_EXTENDED, "1003")

        reply(EcuCanId.VCU, "0250030000000000")
        reply(EcuCanId.BMS, "0250030000000000")

        assertEquals(listOf("extended session"), events)
    }

    @Test
    fun negativeReplyIsACommandError() {
        expect("10", UdsRequestType.SESSION_EXTENDED, "1003")

        reply(EcuCanId.BMS, "037F102200000000")

        assertEquals(listOf("error 037F102200000000"), events)
    }

    @Test
    fun seedIsTakenFromTheSecurityAccessReply() {
        expect("27", UdsRequestType.SEED, "2701")

        reply(EcuCanId.BMS, "0667011122334400")

        assertEquals(listOf("seed 11223344 from BMS"), events)
    }

    @Test
    fun multiFrameReplyIsReassembledFromFirstAndConsecutiveFrames() {
        expect("22", UdsRequestType.MULTI_FRAME_REQUEST, "22F190", EcuCanId.VCU)
        val vin = "MD1234567890ABCDE".toByteArray()

        // 0x014 = 20 bytes: 62 F1 90 and the 17 VIN characters.
        reply(EcuCanId.VCU, "101462F190" + ByteHelper.toHexString(vin.copyOfRange(0, 3)))
        reply(EcuCanId.VCU, "21" + ByteHelper.toHexString(vin.copyOfRange(3, 10)))
        reply(EcuCanId.VCU, "22" + ByteHelper.toHexString(vin.copyOfRange(10, 17)))

        assertEquals(listOf("first frame", "read MD1234567890ABCDE"), events)
    }
}
