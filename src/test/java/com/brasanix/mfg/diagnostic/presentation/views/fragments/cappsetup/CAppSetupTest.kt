package com.brasanix.mfg.diagnostic.presentation.views.fragments.cappsetup

import android.Manifest
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import android.provider.Settings
import androidx.lifecycle.ViewModelProvider
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnosticapp.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.vehicle.Scooter
import stubs.backend.Backend

/**
 * C-App set-up (upgrade menu): SOM/TA100 over gRPC, cloud connectivity, the phone whitelisted, the
 * scooter's Bluetooth id (a BLE scan result; Robolectric has no radio) equal to its EOL record; the report sent.
 */
@RunWith(RobolectricTestRunner::class)
class CAppSetupTest {
    @After
    fun tearDown() = App.close()

    @Test
    fun eachStepPassesAgainstTheStandInsAndTheReportIsSent() {
        App.startBackend()
        val vin = Backend.store.vehicles.keys.first()
        val ports = App.startScooter(vin)
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2a9c41d07e3b86") // the phone's id
        val bluetooth = app.getSystemService(BluetoothManager::class.java)!!.adapter
        @Suppress("DEPRECATION") bluetooth.enable()
        val main = App.launch()
        App.signInToHome(main)
        App.connectFromUpgradeMenu(main, ports, "C-App setup", "cAppSetupFragment")

        val scanAlert = main.getString(R.string.str_bluetooth_scan_alert)
        val dialog = App.waitFor("the Bluetooth scan prompt", 30_000) {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && scanAlert in App.texts(it.window!!.decorView) }
        }
        assertTrue(Backend.store.whitelist.any { it.vin == vin })
        App.clickText(dialog.window!!.decorView, main.getString(R.string.str_ok))
        val scooterBle = Backend.store.vehicles[vin]!!.proximityBleAddress
        shadowOf(bluetooth.bluetoothLeScanner).scanCallbacks.forEach {
            @Suppress("DEPRECATION") it.onScanResult(1, ScanResult(bluetooth.getRemoteDevice(scooterBle), null, -40, 0L))
        }
        val steps = ViewModelProvider(main)[CAppSetupViewModel::class.java].stepList
        App.waitFor("all steps done", 45_000) { steps.all { it.progress == "Completed" } }
        assertEquals(listOf("Pass", "Pass", "Pass", "Pass"), steps.take(4).map { it.status })
        App.click(main, R.id.btn_submit)
        App.waitFor("the report") { Backend.vcuReports.any { it.vin == vin } }
        App.waitFor("back on the home tiles") { App.destination(main) == "downloadSoftwareFragment" }
    }
}
