package com.brasanix.mfg.diagnosticapp

import android.view.View
import android.widget.TextView
import com.brasanix.mfg.diagnostic.presentation.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.vehicle.Scooter

/** The Update menu (bottom bar -> Update): the VIN read over UDS, the rows of the user's role. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // every row on one screen
class UpdateMenuTest {
    @After
    fun tearDown() = App.close()

    @Test
    fun anEngineerL1SeesTheVinAndTheRowsOfTheRoleButNotEngineeringMode() {
        App.startBackend()
        val ports = App.startScooter()
        val main = App.launch()
        App.signInToHome(main)
        App.connectToScooter(main, ports)
        main.findViewById<View>(R.id.navigation_update).performClick()
        App.waitFor("the Update menu") { App.destination(main) == "updateFragment" }
        val view = App.currentFragment(main).requireView()
        App.waitFor("the VIN") { view.findViewById<TextView>(R.id.txt_scooter_id).text.toString() == Scooter.state.vin }
        // 22 F1 90 to the VCU
        assertTrue(Scooter.framesReceived.any { (id, d) -> id == Scooter.ecu("VCU").requestId && d.size > 3 && d[1] == 0x22.toByte() && d[2] == 0xF1.toByte() && d[3] == 0x90.toByte() })
        val rows = App.waitFor("the rows") { App.texts(view.findViewById(R.id.rv_update_home_screen)).takeIf { it.isNotEmpty() } }
        assertEquals(listOf("Run Health Check", "Software Update", "Software Update Trigger", "Engineering Mode", "Configure VIN",
            "ESCL Test", "Configure Odometer", "Configure Hyper Charger", "Track Som Details", "Read Vehicle Configs",
            "Read VCU Config Params", "Read MCU Config Params", "Read BMS Config Params"), rows)
        App.clickText(main, "Engineering Mode")
        assertEquals("Only engineers can use this feature.", App.waitFor("the refusal") { App.dialogMessage() })
        assertEquals("updateFragment", App.destination(main))
    }
}
