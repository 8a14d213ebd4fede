package com.brasanix.mfg.diagnostic.presentation.views.fragments.livesignals

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.brasanix.mfg.diagnostic.data.livesignals.LiveSignalsDao
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainActivity
import com.brasanix.mfg.diagnostic.presentation.views.fragments.ecutest.ecutestbottomsheet.EcuTestBottomSheetFragment
import com.brasanix.mfg.diagnosticapp.App
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.RobolectricTestRunner
import standin.vehicle.Scooter
import stubs.backend.Backend

/**
 * Live signals → BMS → search → a signal's live values from the scooter's CAN → saved →
 * min/max report → Submit; the end-test sheet sending the report; its background upload when the backend fails.
 */
@RunWith(RobolectricTestRunner::class)
class LiveSignalsTest {
    @After
    fun tearDown() = App.close()

    private lateinit var main: MainActivity
    private fun view() = App.currentFragment(main).requireView()
    private fun rows(list: Int) = (view().findViewById<View>(list) as ViewGroup).let { l -> (0 until l.childCount).map { App.texts(l.getChildAt(it)) } }

    /** Connected, Live signals → BMS → "Battery Pack Voltage" (found by search); the values shown once three came. */
    private fun liveBatteryVoltage(search: (EditText) -> Unit = {}): List<Double> {
        App.startBackend()
        val ports = App.startScooter()
        main = App.launch()
        App.signInToHome(main)
        App.connectToScooter(main, ports)
        App.find<BottomNavigationView>(main.window.decorView)!!.selectedItemId = R.id.navigation_live_signals
        App.waitFor("the ECU list") { App.destination(main) == "liveSignalEcusFragment" && "BMS" in App.texts(view()) }
        App.clickText(main, "BMS")
        App.waitFor("the BMS signals") { App.destination(main) == "liveSignalsFragment" && "Overall SOC" in App.texts(view()) }
        search(App.find<EditText>(view().findViewById(R.id.search_view))!!)
        App.clickText(main, "Battery Pack Voltage")
        App.waitFor("the live values") { App.destination(main) == "liveSignalsLivePerformanceFragment" }
        val shown = App.waitFor("three values", 20_000) { rows(R.id.ll_live_performace).takeIf { it.size >= 3 } }.map { it.last().toDouble() }
        val sent = Scooter.sentSignalValues("BMS00_Battery_Pack_Voltage_Measured")
        assertTrue("$shown were sent: $sent", shown.all { v -> sent.any { Math.abs(it - v) < 1e-6 } })
        return shown
    }

    @Test
    fun aSignalsLiveValuesAreReportedAndSubmitted() {
        val shown = liveBatteryVoltage { search ->
            // Deleting back to a shorter query lists again the signals the longer one hid.
            search.setText("battery p")
            App.idle()
            assertEquals(listOf(listOf("Battery Pack Voltage")), rows(R.id.live_signals_list))
            search.setText("battery")
            App.idle()
            assertEquals(listOf(listOf("Battery Pack Voltage"), listOf("Battery Temperature")), rows(R.id.live_signals_list))
            search.setText("voltage")
            App.idle()
            assertEquals(listOf(listOf("Battery Pack Voltage")), rows(R.id.live_signals_list))
            // A search that matches nothing leaves the last list shown (LiveSignalsFragment keeps it).
            search.setText("no such signal")
            App.idle()
            assertEquals(listOf(listOf("Battery Pack Voltage")), rows(R.id.live_signals_list))
        }
        App.click(main, R.id.btn_view_report)
        val report = App.waitFor("the report") { rows(R.id.rv_live_signal_report).firstOrNull { "Battery Pack Voltage" in it } }
        val (max, min) = report[report.indexOf("Max") + 1].toDouble() to report[report.indexOf("Min") + 1].toDouble()
        // The samples stored once a second: a value shown between two of them may be missing from the report.
        assertTrue("$min..$max holds some of $shown", shown.any { it in min..max } && min < max)

        App.clickText(main, "Submit")
        val sentReport = App.waitFor("the report at the backend") { Backend.reports.firstOrNull() }.toString()
        assertTrue(sentReport, "Battery Pack Voltage" in sentReport && Scooter.state.vin in sentReport)
        App.waitFor("the ECU list again") { App.destination(main) == "liveSignalEcusFragment" }
    }

    @Test
    fun signalsThatArriveAfterTheScreenOpensShowTheSearchBox() {
        App.startBackend()
        val ports = App.startScooter()
        main = App.launch()
        App.signInToHome(main)
        App.connectToScooter(main, ports)
        // The system cleared the app's cache and the backend is slow: the live parameters come after BMS is open.
        main.cacheDir.listFiles()!!.forEach { it.deleteRecursively() }
        synchronized(Backend.store) {
            App.find<BottomNavigationView>(main.window.decorView)!!.selectedItemId = R.id.navigation_live_signals
            App.waitFor("the ECU list") { App.destination(main) == "liveSignalEcusFragment" && "BMS" in App.texts(view()) }
            App.clickText(main, "BMS")
            App.waitFor("the BMS screen, no signals yet") { App.destination(main) == "liveSignalsFragment" && view().findViewById<View>(R.id.empty_state_tv).isShown }
        }
        App.waitFor("the BMS signals") { "Overall SOC" in App.texts(view()) }
        assertTrue("the search box shown, the empty text hidden", view().findViewById<View>(R.id.search_view).isShown && !view().findViewById<View>(R.id.empty_state_tv).isShown)
    }

    @Test
    fun theEndTestSheetSendsTheReportThroughTheWorkerWhenTheBackendFails() {
        App.startWorkManager()
        liveBatteryVoltage()
        App.click(main, R.id.btn_save)
        App.waitFor("the signal list") { App.destination(main) == "liveSignalsFragment" }
        Backend.store.reportOutages = 1
        App.find<BottomNavigationView>(main.window.decorView)!!.selectedItemId = R.id.navigation_ecu_tests
        App.waitFor("the end-test sheet") { App.dialog<EcuTestBottomSheetFragment>(main) }.requireView()
            .findViewById<View>(R.id.btn_confirm).performClick()
        App.waitFor("the ECU tests") { App.destination(main) == "ecuTestsFragment" }
        // Refused (503), the report is queued for SignalReportWorker, which sends it and then clears the saved values.
        val sentReport = App.waitFor("the report at the backend") { Backend.reports.singleOrNull() }.toString()
        assertTrue(sentReport, "Battery Pack Voltage" in sentReport && Scooter.state.vin in sentReport)
        assertEquals(listOf(503, 200), Backend.requests.filter { it.path.contains("v1/reports/data") }.map { it.status })
        val saved = KoinJavaComponent.get<LiveSignalsDao>(LiveSignalsDao::class.java)
        App.waitFor("the saved values cleared") { saved.getMinMaxValueFromTimeValueList().isEmpty() }
    }
}
