package com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement

import android.widget.EditText
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnosticapp.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.vehicle.Scooter
import stubs.backend.Backend
import stubs.backend.BackendStore

/**
 * S1X+ over TCP: Parts replacement → Motor / MCU replacement → a P53BF VIN → hotspot instructions →
 * Wi-Fi details skipped → S1XConnectionFragment over TCP → MotorReplacementS1XPlusFragment: the versions from the CAN
 * version frames, the MCU software checked against the VIN (72.x for P53BF), the motor type picked (Hub), out of
 * diagnostic mode, the OTA trigger with the MCU version the hub motor keeps, and the exit prompt.
 */
@RunWith(RobolectricTestRunner::class)
class S1XPlusMotorReplacementTest {
    @After
    fun tearDown() = App.close()

    private fun press(text: String, button: String) = App.clickText(try { App.waitFor("\"$text\"", 40_000) {
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && App.texts(it.window!!.decorView).any { t -> text in t } }
    } } catch (e: IllegalStateException) { throw IllegalStateException("${e.message}; dialog: ${App.dialogMessage()}", e) }.window!!.decorView, button)

    @Test
    fun s1xPlusMcuCheckedOverTcpThenTheOtaTrigger() {
        App.startBackend()
        val vin = BackendStore.withCheckDigit("P53BFXS1X2TEST006")
        App.startScooter(vin, tcpPort = 50005)
        Scooter.state.mcuSoftware = byteArrayOf(72, 1, 5, 2)
        val main = App.launch()
        App.signInToHome(main)
        listOf("Parts replacement", "Motor / MCU replacement", "Motor / MCU replacement").forEach { App.clickText(main, it) }
        App.enterVin(main, vin)
        App.waitFor("the hotspot instructions", 20_000) { App.destination(main) == "hotspotInstructionFragment" }
        App.click(main, R.id.btn_proceed)
        App.waitFor("the Wi-Fi details") { App.destination(main) == "sendWifiDetailsOverTcpFragment" }
        App.click(main, R.id.send_wifi_details_skip)
        App.waitFor("the connection screen") { App.destination(main) == "s1xConnectionFragment" }
        App.currentFragment(main).requireView().findViewById<EditText>(R.id.ipAddressEt).setText(App.scooterHost)
        App.click(main, R.id.portManualConnectMenu)
        App.runStartedServices()
        App.waitFor("the S1X+ motor flow", 30_000) { App.destination(main) == "motorReplacementS1XPlusFragment" }

        App.waitFor("the motor type sheet", 40_000) { App.destination(main) == "motorTypeSelectDialogFragment" }
        // Periodic messages on for the version frames, then off before the MCU check.
        assertEquals(listOf("START_PERIODIC_MESSAGE", "STOP_PERIODIC_MESSAGE"), Scooter.commands.filter { it.endsWith("PERIODIC_MESSAGE") }.takeLast(2))
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<android.view.View>(R.id.hub_rb)!!.performClick()
        sheet.findViewById<android.view.View>(R.id.btn_ok)!!.performClick()
        App.idle()
        press("Please get out the diagnostic Mode", main.getString(R.string.yes))
        val trigger = App.waitFor("the trigger", 30_000) { Backend.store.otaTriggers.singleOrNull() }
        assertEquals(vin, trigger.vin)
        // The reported version ends in the hub motor's part (02), so it is sent as reported.
        assertEquals("72.01.05.02", trigger.request.get("mcu_version").asString)
        press("OTA was successfully triggered", main.getString(R.string.exit_flow))
        App.waitFor("Parts replacement") { App.destination(main) == "partsReplacementFragment" }
    }
}
