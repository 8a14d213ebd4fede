package com.brasanix.mfg.diagnostic.presentation.views.fragments.bcmFlashing

import android.content.DialogInterface
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainActivity
import com.brasanix.mfg.diagnosticapp.App
import java.io.File
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import standin.vehicle.Scooter

/** The centre-stand software tile, connected: the BCM flash over UDS, gRPC and ADB, or its stop on a wrong version. */
@RunWith(RobolectricTestRunner::class)
class CentreStandSwTest {
    @After
    fun tearDown() = App.close()

    private fun open(swVersion: String? = null): MainActivity {
        App.startBackend()
        // The app reaches the scooter's adbd on 5555, adb's port over TCP (waiting while another run on this machine holds it).
        val ports = App.waitFor("port 5555", 180_000) { runCatching { App.startScooter(adbPort = 5555) }.getOrNull() }
        swVersion?.let { Scooter.state.swVersion = it }
        val main = App.launch()
        App.signInToHome(main)
        App.connectToScooter(main, ports, tile = "Centre stand software", screen = "centreStandSwFragment")
        App.trustIssuedAdbKey()
        return main
    }

    private fun ok(main: MainActivity) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        App.waitFor("the home tiles") { App.destination(main) == "downloadSoftwareFragment" }
    }

    private fun vinWrites() = Scooter.ecus.values.flatMap { e -> e.written.filter { it.first == 0xF190 } }

    @Test
    fun theFlashRunsFromSecurityAccessToTheReset() {
        val main = open("3.0.0\nSOM 2.0.7\nMCU 82.01.05")
        val vin = Scooter.state.vin
        App.waitFor("the reset request", 90_000) { App.dialogMessage() == main.getString(R.string.str_type_hard_reset_request) }
        assertEquals(listOf(vin), vinWrites().map { String(it.second) })
        assertEquals(vin, Scooter.state.provisionedVin)
        val adbd = Scooter.adb!!
        assertTrue(adbd.files.children("/data/data/com.brasanix.cloudconnectivitymanager").isEmpty())
        assertArrayEquals(File("src/main/res/raw/bcm_file.bin").readBytes(), adbd.files.read("/data/ola/bcm_file.bin"))
        assertEquals("/data/ola/bcm_file.bin", adbd.flashed["BCM"])
        ok(main)
        assertEquals(1, Scooter.ecu("BMS").resets)
    }

    @Test
    fun aScooterNotOnVersion300Stops() {
        val main = open()
        App.waitFor("the refusal", 30_000) { App.dialogMessage() == "Incompatible Scooter for Centre Stand Software Update" }
        ok(main)
        assertTrue(vinWrites().isEmpty())
    }
}
