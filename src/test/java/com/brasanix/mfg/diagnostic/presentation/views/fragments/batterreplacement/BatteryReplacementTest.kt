package com.brasanix.mfg.diagnostic.presentation.views.fragments.batterreplacement

import android.view.View
import android.widget.TextView
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainActivity
import com.brasanix.mfg.diagnosticapp.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.vehicle.Scooter
import stubs.backend.Backend

/**
 * Gen1 S1 Pro, gRPC and ADB: Parts replacement → Battery replacement → connect; BMS board and
 * software check, variant check, the swap prompts, the battery info read (UDS 22 F120), then the BMS flash for base
 * software 3.0.0 (bms_65_05_90) or its skip when the BMS already runs it, the SOC reset, config files, configUpdate and
 * provisionConfig, the reboot, the OTA trigger and the manual confirmations.
 */
@RunWith(RobolectricTestRunner::class)
class BatteryReplacementTest {
    @After
    fun tearDown() = App.close()

    private val bms get() = Scooter.ecu("BMS")

    private fun dialogWith(text: String, timeoutMs: Long = 30_000) = App.waitFor("\"$text\"", timeoutMs) {
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && App.texts(it.window!!.decorView).any { t -> text in t } }
    }

    private fun press(text: String, button: String) = App.clickText(dialogWith(text).window!!.decorView, button)

    /**
     * A Gen1 S1 Pro (variant 2) on base software 3.0.0 whose BMS runs [bmsSoftware] (and holds [batteryInfo] in F120
     * if given): through the swap prompts to step 4.
     */
    private fun toBatteryInfo(bmsSoftware: ByteArray, batteryInfo: String? = null): Pair<MainActivity, Scooter.Ports> {
        App.startBackend()
        val ports = App.startScooter(Backend.store.vehicles.keys.first { it.startsWith("P53AF") }, adbPort = 5555)
        batteryInfo?.let { bms.dids[0xF120] = it.toByteArray() }
        Scooter.state.swVersion = "3.0.0\nSOM 2.0.7\nMCU 82.01.05"
        Scooter.state.bmsSoftware = bmsSoftware
        Scooter.state.signals["Vehicle_type"] = 2.0
        // A scooter in service has a country provisioned (configUpdate fails until one is).
        Scooter.state.countryCode = "NEP"
        val main = App.launch()
        App.signInToHome(main)
        App.connectThroughMenus(main, ports, listOf("Parts replacement", "Battery replacement"), "batteryReplacementFragment")
        App.trustIssuedAdbKey()
        press("Please disconnect current battery", "Confirm")
        press("This is a Gen1 S1 Pro vehicle", "Proceed")
        return main to ports
    }

    /** The passcode screen after a reboot prompt: the passcode QR, Proceed, the address, back to the battery flow. */
    private fun passcodeAgain(main: MainActivity, ports: Scooter.Ports) {
        App.waitFor("the passcode screen", 30_000) { App.destination(main) == "scanPasscodeFragment" }
        App.scanQr(main, Scooter.state.passcodeQr)
        App.waitFor("the passcode") { App.currentFragment(main).requireView().findViewById<View>(R.id.btn_proceed).isShown }
        App.click(main, R.id.btn_proceed)
        App.waitFor("the connection screen") { App.destination(main) == "vcuConnectionFragment" }
        App.typeAddressAndConnect(main, ports.grpc)
        App.waitFor("the battery flow", 30_000) { App.destination(main) == "batteryReplacementFragment" }
    }

    @Test
    fun unknownBatteryInfoIsWrittenBmsFlashedConfiguredAndOtaTriggered() {
        val (main, ports) = toBatteryInfo(byteArrayOf(65, 4, 30))
        // F120 holds no known cell type: the user enters the pack's info, the app writes it.
        App.waitFor("the battery info sheet", 20_000) { App.destination(main) == "batteryTypeSelectDialogFragment" }
        val sheet = ShadowDialog.getLatestDialog()
        sheet.findViewById<TextView>(R.id.et_battery_info)!!.text = "B2XKZ240900123" // no such cell type
        sheet.findViewById<View>(R.id.btn_proceed)!!.performClick()
        App.idle()
        assertEquals("Please enter valid Battery Information", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        sheet.findViewById<TextView>(R.id.et_battery_info)!!.text = "02AKA240900123"
        sheet.findViewById<View>(R.id.btn_proceed)!!.performClick()
        App.waitFor("the battery info written", 20_000) { bms.written.firstOrNull { it.first == 0xF120 } }
        assertEquals("0002AKA240900123", String(bms.dids[0xF120]!!).trimEnd('\u0000'))

        val bin = "/data/ola/bms_65_05_90.bin"
        App.waitFor("the BMS binary on the scooter", 30_000) { Scooter.adb!!.files.read(bin) }
        press("is installed on the BMS", "OK")
        App.waitFor("the BMS flashed", 30_000) { Scooter.adb!!.flashed["BMS"] }
        assertEquals(bin, Scooter.adb!!.flashed["BMS"])
        passcodeAgain(main, ports)

        App.waitFor("the SOC reset", 30_000) { bms.written.firstOrNull { it.first == 0xE4BD } }
        App.waitFor("the configuration versions", 30_000) { App.destination(main) == "versionConfigurationDialogFragment" }
        val versions = App.dialogView()
        val list = App.find<androidx.recyclerview.widget.RecyclerView>(versions)!!
        App.waitFor("a version row") { list.getChildAt(0) }.performClick()
        App.idle()
        versions.findViewById<View>(R.id.btn_configure).performClick()
        App.waitFor("the config files on the scooter", 30_000) { Scooter.adb!!.files.read("/data/ola/config/som_ecu_config.json") }
        press(main.getString(R.string.str_type_hard_reset_request), main.getString(R.string.str_reset))
        passcodeAgain(main, ports)
        assertTrue("REBOOT" in Scooter.commands)
        // provisionConfig with the country the VIN names (its sixth character, not 'E': India).
        assertEquals("IND", Scooter.state.countryCode)

        press(main.getString(R.string.trigger_received), main.getString(R.string.yes))
        press(main.getString(R.string.download_clicked), main.getString(R.string.yes))
        press(main.getString(R.string.install_clicked), main.getString(R.string.yes))
        press(main.getString(R.string.software_update_completed), main.getString(R.string.exit_flow))
        App.waitFor("Parts replacement") { App.destination(main) == "partsReplacementFragment" }
    }

    @Test
    fun knownBatteryOnTheLatestBmsSkipsTheFlashToTheSocReset() {
        // A pack whose F120 names LG cells, a BMS already on 65.05.90.
        toBatteryInfo(byteArrayOf(65, 5, 90), "0002AKA240900123")
        press("Scooter is already is in latest bms", "Skip")
        App.waitFor("the SOC reset", 30_000) { bms.written.firstOrNull { it.first == 0xE4BD } }
        assertTrue(bms.written.none { it.first == 0xF120 })
        assertNull(Scooter.adb!!.files.read("/data/ola/bms_65_05_90.bin"))
    }
}
