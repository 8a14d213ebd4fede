package com.brasanix.mfg.diagnosticapp

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainActivity
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.TerminalAccessTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.vehicle.Scooter
import stubs.backend.Backend

/** Read Vehicle Configs: VCU, BMS and MCU values read over UDS and shown, then the post-install report; Read MCU Config Params. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ReadVehicleConfigsTest {
    @After
    fun tearDown() = App.close()

    /** Waits for the section's values and its buttons, checks the values, then Proceed. */
    private fun proceedWithSection(main: MainActivity, values: Int, proceed: Int): List<String> {
        val view = App.currentFragment(main).requireView()
        App.waitFor("the section's values", 30_000) { App.texts(view.findViewById<LinearLayout>(values)).isNotEmpty() }
        App.waitFor("the section's buttons", 60_000) { view.findViewById<View>(proceed).isShown }
        val shown = App.texts(view.findViewById<LinearLayout>(values))
        App.click(main, proceed)
        return shown
    }

    @Test
    fun theConfigValuesAreReadFromTheScooterAndTheReportIsSent() {
        App.startBackend()
        val ports = App.startScooter()
        val main = App.launch()
        App.signInToHome(main)
        App.connectToScooter(main, ports)
        main.findViewById<View>(R.id.navigation_update).performClick()
        App.waitFor("the Update menu") { App.destination(main) == "updateFragment" }
        App.waitFor("the rows") { App.viewWithText(App.currentFragment(main).requireView(), "Read Vehicle Configs") }
        App.clickText(main, "Read Vehicle Configs")
        App.waitFor("the config screen") { App.destination(main) == "readVehicleConfigsFragment" }

        val vcu = proceedWithSection(main, R.id.config_checks_ll, R.id.config_checks_proceed)
        val bms = proceedWithSection(main, R.id.bms_config_checks_ll, R.id.bms_config_checks_proceed)
        val mcu = proceedWithSection(main, R.id.mcu_config_checks_ll, R.id.mcu_config_checks_proceed)
        // Decoded from the stand-in ECUs' DIDs: VCU 0100 byte 0 (variant 10), BMS E4BA, MCU B138 (500 x 0.01 s).
        // A section's buttons show once its reads end, so it holds its whole chain (the BMS's last DID, E449).
        assertTrue(vcu.joinToString(), vcu.joinToString().contains("Vehicle Variant, S1X Plus Phase2 3kWh"))
        assertTrue(bms.joinToString(), bms.joinToString().contains("Number Of Parallel Cells In a Pack, 1 P"))
        // E4C0 holds 00 01, low byte first: 256 counts of 0.01 Ah.
        assertTrue(bms.joinToString(), bms.joinToString().contains("Usable Capacity For Each Cell, 2.56 Ah"))
        assertTrue(bms.joinToString(), bms.joinToString().contains("PDU temperature - warning threshold"))
        // (The MCU's values can land under the label of the one before: the screen posts them as they arrive.)
        assertTrue(mcu.joinToString(), mcu.joinToString().contains("Torque Accel/Decel Time, 5.0 s"))
        // The reads reached the scooter's three ECUs.
        listOf("VCU", "BMS", "MCU").forEach { e -> assertTrue(e, Scooter.framesReceived.any { it.first == Scooter.ecu(e).requestId }) }

        val dialog = App.waitFor("the report dialog") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        dialog.findViewById<EditText>(R.id.comments_layout_edit_text).setText("configs as expected")
        dialog.findViewById<View>(R.id.comments_layout_submit).performClick()
        val report = App.waitFor("the report") { Backend.store.postInstallReports().firstOrNull() }
        assertEquals(Scooter.state.vin, report.vin)
        assertTrue(report.body.toString().contains("configs as expected") && report.body.toString().contains("MCU_Config_Check"))
        App.waitFor("back on the Update menu") { App.destination(main) == "updateFragment" }
    }

    @Test
    fun mcuConfigParamsShowTheSpeedAndTorqueTablesTheMcuHolds() {
        val main = TerminalAccessTest.connectedUpdateMenu("eng.l1@brasanix.example", "eng-l1-pass")
        App.clickText(main, "Read MCU Config Params")
        // The stand-in MCU's tables (B131-B135): pairs of 550 (55.0 Hz) and 1430 (143.0 %), 550 and 1150 (115.0 %), low byte first.
        val shown = App.waitFor("the tables", 60_000) {
            App.currentFragment(main).view?.findViewById<View>(R.id.mcu_config_params_ll)?.let { App.texts(it).joinToString() }
                ?.takeIf { "Limp Home Mode Torque Limit 1" in it }
        }
        assertTrue(shown, "Sports Turning speed 4, 55.0 Hz, Sports torque Limit 4, 143.0 %" in shown)
        assertTrue(shown, "Limp Home Mode Torque Limit 1, 115.0 %" in shown)
    }
}
