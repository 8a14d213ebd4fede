package com.brasanix.mfg.diagnostic.presentation.views.fragments.update

import android.widget.EditText
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnosticapp.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Engineering Mode → Config Update → an ECU → a parameter → its new value → the confirmation
 * sheet → the report, on the code's own (static) parameter list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class ConfigUpdateWizardTest {
    @After
    fun tearDown() = App.close()

    @Test
    fun aChangedParameterReachesTheConfirmationSheetAndTheReport() {
        val main = TerminalAccessTest.connectedUpdateMenu("eng.l2@brasanix.example", "eng-l2-pass")
        fun tap(row: String, next: String) {
            App.clickText(main, row)
            App.waitFor(next) { App.destination(main) == next }
            App.idle()
        }
        tap("Engineering Mode", "engineeringModeFragment")
        App.waitFor("the engineering list") { App.viewWithText(App.currentFragment(main).requireView(), "Config Update") }
        tap("Config Update", "configModeFragment")
        tap("BMS", "configurationParametersFragment")
        App.waitFor("the parameters") { App.viewWithText(App.currentFragment(main).requireView(), "Parameter 2") }
        tap("Parameter 2", "configurationUpdatesFragment")
        val screen = App.currentFragment(main).requireView()
        assertEquals("Configuration Updates | Live | Parameter 2 | xxxxxxxxxxxxxxxxx | 22.4 | Proceed", App.screen(main).substringAfter(": "))
        App.find<EditText>(screen.findViewById(R.id.rv_configuration_updates))!!.setText("30.5")
        App.clickText(main, "Proceed")
        App.waitFor("the confirmation sheet") { App.destination(main) == "updateParameterConfirmationFragment" }
        assertEquals(listOf("Parameter 2", "30.5", "Proceed", "Dismiss"), App.texts(App.dialogView()))
        App.clickText(App.dialogView(), "Proceed")
        App.waitFor("the report") { App.destination(main) == "updateReportFragment" }
        App.idle()
        assertEquals("Config Update Report | Live | Parameter 2 | 30.5 | Submit", App.screen(main).substringAfter(": "))
    }
}
