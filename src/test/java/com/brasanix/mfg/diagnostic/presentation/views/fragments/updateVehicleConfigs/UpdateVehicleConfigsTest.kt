package com.brasanix.mfg.diagnostic.presentation.views.fragments.updateVehicleConfigs

import android.content.DialogInterface
import android.widget.EditText
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnosticapp.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import standin.vehicle.Scooter
import stubs.backend.Backend

/**
 * Over gRPC: upgrade menu → Upgrade configuration → connected scooter → the types the backend has
 * config JSONs for (v4/diagnostic/configUpdate) → one chosen → its four JSON files pushed over ADB, ConfigUpdate
 * and provisionConfig on the scooter, the reboot frame, the success prompt; S1X+ over TCP: the version DID 0100 written
 * and the reset prompt.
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

    @Test
    fun s1xOverTcpWritesTheVersionDidAndAsksForTheReset() {
        App.startBackend()
        val vin = Backend.store.vehicles.keys.first { it.startsWith("P53BE") } // S1X+ phase 2: TCP
        App.startScooter(vin, tcpPort = 50005) // S1XConnectionFragment connects to port 50005
        val main = App.launch()
        App.signInToHome(main)
        listOf("Replacement", "Upgrade configuration").forEach { App.clickText(main, it) }
        App.enterVin(main, vin)
        App.waitFor("the hotspot instructions") { App.destination(main) == "hotspotInstructionFragment" }
        App.click(main, R.id.btn_proceed)
        App.waitFor("the Wi-Fi details") { App.destination(main) == "sendWifiDetailsOverTcpFragment" }
        App.click(main, R.id.send_wifi_details_skip)
        App.waitFor("the S1X connection") { App.destination(main) == "s1xConnectionFragment" }
        App.currentFragment(main).requireView().findViewById<EditText>(R.id.ipAddressEt).setText(App.scooterHost)
        App.click(main, R.id.portManualConnectMenu)
        App.runStartedServices()
        App.waitFor("the S1X config screen", 30_000) { App.destination(main) == "updateVehicleConfigsForS1XFragment" }
        App.waitFor("security access", 30_000) { ShadowToast.getTextOfLatestToast() == "Access to the vehicle control unit is allowed." }
        App.click(main, R.id.btn_session_type)
        App.click(main, R.id.btn_configure)

        App.waitFor("the reset prompt", 30_000) { App.dialogMessage() == main.getString(R.string.str_type_hard_reset_request) }
        // The S1X+ 3 kWh version bytes written to DID 0100 (multi-frame 2E), which the VCU now holds.
        val (_, version) = Scooter.ecu("VCU").written.last { it.first == 0x0100 }
        assertEquals(version.toList(), Scooter.ecu("VCU").dids.getValue(0x0100).toList())
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        App.waitFor("the success prompt", 30_000) { App.dialogMessage() == "Setup completed successfully. Please reboot the scooter." }
    }
}
