package com.brasanix.mfg.diagnosticapp

import android.app.AlertDialog
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import standin.vehicle.Scooter
import stubs.backend.Backend

/**
 * The OTA triggers. Each reads the scooter's versions from its CAN version frames, asks the
 * backend for the trigger (trigger/diagnostic/lookupCheck), walks the user through the Yes/No prompts and reports.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class OtaTriggerTest {
    @After
    fun tearDown() = App.close()

    /** The one OTA trigger the backend keeps, after checking the versions the scooter sent on CAN. */
    private fun theTrigger(vin: String) = App.waitFor("the trigger", 30_000) { Backend.store.otaTriggers.singleOrNull() }.also {
        assertEquals("lookupCheck", it.kind)
        assertEquals(vin, it.vin)
        val versions = listOf("base_sw_version", "bcm_version", "ble_version").associateWith { k -> it.request.get(k)?.asString }
        assertEquals(mapOf("base_sw_version" to "S1X_4.2.1", "bcm_version" to "03.02.01", "ble_version" to "2.0.7"), versions)
        assertTrue(it.request.has("bms_version") && it.request.has("mcu_version"))
    }

    /** Waits for the alert [message] and answers with its positive button. */
    private fun answerYes(main: MainActivity, message: Int, timeoutMs: Long = 30_000) {
        val text = main.getString(message)
        App.waitFor("\"$text\"", timeoutMs) { App.dialogMessage() == text }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        App.idle()
    }

    @Test
    fun theGuidedTriggerChecksTheScooterTriggersAndSendsTheNotes() {
        App.startBackend()
        val ports = App.startScooter(adbPort = 5555)
        val main = App.launch()
        App.signInToHome(main)
        App.connectToScooter(main, ports)
        App.trustIssuedAdbKey()
        main.findViewById<View>(R.id.navigation_update).performClick()
        App.waitFor("the Update menu") { App.viewWithText(App.currentFragment(main).requireView(), "Software Update Trigger") }
        App.clickText(main, "Software Update Trigger")
        App.waitFor("the trigger screen") { App.destination(main) == "softwareTriggerFragment" }
        val view = App.currentFragment(main).requireView()
        val steps = view.findViewById<RecyclerView>(R.id.steps_list)

        // The health check over ADB (about 18 s), then the versions and the trigger; each prompt answered Yes.
        for (row in 2..4) {
            val confirm = App.waitFor("prompt ${row + 1}", 40_000) {
                steps.getChildAt(row)?.findViewById<View>(R.id.btn_confirm)?.takeIf { it.isShown }
            }
            confirm.performClick()
            App.idle()
        }
        assertFalse(Scooter.adb!!.files.exists("/data/ola/update.zip"))
        val trigger = theTrigger(Scooter.state.vin)
        view.findViewById<EditText>(R.id.comments_edit_text).setText("Trigger seen on the HMI")
        App.click(main, R.id.end_process)
        App.waitFor("back on the scooter's home", 20_000) { App.destination(main) == "homeFragment" }
        val notes = trigger.notes.joinToString("\n")
        listOf("Completed Run Health Check", "Completed Fetch and send VIN", "OTA trigger process ended", "Comments: Trigger seen on the HMI")
            .forEach { assertTrue(it, notes.contains(it)) }
    }

    @Test
    fun upgradeToMoveOs3ResetsTheBmsTriggersAndReportsEachStep() {
        App.startBackend()
        val ports = App.startScooter()
        val main = App.launch()
        App.signInToHome(main)
        App.startWorkManager()
        App.connectFromUpgradeMenu(main, ports, "Upgrade to MoveOS 3", "otaTriggerMoveOS3Fragment")
        // The health check of a scooter other than "P53BA": a BMS hard reset (11 01), then its passcode again and reconnect.
        answerYes(main, R.string.health_check)
        App.waitFor("the passcode screen", 30_000) { App.destination(main) == "scanPasscodeFragment" }
        assertEquals(1, Scooter.ecu("BMS").resets)
        App.scanQr(main, Scooter.state.passcodeQr)
        App.waitFor("the passcode") { App.currentFragment(main).requireView().findViewById<View>(R.id.btn_proceed).isShown }
        App.click(main, R.id.btn_proceed)
        App.waitFor("the connection screen") { App.destination(main) == "vcuConnectionFragment" }
        App.typeAddressAndConnect(main, ports.grpc)
        App.waitFor("the trigger again", 30_000) { App.destination(main) == "otaTriggerMoveOS3Fragment" }
        answerYes(main, R.string.trigger_received)
        answerYes(main, R.string.download_clicked)
        answerYes(main, R.string.install_clicked)
        theTrigger(Scooter.state.vin)
        App.click(main, R.id.btn_submit)
        App.waitFor("the home tiles", 30_000) { App.destination(main) == "downloadSoftwareFragment" }
        val reports = App.waitFor("the reports", 30_000) { Backend.store.vcuReports().takeIf { it.size == 6 } }
        assertTrue(reports.all { it.vin == Scooter.state.vin })
        val final = reports.single { it.body.toString().contains("Install start check") && it.body.toString().contains("Fetch Vin Som") }
        assertTrue(final.body.toString(), final.body.toString().contains("Not_Failed"))
    }

    @Test
    fun anS1xPlusOverTcpReadsItsVersionsTriggersAndCannotReportWithoutSomIds() {
        App.startBackend()
        // An S1X+ phase 2 scooter ("P53BE"): TCP, on the port its connection screen always uses.
        val vin = stubs.backend.BackendStore.withCheckDigit("P53BEXS1X2TEST003")
        App.startScooter(vin, tcpPort = 50005)
        val main = App.launch()
        App.signInToHome(main)
        App.clickText(main, "Replacement")
        App.clickText(main, "Upgrade to MoveOS 3")
        App.enterVin(main, vin)
        App.waitFor("the hotspot instructions", 20_000) { App.destination(main) == "hotspotInstructionFragment" }
        App.click(main, R.id.btn_proceed)
        App.waitFor("the Wi-Fi details") { App.destination(main) == "sendWifiDetailsOverTcpFragment" }
        App.click(main, R.id.send_wifi_details_skip)
        App.waitFor("the connection screen") { App.destination(main) == "s1xConnectionFragment" }
        App.currentFragment(main).requireView().findViewById<EditText>(R.id.ipAddressEt).setText(App.scooterHost)
        App.click(main, R.id.portManualConnectMenu)
        App.runStartedServices()
        App.waitFor("the S1X+ trigger", 30_000) { App.destination(main) == "otaTriggerForS1XPlusFragment" }

        // Periodic messages on, the versions read, off again, the VIN over UDS; then out of diagnostic mode.
        App.waitFor("the diagnostic-mode prompt", 30_000) { App.dialogMessage()?.startsWith("Please get out the diagnostic Mode") }
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        App.idle()
        assertEquals(listOf("START_PERIODIC_MESSAGE", "STOP_PERIODIC_MESSAGE"), Scooter.commands.filter { it.endsWith("PERIODIC_MESSAGE") }.takeLast(2))
        answerYes(main, R.string.trigger_received)
        answerYes(main, R.string.install_clicked)
        val trigger = App.waitFor("the trigger") { Backend.store.otaTriggers.singleOrNull() }
        assertEquals(vin, trigger.vin)
        assertEquals(mapOf("base_sw_version" to "3.3.0", "bcm_version" to "03.02.01", "ble_version" to "02.00.07", "is_auto_install" to "true"),
            listOf("base_sw_version", "bcm_version", "ble_version", "is_auto_install").associateWith { trigger.request.get(it).asString })
        // The final report needs the SOM and TA100 ids, which only the gRPC link reads: refused, back to the home tiles.
        App.click(main, R.id.btn_submit)
        App.waitFor("the home tiles", 20_000) { App.destination(main) == "downloadSoftwareFragment" }
        assertEquals("Report sent failed", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
        assertTrue(Backend.store.vcuReports().isEmpty())
    }
}
