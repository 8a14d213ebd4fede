package com.brasanix.mfg.diagnosticapp

import android.view.View
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.views.fragments.ecutest.ecutestbottomsheet.EcuTestBottomSheetFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Bottom bar: each item reaches its screen, and the bar marks the item of the screen shown. */
@RunWith(RobolectricTestRunner::class)
class BottomBarTest {
    @After
    fun tearDown() = App.close()

    @Test
    fun eachItemReachesItsScreen() {
        App.startBackend()
        val main = App.launch()
        App.signInToHome(main)
        val bar = App.find<BottomNavigationView>(main.window.decorView)!!
        assertFalse("no bar on the home tiles", bar.isShown)
        fun tap(item: Int, screen: String) {
            bar.selectedItemId = item
            App.waitFor(screen) { App.destination(main) == screen }
            assertTrue(bar.menu.findItem(item).isChecked)
        }
        tap(R.id.navigation_diagnostics, "diagnosticsEcusFragment")
        tap(R.id.navigation_update, "updateFragment")
        tap(R.id.navigation_home, "homeFragment")
        assertTrue("the bar shows on the scooter's Home", bar.isShown)
        tap(R.id.navigation_live_signals, "liveSignalEcusFragment")
        // Leaving a test screen asks first, on the end-test sheet; dismissed, the bar marks the screen still shown.
        fun endTestSheet(): View {
            bar.selectedItemId = R.id.navigation_ecu_tests
            return App.waitFor("the end-test sheet") { App.dialog<EcuTestBottomSheetFragment>(main) }.requireView()
        }
        endTestSheet().findViewById<View>(R.id.btn_dismiss).performClick()
        App.waitFor("the live signals again") { App.destination(main) == "liveSignalEcusFragment" }
        assertTrue(bar.menu.findItem(R.id.navigation_live_signals).isChecked)
        endTestSheet().findViewById<View>(R.id.btn_confirm).performClick()
        App.waitFor("the ECU tests") { App.destination(main) == "ecuTestsFragment" }
        assertTrue(bar.menu.findItem(R.id.navigation_ecu_tests).isChecked)
    }
}
