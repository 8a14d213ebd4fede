package com.brasanix.mfg.diagnostic.presentation.views.fragments.ESCLtest

import android.content.DialogInterface
import android.widget.TextView
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnosticapp.App
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import standin.vehicle.Scooter

/** The ESCL test from the Update list: the rider locks and unlocks on the HMI, the ESCL follows or not. */
@RunWith(RobolectricTestRunner::class)
class ESCLtestTest {
    @After
    fun tearDown() = App.close()

    @Test
    fun lockPassesAndAJammedUnlockShowsTheFailure() {
        App.startBackend()
        val ports = App.startScooter()
        val main = App.launch()
        App.signInToHome(main)
        App.connectToScooter(main, ports)
        App.find<BottomNavigationView>(main.window.decorView)!!.selectedItemId = R.id.navigation_update
        App.waitFor("the Update list") { App.destination(main) == "updateFragment" }
        App.scrollToText(main, "ESCL Test")
        App.clickText(main, "ESCL Test")
        App.waitFor("the ESCL test") { App.destination(main) == "esclTestFragment" }
        val root = App.currentFragment(main).requireView()
        fun run(button: Int, result: Int, lock: Boolean, expected: String) {
            App.click(main, button)
            assertEquals(main.getString(if (lock) R.string.str_request_to_lock_scooter else R.string.str_request_to_unlock_scooter), App.dialogMessage())
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            Scooter.hmiSteeringLock(lock)
            App.waitFor(expected, 30_000) { root.findViewById<TextView>(result).text.toString().takeIf { it != "No test" } }
            assertEquals(expected, root.findViewById<TextView>(result).text.toString())
        }
        Scooter.state.signals["ESCL_Status"] = 2.0
        run(R.id.btn_lock_test, R.id.tv_lock_test, lock = true, expected = "No Issue")
        // The steering lock jams: the HMI asks to unlock, the ESCL still reports locked.
        Scooter.state.esclJammed = true
        run(R.id.btn_unlock_test, R.id.tv_unlock_test, lock = false, expected = "ESCL Failure")
    }
}
