package com.brasanix.dataparserengine

import com.brasanix.dataparserengine.can.ByteHelper
import com.brasanix.dataparserengine.can.ParserEngine
import com.brasanix.dataparserengine.can.data.CanSignalSnapshot
import com.brasanix.dataparserengine.can.domain.DBCEntity
import com.brasanix.dataparserengine.can.helpers.ConfigConstructor
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * Live-signal decoding: a dbcc-style JSON DBC is read with Gson into the engine's message map, and
 * each CAN frame's 8 data bytes decode, little-endian, into the named signals' physical values.
 */
class CanSignalDecodingTest {

    private val dbcJson = """
        {"description":"t","compiler":"dbcc","site":"","messages":[
         {"name":"MCU_1","id":291,"dlc":8,"signals":[
          {"name":"Motor_RPM","startbit":0,"bitlength":16,"endianess":"intel","scaling":1,"offset":0,
           "minimum":0,"maximum":65535,"signed":false,"floating":0,"units":"rpm"},
          {"name":"Motor_Temp","startbit":16,"bitlength":8,"endianess":"intel","scaling":0.5,"offset":-40,
           "minimum":-40,"maximum":87.5,"signed":false,"floating":0,"units":"degC"}]}]}
    """.trimIndent()

    private val engine = ParserEngine(ConfigConstructor()).apply {
        initEngine(Gson().fromJson(dbcJson, DBCEntity::class.java))
    }

    @After
    fun clear() = CanSignalSnapshot.clear()

    @Test
    fun frameDecodesIntoScaledSignalValues() {
        // The TCP chunk as it arrives: 2 skipped bytes, CAN id 0x123 (291), 4 length bytes, 8 data bytes.
        val chunk = ByteHelper.decodeHexString("0000" + "00000123" + "08000000" + "1027510000000000")
        val canId = ByteHelper.getCanId(chunk)

        engine.parseSignal(canId, ByteHelper.getDataBytes(chunk))

        assertEquals(291, canId)
        assertEquals(10000.0, CanSignalSnapshot.sharedVarMap["Motor_RPM"]!!, 0.0)
        // 0x51 = 81 raw: 81 * 0.5 - 40 = 0.5
        assertEquals(0.5, CanSignalSnapshot.sharedVarMap["Motor_Temp"]!!, 0.0)
    }

    @Test
    fun frameOfAnUnknownIdDecodesNothing() {
        engine.parseSignal(0x124, ByteHelper.decodeHexString("1027510000000000"))

        assertNull(CanSignalSnapshot.sharedVarMap["Motor_RPM"])
    }
}
