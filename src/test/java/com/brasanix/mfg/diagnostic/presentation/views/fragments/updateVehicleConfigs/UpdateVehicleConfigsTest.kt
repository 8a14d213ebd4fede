package com.brasanix.mfg.diagnostic.presentation.views.fragments.updateVehicleConfigs

import android.content.DialogInterface
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnosticapp.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import standin.vehicle.Scooter
import stubs.backend.Backend

/**
 * Issue 13, job 2 (gRPC): upgrade menu → Upgrade configuration → connected scooter → the types the backend has
 * config JSONs for (v4/diagnostic/configUpdate) → one chosen → its four JSON files pushed over ADB, ConfigUpdate
 * and provisionConfig on the scooter, the reboot frame, the success prompt.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class UpdateVehicleConfigsTest {
    @After
    fun tearDown() = App.close()

    @Test
    fun theChosenTypesConfigsArePushedAppliedAndTheScooterRebooted() {
        App.startBackend()
        val vin = Backend.store.vehicles.keys.first { it.startsWith("P53BS") } // a Gen3 VIN: the 5.0.0 base configs
        val ports = App.startScooter(vin, adbPort = 5555)
        val main = App.launch()
        App.signInToHome(main)
        listOf("Replacement", "Upgrade configuration").forEach { App.clickText(main, it) }
        App.openConnectionScreen(main, "vcuConnectionFragment")
        App.trustIssuedAdbKey()
        App.typeAddressAndConnect(main, ports.grpc)
        App.waitFor("the config screen", 30_000) { App.destination(main) == "updateVehicleConfigsFragment" }
        App.waitFor("the vehicle types") { App.viewWithText(App.currentFragment(main).requireView(), "S1 Pro Gen3 3kWh") }
        App.clickText(main, "S1 Pro Gen3 3kWh")
        App.click(main, R.id.btn_configure)

        App.waitFor("the success prompt", 60_000) { App.dialogMessage() == "Setup completed successfully. Please reboot the scooter." }
        val names = mapOf("SERVICE" to "service", "ECU" to "ecu", "SOM" to "platform", "APPS" to "application")
        val pushed = Backend.store.configItems.filter { it.vehicleVariant == "24.0" }.associate {
            it.jsonData to Scooter.adb!!.files.read("/data/vendor/ola/config/som_${names[it.configType]}_config.json")?.let { String(it) }
        }
        assertEquals(4, pushed.size)
        pushed.forEach { (json, onScooter) -> assertEquals(json, onScooter) }
        assertEquals("IND", Scooter.state.countryCode)
        assertEquals(listOf("OTA_TRIGGER", "REBOOT"), Scooter.commands.filter { it == "OTA_TRIGGER" || it == "REBOOT" })
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        App.waitFor("the connection screen") { App.destination(main) == "scanPasscodeFragment" }
    }
}
