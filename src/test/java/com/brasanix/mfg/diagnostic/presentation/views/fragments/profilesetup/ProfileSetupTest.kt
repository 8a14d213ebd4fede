package com.brasanix.mfg.diagnostic.presentation.views.fragments.profilesetup

import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainActivity
import com.brasanix.mfg.diagnosticapp.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.vehicle.Scooter
import stubs.backend.Backend

/** Profile set-up: Replacement → Profile setup → connect → VIN over UDS → delete, poll, push, poll on stubs/backend. */
@RunWith(RobolectricTestRunner::class)
class ProfileSetupTest {
    @After
    fun tearDown() = App.close()

    /** Signs in, starts a scooter whose VIN the backend knows, and opens Profile setup connected to it. */
    private fun openProfileSetup(swVersion: String? = null): MainActivity {
        App.startBackend()
        val ports = App.startScooter(Backend.store.vehicles.keys.first())
        swVersion?.let { Scooter.state.swVersion = it }
        val main = App.launch()
        App.signInToHome(main)
        App.connectFromUpgradeMenu(main, ports, "Profile setup", "profileSetupFragment")
        return main
    }

    private fun dialogSays(text: String) =
        App.waitFor("\"$text\"", 30_000) { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && text in App.texts(it.window!!.decorView) } }

    @Test
    fun theProfileIsDeletedThenPushedUntilTheCloudReportsItCreated() {
        val main = openProfileSetup()
        dialogSays("Profile setup is completed")
        val vin = Scooter.state.vin
        val calls = Backend.requests.filter { vin in it.headers.values && "avatar" in it.path }.map { it.method + " " + it.path.substringAfterLast('/') }
        val status = "GET primary-profile-status-by-vin"
        assertEquals(listOf("DELETE uda-by-vin", status, "POST push-primary-profile", status), calls)
        assertEquals("PROFILE_CREATED", Backend.store.vehicles[vin]!!.profileStatus)
        assertEquals("profileSetupFragment", App.destination(main))
    }

    @Test
    fun aSoftwareVersionBelow300StopsTheFlow() {
        val main = openProfileSetup(swVersion = "2.9.1")
        val dialog = dialogSays(main.getString(R.string.str_incompatible_version_for_push_profile))
        App.clickText(dialog.window!!.decorView, main.getString(R.string.ok))
        App.waitFor("the home tiles") { App.destination(main) == "downloadSoftwareFragment" }
    }
}
