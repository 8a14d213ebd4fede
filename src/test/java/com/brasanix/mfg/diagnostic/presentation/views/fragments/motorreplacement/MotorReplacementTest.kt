package com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement

import android.view.View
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
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec

/**
 * Gen1/2 over gRPC and ADB: Parts replacement → Motor / MCU replacement →
 * connect; the VIN/variant check passes, the user picks the Ola motor, the app pushes the mcu_* binary its VIN
 * prefix (P53AF) and software 3.x choose to /data/ola, installs it with uds_client_test_app, and on the reboot prompt
 * asks for the passcode again; reconnected, the flow runs the auto-tune routine and the calibration check to its last
 * reboot prompt and Parts replacement. The scooter's ADB endpoint listens on 5555, the port the app uses.
 */
@RunWith(RobolectricTestRunner::class)
class MotorReplacementTest {
    @After
    fun tearDown() = App.close()

    private fun shownDialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    @Test
    fun olaMotorBinaryIsPushedAndInstalledThenThePasscodeAskedAgain() {
        App.startBackend()
        val ports = App.startScooter(Backend.store.vehicles.keys.first(), adbPort = 5555)
        Scooter.state.swVersion = "3.2.1\nSOM 2.0.7\nMCU 82.01.05"
        val main = App.launch()
        App.signInToHome(main)
        App.connectThroughMenus(main, ports, listOf("Parts replacement", "Motor / MCU replacement", "Motor / MCU replacement"), "motorReplacementFragment")
        // The ADB key pair the backend issued the app for this VIN (filesDir public.key) is the one the scooter accepts.
        val key = java.io.File(main.filesDir, "public.key").readBytes()
        Scooter.adb!!.authorize(KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(key)))

        App.waitFor("the motor types", 20_000) { shownDialog()?.takeIf { "Select motor type" in App.texts(it.window!!.decorView) } }
        App.viewWithText(App.dialogView(), "Ola Motor")!!.performClick()
        App.clickText(App.dialogView(), "OK")

        val bin = "/data/ola/mcu_92_01_28_01.bin"
        App.waitFor("the MCU binary on the scooter", 30_000) { Scooter.adb!!.files.read(bin) }
        val installing = App.waitFor("the install warning", 20_000) { shownDialog()?.takeIf { "Do not switch off the scooter while Mcu_92_01_28_01.bin is installed on the MCU." in App.texts(it.window!!.decorView) } }
        App.clickText(installing.window!!.decorView, "OK")
        App.waitFor("the MCU flashed", 30_000) { Scooter.adb!!.flashed["MCU"] }
        assertEquals(bin, Scooter.adb!!.flashed["MCU"])
        resetAtTheRebootPrompt(main)
        App.waitFor("the passcode screen", 30_000) { App.destination(main).takeIf { it == "scanPasscodeFragment" } }

        // After the reboot: the passcode again, the connection, and the flow resumes at the auto-tune routine.
        Scooter.state.signals["Successful_Calibration_Counter"] = 2.0
        App.scanQr(main, Scooter.state.passcodeQr)
        App.waitFor("the passcode") { App.currentFragment(main).requireView().findViewById<View>(R.id.btn_proceed).isShown }
        App.click(main, R.id.btn_proceed)
        App.waitFor("the connection screen") { App.destination(main) == "vcuConnectionFragment" }
        App.typeAddressAndConnect(main, ports.grpc)
        App.waitFor("the motor flow", 30_000) { App.destination(main) == "motorReplacementFragment" }
        val mcu = Scooter.ecu("MCU")
        App.waitFor("the auto-tune routine (31 01)", 30_000) { Scooter.framesReceived.any { (id, d) -> id == mcu.requestId && d[1] == 0x31.toByte() && d[2] == 0x01.toByte() } }
        Scooter.state.signals["Successful_Calibration_Counter"] = 3.0 // the MCU counts the tuning done
        // The counter is checked 65 s into the tuning; then the calibration check (MCU 82.01.05.00, no tuning failure).
        resetAtTheRebootPrompt(main, 150_000)
        App.waitFor("Parts replacement") { App.destination(main) == "partsReplacementFragment" }
    }

    private fun resetAtTheRebootPrompt(main: android.app.Activity, timeoutMs: Long = 30_000) {
        val reboot = main.getString(R.string.str_type_hard_reset_request)
        val prompt = App.waitFor("the reboot prompt", timeoutMs) { shownDialog()?.takeIf { reboot in App.texts(it.window!!.decorView) } }
        when (prompt) {
            is android.app.AlertDialog -> prompt.getButton(android.content.DialogInterface.BUTTON_POSITIVE)
            is androidx.appcompat.app.AlertDialog -> prompt.getButton(android.content.DialogInterface.BUTTON_POSITIVE)
            else -> error("not an alert: $prompt")
        }.performClick()
        App.idle()
    }
}
