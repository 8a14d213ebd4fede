package com.brasanix.mfg.diagnostic.presentation.views.fragments.update

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainActivity
import com.brasanix.mfg.diagnosticapp.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import standin.vehicle.Scooter
import stubs.backend.Backend

/**
 * The Update menu's VIN, odometer and hyper-charger sheets, written to the scooter stand-in over UDS
 * (the odometer read back by Read VCU Config Params);
 * The pick-value dialogs return their values to the screen (manual input here; battery type and version
 * configuration in BatteryReplacementTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class VehicleConfigDialogsTest {
    @After
    fun tearDown() = App.close()

    private val vcu get() = Scooter.ecu("VCU")
    private val bms get() = Scooter.ecu("BMS")

    /** Opens the sheet of menu row [row] and waits for the security access it starts (on the BMS). */
    private fun openSheet(main: MainActivity, row: String, button: Int): View {
        ShadowToast.reset()
        App.clickText(main, row)
        val sheet = App.waitFor("the $row sheet") { App.dialogView().findViewById<View>(button)?.takeIf { it.isShown } }.rootView
        App.waitFor("security access") { ShadowToast.getTextOfLatestToast() == "Access to the vehicle control unit is allowed." }
        assertTrue(bms.unlocked)
        return sheet
    }

    private fun answer(expected: String) {
        App.waitFor("\"$expected\"", 30_000) { App.dialogMessage() == expected }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        App.idle()
    }

    @Test
    fun aVinWithAValidCheckDigitIsWrittenProvisionedAndTheScooterRebooted() {
        val main = TerminalAccessTest.connectedUpdateMenu("eng.l1@brasanix.example", "eng-l1-pass", adb = true)
        val sheet = openSheet(main, "Configure VIN", R.id.btn_configure)
        val field = sheet.findViewById<EditText>(R.id.et_request)
        ShadowToast.reset()
        field.setText("P53BRXS1X2TEST002")
        sheet.findViewById<View>(R.id.btn_configure).performClick()
        App.idle()
        assertEquals("Invalid VIN", ShadowToast.getTextOfLatestToast())
        assertTrue(vcu.written.isEmpty())

        field.setText("P53BRXS112TEST002")
        sheet.findViewById<View>(R.id.btn_configure).performClick()
        answer("Please reboot the scooter.")
        assertEquals("P53BRXS112TEST002", String(vcu.dids.getValue(0xF190)))
        App.waitFor("the VIN provisioned") { Scooter.state.provisionedVin == "P53BRXS112TEST002" }
        App.waitFor("the reboot over ADB", 30_000) { Scooter.adb!!.reboots == 1 }
        answer("Setup completed successfully. Please reboot the scooter.")
        App.waitFor("the home tiles") { App.destination(main) == "downloadSoftwareFragment" }
    }

    @Test
    fun resetWritesTheZeroVinRemovesTheManifestAndResetsTheBms() {
        val main = TerminalAccessTest.connectedUpdateMenu("eng.l1@brasanix.example", "eng-l1-pass", adb = true)
        val sheet = openSheet(main, "Configure VIN", R.id.btn_reset)
        sheet.findViewById<View>(R.id.btn_reset).performClick()
        answer("Do you want to reset the VIN?")
        answer("Setup completed successfully.")
        assertEquals("0".repeat(17), String(vcu.dids.getValue(0xF190)))
        App.waitFor("the BMS reset", 30_000) { bms.resets == 1 }
        assertFalse(Scooter.adb!!.files.exists("/data/ola/v-manifest.json"))
        answer("Setup completed successfully. Please reboot the scooter.")
        App.waitFor("the home tiles") { App.destination(main) == "downloadSoftwareFragment" }
    }

    @Test
    fun odometerAndHyperChargerAreWrittenToTheVcu() {
        val main = TerminalAccessTest.connectedUpdateMenu("eng.l1@brasanix.example", "eng-l1-pass")
        val odometer = openSheet(main, "Configure Odometer", R.id.btn_configure)
        odometer.findViewById<EditText>(R.id.et_request).setText("4096")
        odometer.findViewById<View>(R.id.btn_configure).performClick()
        answer("Successfully setup the odometer value")
        // 2E 0103 with the reading's four bytes, least significant first (the lowest one zero).
        assertEquals(listOf<Byte>(0, 0x10, 0, 0), vcu.dids.getValue(0x0103).toList())

        openSheet(main, "Configure Hyper Charger", R.id.btn_enable).findViewById<View>(R.id.btn_enable).performClick()
        answer("Setup completed successfully.")
        assertEquals(listOf<Byte>(1), vcu.dids.getValue(0x0102).toList())
        openSheet(main, "Configure Hyper Charger", R.id.btn_disable).findViewById<View>(R.id.btn_disable).performClick()
        answer("Setup completed successfully.")
        assertEquals(listOf<Byte>(0), vcu.dids.getValue(0x0102).toList())

        // Read VCU Config Params reads the odometer back (22 0103).
        App.clickText(main, "Read VCU Config Params")
        App.waitFor("the odometer read back", 30_000) {
            App.currentFragment(main).view?.findViewById<View>(R.id.vcu_config_params_ll)?.let { App.texts(it).joinToString() }?.takeIf { "Odometer Reading, 4096" in it }
        }
    }

    @Test
    fun theManualInputSheetReturnsATypedVinToProfileSetup() {
        App.startBackend()
        val vin = Backend.store.vehicles.keys.first()
        val ports = App.startScooter(vin)
        vcu.dids[0xF190] = "0".repeat(17).toByteArray() // a VCU with no VIN written: profile set-up asks for it
        val main = App.launch()
        App.signInToHome(main)
        App.connectFromUpgradeMenu(main, ports, "Profile setup", "manualInputFragment")
        val sheet = App.dialogView()
        ShadowToast.reset()
        sheet.findViewById<EditText>(R.id.et_request).setText("P53BRXS1X2TEST002")
        sheet.findViewById<View>(R.id.btn_configure).performClick()
        App.idle()
        assertEquals("Enter correct VIN", ShadowToast.getTextOfLatestToast())
        sheet.findViewById<EditText>(R.id.et_request).setText(vin)
        sheet.findViewById<View>(R.id.btn_configure).performClick()
        // Through the saved-state handle the typed VIN reaches ProfileSetupFragment, which deletes that VIN's profile.
        App.waitFor("the delete for the typed VIN", 30_000) { Backend.requests.firstOrNull { it.method == "DELETE" && vin in it.headers.values } }
        assertEquals("profileSetupFragment", App.destination(main))
    }
}
