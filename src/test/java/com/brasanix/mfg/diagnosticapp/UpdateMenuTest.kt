package com.brasanix.mfg.diagnosticapp

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brasanix.mfg.diagnostic.presentation.R
import com.moe.pushlibrary.MoEHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.vehicle.Scooter

/** The Update menu (bottom bar -> Update): the VIN read over UDS, the vehicle type, the rows of the user's role. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // every row on one screen
class UpdateMenuTest {
    @After
    fun tearDown() = App.close()

    @Test
    fun anEngineerL1SeesTheVinAndTheRowsOfTheRoleButNotEngineeringMode() {
        App.startBackend()
        val ports = App.startScooter()
        Scooter.state.signals["Vehicle_type"] = 21.0
        val main = App.launch()
        App.signInToHome(main)
        App.connectToScooter(main, ports)
        App.waitFor("the vehicle type on Home") { App.currentFragment(main).requireView().findViewById<TextView>(R.id.txt_scooter_version).text.isNotBlank() }
        val events = MoEHelper.getInstance(main).trackedEvents
        val before = events.size
        main.findViewById<View>(R.id.navigation_update).performClick()
        App.waitFor("the Update menu") { App.destination(main) == "updateFragment" }
        val view = App.currentFragment(main).requireView()
        App.waitFor("the VIN") { view.findViewById<TextView>(R.id.txt_scooter_id).text.toString() == Scooter.state.vin }
        assertEquals("S1X Gen3 3kWh", App.waitFor("the vehicle type") { view.findViewById<TextView>(R.id.version).text.toString().ifBlank { null } })
        // The page view sent to analytics carries the variant Home named and the scooter's software version.
        val pageView = App.waitFor("the page view") { events.toList().drop(before).lastOrNull { it.first == "dapp_connect_to scooter_page_view" } }.second
        assertEquals("S1X Gen3 3kWh", pageView["vehicle_variant"])
        assertEquals(Scooter.state.swVersion.lines().first(), pageView["vehicle_software_version"])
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

    @Test
    @Config(qualifiers = "h470dp") // the rows run past the screen's end
    fun backFromARowTheUpIconHidesOnceTheListIsAtTheTop() {
        App.startBackend()
        val ports = App.startScooter()
        val main = App.launch()
        App.signInToHome(main)
        App.connectToScooter(main, ports)
        main.findViewById<View>(R.id.navigation_update).performClick()
        App.waitFor("the rows") { App.destination(main) == "updateFragment" && App.viewWithText(App.currentFragment(main).requireView(), "Run Health Check") != null }
        App.scrollToText(main, "ESCL Test")
        App.clickText(main, "ESCL Test")
        App.waitFor("the ESCL test") { App.destination(main) == "esclTestFragment" }
        @Suppress("DEPRECATION") main.onBackPressed()
        // The menu comes back scrolled as it was left, with the up icon; tapped, the list goes to its top and the icon goes.
        App.waitFor("the Update menu as it was left") { App.destination(main) == "updateFragment" && App.currentFragment(main).view?.let { App.viewWithText(it, "ESCL Test") } != null }
        val menu = App.currentFragment(main).requireView()
        val up = menu.findViewById<View>(R.id.up_icon)
        assertTrue(up.isShown)
        up.performClick()
        val list = menu.findViewById<RecyclerView>(R.id.rv_update_home_screen)
        App.waitFor("the top of the list") { App.viewWithText(list, "Run Health Check") != null && list.scrollState == RecyclerView.SCROLL_STATE_IDLE }
        assertFalse("the up icon at the top of the list", up.isShown)
    }
}
