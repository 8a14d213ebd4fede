package com.brasanix.mfg.diagnosticapp

import android.view.View
import com.brasanix.mfg.diagnostic.presentation.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.vehicle.Scooter
import stubs.backend.Backend

/** Track SOM details: the SOM and TA100 serial ids read over ADB from the scooter and uploaded. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class TrackSomDetailsTest {
    @After
    fun tearDown() = App.close()

    /**
     * WorkManager set up as Android's startup provider does on a phone (Robolectric runs no such provider); fresh
     * for this test. (Like App.startWorkManager on branch i10, with WorkManager's own background executors.)
     */
    private fun startWorkManager() {
        androidx.work.impl.WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        androidx.work.WorkManager.initialize(org.robolectric.RuntimeEnvironment.getApplication(), androidx.work.Configuration.Builder().build())
    }

    @Test
    fun theSomIdsAreReadOverAdbAndUploaded() {
        App.startBackend()
        val ports = App.startScooter(adbPort = 5555)
        val main = App.launch()
        App.signInToHome(main)
        App.connectToScooter(main, ports)
        App.trustIssuedAdbKey()
        main.findViewById<View>(R.id.navigation_update).performClick()
        App.waitFor("the Update menu") { App.viewWithText(App.currentFragment(main).requireView(), "Track Som Details") }
        startWorkManager()
        App.clickText(main, "Track Som Details")
        assertEquals("Details tracked successfully.", App.waitFor("the result", 40_000) { App.dialogMessage() })
        val props = Scooter.adb!!.props
        val report = App.waitFor("the upload", 30_000) { Backend.store.reports().firstOrNull { it.body.toString().contains(props.getValue("ro.serialno")) } }
        assertTrue(report.body.toString().contains(props.getValue("vendor.ola.ta100.serialno")))
        assertEquals(Scooter.state.vin, report.vin)
    }
}
