package com.brasanix.mfg.diagnosticapp

import android.widget.Button
import android.widget.EditText
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.CreateSessionBody
import com.brasanix.mfg.diagnostic.domain.diagnostics.usecase.VehicleSessionUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.IEcuReportsDbRepository
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainActivity
import com.brasanix.mfg.diagnostic.presentation.views.fragments.reportissue.ReportAppIssueFragment
import com.brasanix.mfg.grpc.domain.vehicle.usecases.SaveVinNoUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend
import java.io.File

/** The drawer of the home tiles: Report app issue, Logout. */
@RunWith(RobolectricTestRunner::class)
class DrawerTest {
    @After
    fun tearDown() = App.close()

    @Test
    fun reportAppIssueIsKeptAndTheThanksPageGoesBack() {
        App.startBackend()
        val main = App.launch()
        App.signInToHome(main)
        App.drawerItem(main, R.id.report_app_issue)
        val sheet = App.waitFor("the report sheet") { App.dialog<ReportAppIssueFragment>(main) }.requireView()
        val text = sheet.findViewById<EditText>(R.id.et_request)
        val submit = sheet.findViewById<Button>(R.id.btn_submit)
        assertFalse("an empty description is refused", submit.isEnabled)
        text.setText("   ")
        assertFalse("a blank description is refused", submit.isEnabled)
        text.setText("The live signals freeze")
        submit.performClick()
        App.waitFor("the thanks page") { App.destination(main) == "feedbackSubmittedFragment" }
        val issue = Backend.issues.single()
        assertEquals("The live signals freeze", issue.body.get("description").asString)
        assertEquals("eng.l1@brasanix.example", issue.body.get("agent_email").asString)
        App.waitFor("back on the home tiles after 3 s") { App.destination(main) == "downloadSoftwareFragment" }
    }

    /** Signs in and leaves what a scooter connection leaves: its VIN, an open vehicle session, a BMS test result not yet sent. */
    private fun signedInAfterAConnection(): Pair<MainActivity, String> {
        App.startBackend()
        val main = App.launch()
        App.signInToHome(main)
        val vin = Backend.store.vehicles.keys.first()
        val koin = GlobalContext.get()
        runBlocking {
            koin.get<SaveVinNoUseCase>().run(vin)
            koin.get<VehicleSessionUseCase>().run(CreateSessionBody(vin = vin))
            koin.get<IEcuReportsDbRepository>().addEcuTestReport(
                Models.EcuTestReport("BMS", "Cell voltages", 1, "read_cells", 1, "READ_DID", emptyMap(), "EXECUTED", null, "PASS", null)
            )
        }
        return main to vin
    }

    @Test
    fun logoutEndsTheSessionsDeletesTheKeysAndGoesBackToTheLoginType() {
        val (main, vin) = signedInAfterAConnection()
        val keys = listOf("public.key", "private.key", "grpc.crt", "grpc.key", "grpcChain.crt").map { File(main.filesDir, it) }
        keys.forEach { it.writeText("k") }

        App.drawerItem(main, R.id.logout)
        App.waitFor("the login-type screen") { App.destination(main) == "cidmSelectionFragment" }
        assertEquals(vin, Backend.reports.single().vin)
        assertTrue(Backend.requests.any { it.method == "PUT" && it.path.endsWith("v1/session") && it.status == 200 })
        assertEquals("ENDED", Backend.store.sessionsFor(vin).single().status)
        assertFalse(Backend.store.cidmSessions.single().active)
        assertTrue(keys.none { it.exists() })
    }

    @Test
    fun aReportTheBackendRefusesStopsTheLogoutWithItsError() {
        val (main, vin) = signedInAfterAConnection()
        // The sign-in has ended on the backend (signed out elsewhere): it refuses the ECU report (401); the report's
        // fallback, the WorkManager queue, fails too (nothing starts WorkManager here), so LogOutUseCase returns its error.
        Backend.store.cidmSessions.single().endedAt = System.currentTimeMillis()
        App.drawerItem(main, R.id.logout)
        App.waitFor("the error dialog") { App.dialogMessage() }.let { assertEquals(main.getString(R.string.logout_error), it) }
        assertEquals(listOf(401), Backend.requests.filter { it.path.contains("v1/reports/data") }.map { it.status })
        assertTrue(Backend.requests.none { it.method == "PUT" && it.path.endsWith("v1/session") })
        assertEquals("STARTED", Backend.store.sessionsFor(vin).single().status)
        assertEquals("downloadSoftwareFragment", App.destination(main))
    }
}
