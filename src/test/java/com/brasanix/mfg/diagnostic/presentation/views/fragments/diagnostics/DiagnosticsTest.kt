package com.brasanix.mfg.diagnostic.presentation.views.fragments.diagnostics

import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brasanix.mfg.diagnostic.data.vehicle.repository.reports.AllReportsDao
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnosticapp.App
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import standin.vehicle.Scooter

/** Diagnostics → VCU: DTCs read over UDS (19 02 09), faults shown by name, Clear (14 FF FF FF), Room log. */
@RunWith(RobolectricTestRunner::class)
class DiagnosticsTest {
    @After
    fun tearDown() = App.close()

    @Test
    fun theVcuFaultsAreReadShownAndCleared() {
        App.startBackend()
        val ports = App.startScooter()
        val main = App.launch()
        App.signInToHome(main)
        App.connectToScooter(main, ports)
        App.find<BottomNavigationView>(main.window.decorView)!!.selectedItemId = R.id.navigation_diagnostics
        App.waitFor("the ECU list") { App.destination(main) == "diagnosticsEcusFragment" && "VCU" in App.texts(App.currentFragment(main).requireView()) }
        App.clickText(main, "VCU")
        fun row(name: String): List<String>? = App.waitFor("the fault list") { App.destination(main) == "diagnosticsFragment" }.let {
            val list = App.currentFragment(main).requireView().findViewById<RecyclerView>(R.id.rv_faults)
            (0 until list.childCount).map { App.texts(list.getChildAt(it)) }.firstOrNull { name in it }
        }
        // The scooter holds U0100 (C1 00 00) active on the VCU; its fault flag is named in vcu_faults_dbc.
        App.waitFor("the active fault") { row("VCU_MCU_Communication_Lost")?.contains("Active") }
        assertEquals(listOf("U0100", "VCU_MCU_Communication_Lost", "Active", "1"), row("VCU_MCU_Communication_Lost"))
        fun sent(vararg bytes: Int) = Scooter.framesReceived.any { (id, data) -> id == 0x786 && data.take(bytes.size) == bytes.map { it.toByte() } }
        assertTrue("19 02 09 sent, then flow control for the rest", sent(0x03, 0x19, 0x02, 0x09) && sent(0x30))
        val log = KoinJavaComponent.get<AllReportsDao>(AllReportsDao::class.java)
        App.waitFor("the read logged") { log.getUdsRequestList().any { it.udsAction == "VCU Dtc Read" && it.udsCommand == "190209" && it.vinNo == Scooter.state.vin } }

        App.clickText(main, "Clear faults")
        val done = App.waitFor("the cleared message") { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
        assertTrue(sent(0x04, 0x14, 0xFF, 0xFF, 0xFF))
        assertTrue(Scooter.ecu("VCU").dtcs.isEmpty())
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Reloaded: the scooter's fault flags are all clear (the list empties, or lists them inactive).
        App.waitFor("no active fault") { row("Active") == null }
        App.waitFor("the clear logged") { log.getUdsRequestList().any { it.udsAction == "VCU Dtc Clear" && it.udsCommand == "14FFFFFF" } }
    }
}
