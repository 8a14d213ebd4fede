package com.brasanix.mfg.diagnosticapp

import android.app.AlertDialog
import android.view.View
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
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
import org.robolectric.shadows.ShadowStatFs
import standin.vehicle.Scooter
import stubs.backend.Backend

/**
 * Flash ECU software over ADB (Update menu -> Software Update): blocked while the battery is low or
 * the scooter is not parked (CAN Overall_SOC, Discharge_Mode), then the BCM file downloaded from the backend is pushed with openssl and its signature, checked, decrypted and
 * flashed on the scooter; the result is shown and reported to the backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class SoftwareFlashTest {
    @After
    fun tearDown() = App.close()

    /** On the home tiles: release [release] downloaded and verified, then back home. */
    private fun download(main: MainActivity, release: String) {
        val spinner = App.waitFor("the release list") {
            App.currentFragment(main).requireView().findViewById<Spinner>(R.id.spinner_software_version).takeIf { it.adapter?.count == 3 && it.width > 0 }
        }
        spinner.setSelection((0 until spinner.adapter.count).first { spinner.adapter.getItem(it) == release }, false)
        App.idle()
        ShadowStatFs.registerStats(main.cacheDir, 100_000, 100_000, 100_000)
        App.click(main, R.id.btn_download_software)
        App.waitFor("the download screen", 30_000) { App.destination(main) == "softwareDownloadingFragment" }
        App.waitFor("every file verified", 30_000) { App.currentFragment(main).requireView().findViewById<View>(R.id.back_btn).isShown }
        App.click(main, R.id.back_btn)
        App.waitFor("the home tiles") { App.destination(main) == "downloadSoftwareFragment" }
    }

    @Test
    fun theFlashWaitsForChargeAndParkModeThenTheBcmFileIsVerifiedDecryptedAndFlashed() {
        App.startBackend()
        val ports = App.startScooter(adbPort = 5555)
        Scooter.state.signals["Overall_SOC"] = 25.0
        Scooter.state.signals["Discharge_Mode"] = 1.0
        val main = App.launch()
        App.signInToHome(main)
        download(main, "3.1.0")
        App.connectToScooter(main, ports)
        App.trustIssuedAdbKey()
        App.startWorkManager()
        main.findViewById<View>(R.id.navigation_update).performClick()
        App.waitFor("the Update menu") { App.viewWithText(App.currentFragment(main).requireView(), "Software Update") }
        App.clickText(main, "Software Update")
        App.waitFor("the software update screen") { App.destination(main) == "softwareUpdateFragment" }
        val view = App.currentFragment(main).requireView()

        // SOC 25 (<= 30) and not in park mode, then charged, then parked: the update is refused until both hold.
        fun refusal() = App.waitFor("the refusal", 20_000) { view.findViewById<TextView>(R.id.tv_scooter_error).takeIf { it.isShown }?.text?.toString() }
        assertEquals("Battery charge is too low and the scooter is not in park mode.", refusal())
        assertFalse(view.findViewById<View>(R.id.btn_choose_file).isShown)
        Scooter.state.signals["Overall_SOC"] = 80.0
        App.waitFor("the park-mode refusal", 20_000) { refusal() == "The scooter must be in park mode for the update." }
        assertFalse(view.findViewById<View>(R.id.btn_choose_file).isShown)
        Scooter.state.signals["Discharge_Mode"] = 0.0
        App.waitFor("the update allowed", 20_000) { view.findViewById<View>(R.id.btn_choose_file).isShown }
        assertFalse(view.findViewById<View>(R.id.tv_scooter_error).isShown)

        App.viewWithText(view, "BCM")!!.performClick()
        App.idle()
        assertTrue(App.find<RadioButton>(view.findViewById(R.id.radioGroup))!!.isChecked)
        App.click(main, R.id.btn_choose_file)
        // The scooter's BCM (03.02.01, from its CAN version frame) differs from the downloaded 3.1.0: install it?
        val file = "BCM_3.1.0-bcm-p.bin"
        assertEquals("Do you want to install $file?", App.waitFor("the confirmation") { App.dialogMessage() })
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        val done = App.waitFor("the flash result", 150_000) { App.dialogMessage()?.takeIf { it.contains("installation") } }
        assertEquals("Bcm installation completed.", done)
        val adbd = Scooter.adb!!
        assertEquals("/data/ola/cached_files/BCM_3.1.0-bcm-p", adbd.flashed["BCM"])
        listOf("openssl", file, "$file.sig").forEach { assertTrue(it, adbd.files.isFile("/data/ola/cached_files/$it")) }
        // Decrypted on the scooter with the OTA key: the firmware as built.
        assertTrue(String(adbd.files.read("/data/ola/cached_files/BCM_3.1.0-bcm-p")!!.copyOf(30)).startsWith("BRASANIX-FW 3.1.0-bcm-p"))
        val report = App.waitFor("the update report", 30_000) { Backend.store.reports().firstOrNull { it.body.toString().contains(file) } }
        assertEquals(Scooter.state.vin, report.vin)
    }
}
