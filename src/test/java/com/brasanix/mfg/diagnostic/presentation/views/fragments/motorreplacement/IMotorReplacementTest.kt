package com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement

import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainActivity
import com.brasanix.mfg.diagnosticapp.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.vehicle.Ecu
import standin.vehicle.Scooter
import stubs.backend.Backend

/**
 * Gen3 over gRPC and ADB: a P53BS VIN makes the motor menu lead to IMotorReplacementFragment; the
 * Id/Iq table has no error and the motor is calibrated (steps 0-3 skipped), the variant and battery type are written
 * to the MCU after security access (2E B179), then with no IMCU fault active the mcu_52_02_122_01 binary is pushed to
 * /data/vendor/ola and installed (ECU_IMCU) and the reboot prompt leads to Parts replacement; an active IMCU fault ends
 * the flow.
 */
@RunWith(RobolectricTestRunner::class)
class IMotorReplacementTest {
    @After
    fun tearDown() = App.close()

    private val mcu get() = Scooter.ecu("MCU")

    private fun dialogWith(text: String, timeoutMs: Long = 30_000) = App.waitFor("\"$text\"", timeoutMs) {
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && App.texts(it.window!!.decorView).any { t -> text in t } }
    }

    /** A calibrated Gen3 S1 Pro+ on base software 5.0.0 (with [dtcs] held by its MCU): the flow up to the variant written. */
    private fun toVariantWritten(vararg dtcs: Ecu.Dtc): MainActivity {
        App.startBackend()
        val ports = App.startScooter(Backend.store.vehicles.keys.first { it.startsWith("P53BS") }, adbPort = 5555)
        Scooter.state.swVersion = "5.0.0\nSOM 2.0.7\nMCU 82.01.05"
        Scooter.state.signals["Calibration_result"] = 1.0
        mcu.dtcs.addAll(dtcs)
        val main = App.launch()
        App.signInToHome(main)
        App.connectThroughMenus(main, ports, listOf("Parts replacement", "Motor / MCU replacement", "Motor / MCU replacement"), "motorReplacementFragmentGen3")
        App.trustIssuedAdbKey()
        // The app's variant for P53BS (3) and its battery, 4.0 kWh ×10.
        val written = App.waitFor("the variant written", 30_000) { mcu.written.firstOrNull { it.first == 0xB179 } }
        assertEquals(listOf<Byte>(3, 40), written.second.toList())
        return main
    }

    @Test
    fun variantWrittenMcuFlashedThenTheRebootPrompt() {
        val main = toVariantWritten()
        App.clickText(dialogWith("is installed on the MCU").window!!.decorView, main.getString(R.string.ok))
        val bin = "/data/vendor/ola/mcu_52_02_122_01.bin"
        App.waitFor("the MCU binary on the scooter", 90_000) { Scooter.adb!!.files.read(bin) }
        App.waitFor("the MCU flashed", 30_000) { Scooter.adb!!.flashed["ECU_IMCU"] }
        assertEquals(bin, Scooter.adb!!.flashed["ECU_IMCU"])
        App.clickText(dialogWith(main.getString(R.string.str_type_hard_reset_request)).window!!.decorView, main.getString(R.string.str_reset))
        // The BMS hard reset starts on Reset, but the app leaves for Parts replacement at once (its view model goes).
        App.waitFor("Parts replacement") { App.destination(main) == "partsReplacementFragment" }
    }

    @Test
    fun anActiveImcuFaultEndsTheFlowBeforeTheFlash() {
        // P0A40 (IMCU phase loss) active on the MCU: its fault flag is set on the bus.
        val main = toVariantWritten(Ecu.Dtc(byteArrayOf(0x0A, 0x40, 0x00), 0x09))
        App.clickText(dialogWith("MCU Fault Detected").window!!.decorView, main.getString(R.string.exit_flow))
        App.waitFor("Parts replacement") { App.destination(main) == "partsReplacementFragment" }
        assertNull(Scooter.adb!!.flashed["ECU_IMCU"])
    }
}
