package com.brasanix.mfg.diagnosticapp

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainActivity
import com.brasanix.mfg.diagnostic.presentation.views.fragments.reportissue.ReportAppIssueFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import stubs.backend.Backend

/** Find my scooter: the phone's location and a centre type → nearest centres → a centre's scooters → a VIN's cloud page. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FusedLocationOverGps::class, PostingWebView::class])
class FindMyScooterTest {
    @After
    fun tearDown() = App.close()

    /** Home tile, a GPS fix near Koramangala, then [centreType] in the sheet (signed in as a plant user where [plant]). */
    private fun findNear(centreType: String, plant: Boolean = false): MainActivity {
        App.allowLocation()
        val main = App.launch()
        if (plant) App.signInToHome(main, "mfg.l1@brasanix.example", "mfg-l1-pass", plant = true) else App.signInToHome(main)
        App.click(main, R.id.btn_find_my_scooter)
        App.gpsAt(12.93, 77.62)
        App.clickText(App.dialogView(), centreType)
        App.waitFor("find my scooter") { App.destination(main) == "findmyscooter" }
        return main
    }

    @Test
    fun nearestCentresThenTheirScootersThenAVinOpensItsCloudPage() {
        App.startBackend()
        val main = findNear("Service Centre", plant = true)
        val centres = App.waitFor("the centres") { App.screen(main).takeIf { "SC-BLR-02" in it } }
        assertTrue(centres, centres.indexOf("SC-BLR-01") < centres.indexOf("SC-BLR-02"))
        val asked = Backend.requests.last { it.path.endsWith("get-nearest-places") }
        assertEquals("SC" to "12.93", asked.query!!.substringAfter("centre_type=") to asked.headers["latitude"])

        App.clickText(App.currentFragment(main).requireView(), "SC-BLR-01")
        val vins = Backend.store.vehicles.values.filter { it.centreId == "SC-BLR-01" }.map { it.vin }
        App.waitFor("the centre's VINs") { App.screen(main).takeIf { s -> vins.all { it in s } } }
        App.clickText(App.currentFragment(main).requireView(), vins[0])

        App.waitFor("the cloud page") { App.destination(main) == "webViewFragment" }
        val web = App.find<WebView>(App.currentFragment(main).requireView())!!
        assertEquals(Backend.baseUrls["CIDM_PING_SCOOTER"], Shadow.extract<PostingWebView>(web).postedUrl)
        val (code, page) = App.postedPage(web)
        assertEquals(200, code)
        assertTrue(page, vins[0] in page && "Koramangala Service Centre" in page && "km away" in page)
    }

    @Test
    fun noCentreOfTheTypeShowsTheEmptyState() {
        App.startBackend()
        Backend.store.centres.removeAll { it.type == "SDC" }
        val main = findNear("State Delivery Centre")
        App.waitFor("the empty state") { "No service center is available." in App.screen(main) }
    }

    @Test
    fun centresAreListedOnceOnComingBackFromReportingAnIssue() {
        App.startBackend()
        val main = findNear("Service Centre", plant = true)
        App.waitFor("the centres") { App.screen(main).takeIf { "SC-BLR-02" in it } }
        // This screen has no menu button: the drawer opens with a swipe from the left edge.
        val drawer = main.findViewById<DrawerLayout>(R.id.drawer_layout)
        val t = SystemClock.uptimeMillis()
        (0..10).forEach { i ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 10 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            drawer.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16L, action, 2f + i * 40f, 300f, 0))
        }
        App.waitFor("the drawer") { drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.START) }
        main.findViewById<View>(R.id.report_app_issue).performClick()
        val sheet = App.waitFor("the report sheet") { App.dialog<ReportAppIssueFragment>(main) }.requireView()
        sheet.findViewById<EditText>(R.id.et_request).setText("The map is slow")
        sheet.findViewById<View>(R.id.btn_submit).performClick()
        App.waitFor("the thanks page") { App.destination(main) == "feedbackSubmittedFragment" }

        App.waitFor("back on find my scooter after 3 s") { App.destination(main) == "findmyscooter" }
        val centres = App.waitFor("the centres again") { App.screen(main).takeIf { "SC-BLR-02" in it } }
        assertEquals(centres, listOf("SC-BLR-01", "SC-BLR-02"), Regex("SC-BLR-0\\d").findAll(centres).map { it.value }.toList())
    }
}
