package com.brasanix.mfg.diagnostic.presentation.views.fragments.ecutest

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainActivity
import com.brasanix.mfg.diagnostic.presentation.views.fragments.ecutest.ecutestbottomsheet.EcuTestBottomSheetFragment
import com.brasanix.mfg.diagnosticapp.App
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import standin.vehicle.Scooter
import stubs.backend.Backend

/** ECU tests over UDS against stubs/vehicle, and the ECU report (Room, then stubs/backend). */
@RunWith(RobolectricTestRunner::class)
// A tall phone: every row of the ECU and test lists is laid out.
@Config(qualifiers = "h2000dp")
class EcuTestsTest {
    @After
    fun tearDown() = App.close()

    private lateinit var main: MainActivity
    private lateinit var bar: BottomNavigationView

    private fun root() = App.currentFragment(main).requireView()
    private fun shown(text: String) = App.viewWithText(root(), text) != null
    private fun text(id: Int) = root().findViewById<TextView>(id).text.toString()
    private fun commands() = (root().findViewById<View>(R.id.ecu_test_rv) as ViewGroup).let { l -> (0 until l.childCount).map { App.texts(l.getChildAt(it)).first() } }
    private fun at(destination: String) = App.waitFor(destination, 20_000) { App.destination(main) == destination }

    /** Connected to the scooter; the bottom bar's ECU tests, then [ecu] picked on the ECU list (session, seed, key). */
    private fun openTestsOf(ecu: String) {
        App.startBackend()
        val ports = App.startScooter()
        main = App.launch()
        App.signInToHome(main)
        App.connectToScooter(main, ports)
        bar = App.find<BottomNavigationView>(main.window.decorView)!!
        bar.selectedItemId = R.id.navigation_ecu_tests
        App.waitFor("the ECU list") { App.destination(main) == "ecuTestsFragment" && shown(ecu) }
        App.clickText(main, ecu)
        at("ecuCommandsFragment")
        assertTrue("$ecu unlocked with the key from SeedKeyAlgoHelper", Scooter.ecu(ecu).unlocked)
        assertEquals(3, Scooter.ecu(ecu).session)
    }

    @Test
    fun ioControlAndRoutineStepsRunOverUdsAndShowTheirResults() {
        openTestsOf("BMS")
        val bms = Scooter.ecu("BMS")
        // The search narrows the commands by description; deleting back to a shorter query widens them again.
        val search = App.find<EditText>(root().findViewById(R.id.search_view))!!
        search.setText("ins")
        App.idle()
        assertEquals(listOf("Insulation check"), commands())
        search.setText("in")
        App.idle()
        assertEquals(listOf("Cell balancing", "Main contactor", "Insulation check"), commands())
        // First template: IO control (2F 0102 03 01, then 2F 0102 00).
        App.clickText(main, "Main contactor")
        at("ecuFirstTemplateFragment")
        root().findViewById<EditText>(R.id.et_value).setText("1")
        App.click(main, R.id.btn_execute)
        App.waitFor("Enabled") { text(R.id.test_status) == "Enabled" }
        assertArrayEquals(byteArrayOf(1), bms.ioStates[0x0102])
        App.click(main, R.id.btn_return_control)
        App.waitFor("Disabled") { text(R.id.test_status) == "Disabled" }
        assertArrayEquals(byteArrayOf(0), bms.ioStates[0x0102])
        App.click(main, R.id.radio_pass)
        App.click(main, R.id.btn_save)
        at("ecuCommandsFragment")
        // Second template: routine start (31 01 0301), its status decoded from the ODX parameter.
        App.clickText(main, "Insulation check")
        at("ecuSecondTemplateFragment")
        App.click(main, R.id.btn_start)
        App.waitFor("the routine's status") { shown("Start Successful") }
        assertTrue(shown("Routine Status"))
    }

    @Test
    fun aRefusedRoutineIsReportedFailedAndEndingTheTestSendsTheReport() {
        openTestsOf("MCU")
        assertEquals("the MCU is hard-reset once before its seed", 1, Scooter.ecu("MCU").resets)
        App.clickText(main, "Routines for 0401")
        at("ecuSecondTemplateFragment")
        // Stop before start: the stand-in refuses (7F 31 24).
        App.click(main, R.id.btn_stop)
        val refused = App.waitFor("the refusal") { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }
        assertEquals(main.getString(R.string.connection_try_again), App.dialogMessage())
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(!shown("Routine Status"))
        App.click(main, R.id.radio_fail)
        App.click(main, R.id.btn_view_report)
        at("ecuReportFragment")
        // The report screen reads the result back from Room.
        App.waitFor("the stored result") { shown("Routines for 0401") }
        val icon = App.find<ImageView>(root().findViewById<View>(R.id.ecu_test_rv))!!
        assertEquals(R.drawable.ic_fail_bg, shadowOf(icon.drawable).createdFromResId)
        // Ending the test: another bottom-bar item, then Confirm on the end-test sheet.
        bar.selectedItemId = R.id.navigation_home
        App.waitFor("the end-test sheet") { App.dialog<EcuTestBottomSheetFragment>(main) }.requireView()
            .findViewById<View>(R.id.btn_confirm).performClick()
        at("homeFragment")
        val report = App.waitFor("the report at stubs/backend") { Backend.reports.singleOrNull() }
        assertEquals(Scooter.state.vin, report.vin)
        assertTrue(report.body.toString().let { "Routines for 0401" in it && "Fail" in it })
    }
}
