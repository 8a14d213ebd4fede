package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacement

import android.content.DialogInterface
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnosticapp.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import standin.vehicle.Scooter
import stubs.backend.Backend

/**
 * The phase-2 ECOS screens: VCU replacement of an S1X+ phase 2 scooter from the home tiles:
 * scooter type Phase 2, the odometer note, the ECOS instructions, the ECOS connection over TCP (the stand-in on the
 * screen's fixed port, on its own address), then ReplacementFlowForEcosModeFragment's six rows: the VIN in ECOS mode,
 * the odometer, the reboot, the profile pushed, customer mode and the OTA trigger.
 */
@RunWith(RobolectricTestRunner::class)
class EcosVcuReplacementTest {
    @After
    fun tearDown() = App.close()

    @Test
    fun phase2VcuReplacementConnectsThroughEcosAndWritesTheVin() {
        App.startBackend()
        val vin = Backend.store.vehicles.keys.first { it.startsWith("P53BE") }
        Backend.store.vehicles[vin]!!.ownerTenantUuid = "owner-of-$vin" // a sold scooter: its owner's profile is pushed
        App.startScooter(vin) { Scooter.start(vin, tcpPort = 50005) }
        val main = App.launch()
        App.signInToHome(main)
        listOf("Parts replacement", "VCU replacement").forEach { App.clickText(main, it) }
        App.enterVin(main, vin)
        App.waitFor("the scooter selection") { App.destination(main) == "s1XScooterSelectionFragment" }
        App.click(main, R.id.phase2_rb)
        App.click(main, R.id.btn_ok)
        assertEquals("Please note down the odometer value, disconnect the old VCU and connect the new VCU", App.dialogMessage())
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        App.waitFor("the ECOS instructions") { App.destination(main) == "phase2EcosInstructionFragment" }
        App.click(main, R.id.btn_proceed)
        App.waitFor("the ECOS connection screen") { App.destination(main) == "phase2EcosConnectionFragment" }
        App.find<EditText>(App.currentFragment(main).requireView().findViewById(R.id.ipAddressLayout)!!)!!.setText(App.scooterHost)
        App.click(main, R.id.portManualConnectMenu)
        App.waitFor("the ECOS replacement flow", 30_000) { App.runStartedServices(); App.destination(main) == "phase2EcosVcuConnectionFragment" }

        val steps = App.find<RecyclerView>(App.currentFragment(main).requireView())!!
        fun passed(row: Int, what: String) = App.waitFor("$what passed", 60_000) {
            steps.scrollToPosition(row) // the list lays out only the rows that fit
            steps.findViewHolderForAdapterPosition(row)?.itemView?.findViewById<android.view.View>(R.id.iv_pass)?.isShown
        }
        passed(0, "Write VIN")
        assertEquals(vin, Scooter.state.provisionedVin)
        assertEquals(0x0A, Scooter.state.ecosVariant)  // P53BE: the 3 kWh phase 2 variant
        // Write Odo: the reading the flow holds (none read here: 0) to DID 0103 after security access.
        passed(1, "Write Odo")
        assertEquals(listOf<Byte>(0, 0, 0, 0), Scooter.ecu("VCU").written.last { it.first == 0x0103 }.second.toList())
        // Reboot: the reset frame (7C1) sent five times, then the prompt.
        answer("Reboot success. Please wait for passcode screen to come up and then click on Proceed")
        passed(2, "Reboot")
        assertEquals(5, Scooter.framesReceived.count { it.first == 0x7C1 })
        // Push Profile: the cloud creates the scooter's profile.
        passed(3, "Push Profile")
        assertEquals("PROFILE_CREATED", Backend.store.vehicles[vin]!!.profileStatus)
        answer("Please put the scooter in Park mode and long press the mode + reverse button for 10s to set to customer mode. To verify if scooter has entered customer mode, long press volume up button - the scooter should not go into ECOS mode")
        passed(4, "Customer Mode")
        // OTA Trigger: sent to the backend with the versions the scooter reported.
        answer("OTA trigger done. Please ensure scooter is placed in an area with good network to receive the trigger - software package will automatically get downloaded and installed on the scooter")
        assertEquals(vin, Backend.store.otaTriggers.single().vin)
        App.waitFor("the home tiles", 30_000) { App.destination(main) == "downloadSoftwareFragment" }
    }

    private fun answer(message: String) {
        App.waitFor("\"$message\"", 60_000) { App.dialogMessage() == message }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        App.idle()
    }
}
