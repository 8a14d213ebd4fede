package com.brasanix.mfg.diagnosticapp

import android.view.View
import android.widget.TextView
import com.brasanix.mfg.diagnostic.presentation.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.vehicle.Scooter

/** Run Health Check: the ADB clean-up commands run on the scooter, the check is ticked. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class HealthCheckTest {
    @After
    fun tearDown() = App.close()

    @Test
    fun theHealthCheckCleansTheScooterOverAdb() {
        App.startBackend()
        val ports = App.startScooter(adbPort = 5555)
        val main = App.launch()
        App.signInToHome(main)
        App.connectToScooter(main, ports)
        App.trustIssuedAdbKey()
        main.findViewById<View>(R.id.navigation_update).performClick()
        App.waitFor("the Update menu") { App.viewWithText(App.currentFragment(main).requireView(), "Run Health Check") }
        App.clickText(main, "Run Health Check")
        App.waitFor("the health check screen") { App.destination(main) == "adbCommandsFragment" }
        val view = App.currentFragment(main).requireView()
        App.waitFor("the check done", 40_000) { view.findViewById<View>(R.id.status_layout).isShown }
        assertEquals("Health check complete", view.findViewById<TextView>(R.id.status_label).text.toString())
        assertEquals("Success", view.findViewById<TextView>(R.id.text_status).text.toString())
        val files = Scooter.adb!!.files
        listOf("/data/ola/update.zip", "/data/data/com.brasanix.cloudconnectivitymanager/databases/ccm.db",
            "/data/data/com.brasanix.ota/shared_prefs/ota.xml").forEach { assertFalse(it, files.exists(it)) }
    }
}
