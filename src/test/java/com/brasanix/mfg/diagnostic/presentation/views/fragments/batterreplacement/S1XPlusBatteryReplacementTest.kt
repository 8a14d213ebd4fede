package com.brasanix.mfg.diagnostic.presentation.views.fragments.batterreplacement

import android.widget.EditText
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnosticapp.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.vehicle.Scooter
import stubs.backend.Backend
import stubs.backend.BackendStore

/**
 * S1X+ over TCP: Parts replacement → Battery replacement → a P53BE VIN → hotspot instructions →
 * Wi-Fi details skipped → S1XConnectionFragment over TCP → BatteryReplacementForS1XPlusFragment: the versions from
 * the CAN version frames (BMS 66.x, variant 10), the swap prompts, the battery info read over TCP (UDS 22 F120, LG
 * cells), then out of diagnostic mode, the OTA trigger with the BMS version ending in the cell type, and Install.
 */
@RunWith(RobolectricTestRunner::class)
class S1XPlusBatteryReplacementTest {
    @After
    fun tearDown() = App.close()

    private fun press(text: String, button: String) = App.clickText(try { App.waitFor("\"$text\"", 40_000) {
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && App.texts(it.window!!.decorView).any { t -> text in t } }
    } } catch (e: IllegalStateException) { throw IllegalStateException("${e.message}; dialog: ${App.dialogMessage()}", e) }.window!!.decorView, button)

    @Test
    fun s1xPlusBatteryInfoReadOverTcpThenTheOtaTrigger() {
        App.startBackend()
        val vin = BackendStore.withCheckDigit("P53BEXS1X2TEST005")
        App.startScooter(vin, tcpPort = 50005)
        Scooter.state.bmsSoftware = byteArrayOf(66, 1, 21)
        Scooter.state.signals["Vehicle_type"] = 10.0
        Scooter.ecu("BMS").dids[0xF120] = "0002AKA240900123".toByteArray()
        val main = App.launch()
        App.signInToHome(main)
        listOf("Parts replacement", "Battery replacement").forEach { App.clickText(main, it) }
        App.enterVin(main, vin)
        App.waitFor("the hotspot instructions", 20_000) { App.destination(main) == "hotspotInstructionFragment" }
        App.click(main, R.id.btn_proceed)
        App.waitFor("the Wi-Fi details") { App.destination(main) == "sendWifiDetailsOverTcpFragment" }
        App.click(main, R.id.send_wifi_details_skip)
        App.waitFor("the connection screen") { App.destination(main) == "s1xConnectionFragment" }
        App.currentFragment(main).requireView().findViewById<EditText>(R.id.ipAddressEt).setText(App.scooterHost)
        App.click(main, R.id.portManualConnectMenu)
        App.runStartedServices()
        App.waitFor("the S1X+ battery flow", 30_000) { App.destination(main) == "batteryReplacementForS1XPlusFragment" }

        press("Please disconnect current battery", "Confirm")
        press("This is a S1X Plus vehicle", "Proceed")
        press("Please get out the diagnostic Mode", main.getString(R.string.yes))
        // Periodic messages on for the version frames, then off; the F120 read over TCP.
        assertEquals(listOf("START_PERIODIC_MESSAGE", "STOP_PERIODIC_MESSAGE"), Scooter.commands.filter { it.endsWith("PERIODIC_MESSAGE") }.takeLast(2))
        assertTrue("the F120 read over TCP", Scooter.framesReceived.any { (_, d) -> d.toList().windowed(3).any { it == listOf<Byte>(0x22, 0xF1.toByte(), 0x20) } })
        press(main.getString(R.string.trigger_received), main.getString(R.string.yes))
        val trigger = App.waitFor("the trigger") { Backend.store.otaTriggers.singleOrNull() }
        assertEquals(vin, trigger.vin)
        assertEquals("66.01.2L", trigger.request.get("bms_version").asString)
        press(main.getString(R.string.install_clicked), main.getString(R.string.yes))
        App.waitFor("Parts replacement") { App.destination(main) == "partsReplacementFragment" }
    }
}
