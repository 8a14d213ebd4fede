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
 * Issue 14, job 3 (and issue 8's phase-2 ECOS screens): VCU replacement of an S1X+ phase 2 scooter from the home tiles:
 * scooter type Phase 2, the odometer note, the ECOS instructions, the ECOS connection over TCP (the stand-in on the
 * screen's fixed port, on its own address), then ReplacementFlowForEcosModeFragment writes the VIN in ECOS mode.
 */
@RunWith(RobolectricTestRunner::class)
class EcosVcuReplacementTest {
    @After
    fun tearDown() = App.close()

    @Test
    fun phase2VcuReplacementConnectsThroughEcosAndWritesTheVin() {
        App.startBackend()
        val vin = Backend.store.vehicles.keys.first { it.startsWith("P53BE") }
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
        App.waitFor("Write VIN passed", 30_000) { steps.getChildAt(0)?.findViewById<android.view.View>(R.id.iv_pass)?.isShown }
        assertEquals(vin, Scooter.state.provisionedVin)
        assertEquals(0x0A, Scooter.state.ecosVariant)  // P53BE: the 3 kWh phase 2 variant
    }
}
