package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype

import android.app.Dialog
import android.content.DialogInterface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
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

/**
 * Parts replacement → VCU replacement → connect; the auto test's thirteen steps run against the
 * stand-ins (profile delete and push on the cloud, SOM/TA100 over gRPC and `v2/device`, VIN reset and write over UDS,
 * manifest and CCM storage cleared over ADB, certificate provisioning, odometer write, ADB reboot, OTA trigger), each
 * row shows its result, and Submit sends the final report to `/v1/vcu/upgrade/process`. A step the cloud refuses
 * shows the code's retry, then the service prompt, and is failed.
 */
@RunWith(RobolectricTestRunner::class)
class VcuReplacementAutoTestTest {
    @After
    fun tearDown() = App.close()

    private fun dialogWith(text: String, timeoutMs: Long = 60_000): Dialog = App.waitFor("\"$text\"", timeoutMs) {
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && text in App.texts(it.window!!.decorView) }
    }

    private fun answer(text: String, timeoutMs: Long = 60_000) {
        when (val d = dialogWith(text, timeoutMs)) {
            is android.app.AlertDialog -> d.getButton(DialogInterface.BUTTON_POSITIVE)
            is androidx.appcompat.app.AlertDialog -> d.getButton(DialogInterface.BUTTON_POSITIVE)
            else -> error("not an alert: $d")
        }.performClick()
        App.idle()
    }

    /** The flow sent the user to the passcode screen: its QR again, Proceed, address and port, back to the auto test. */
    private fun reconnect(main: MainActivity, ports: Scooter.Ports) {
        App.waitFor("the passcode screen", 30_000) { App.destination(main) == "scanPasscodeFragment" }
        App.scanQr(main, Scooter.state.passcodeQr)
        App.waitFor("the passcode") { App.currentFragment(main).requireView().findViewById<View>(R.id.btn_proceed).isShown }
        App.click(main, R.id.btn_proceed)
        App.waitFor("the connection screen") { App.destination(main) == "vcuConnectionFragment" }
        App.typeAddressAndConnect(main, ports.grpc)
        App.waitFor("the auto test", 30_000) { App.destination(main) == "vcuReplacementAutoTestFragment" }
    }

    /** Each row's icon as the list shows it: "Pass", "Fail" or "" (scrolled into view one by one). */
    private fun rowResults(main: MainActivity): List<String> {
        val list = App.currentFragment(main).requireView().findViewById<RecyclerView>(R.id.rv_step_list)
        return (0 until list.adapter!!.itemCount).map { i ->
            list.scrollToPosition(i)
            App.idle()
            val row = list.findViewHolderForAdapterPosition(i)!!.itemView
            when {
                row.findViewById<View>(R.id.iv_pass).isShown -> "Pass"
                row.findViewById<View>(R.id.iv_fail).isShown -> "Fail"
                else -> ""
            }
        }
    }

    /** After App.startBackend(): the scooter with [vin], sign-in, Parts replacement → VCU replacement → connect. */
    private fun start(vin: String): Pair<MainActivity, Scooter.Ports> {
        val ports = App.startScooter(vin, adbPort = 5555)
        val main = App.launch()
        App.signInToHome(main)
        App.connectThroughMenus(main, ports, listOf("Parts replacement", "VCU replacement"), "vcuReplacementAutoTestFragment")
        App.trustIssuedAdbKey()
        return main to ports
    }

    @Test
    fun stepsRunAgainstTheStandInsAndTheReportReachesTheBackend() {
        App.startBackend()
        val vin = Backend.store.vehicles.keys.first()
        val (main, ports) = start(vin)
        answer("OK") // step 3, the information shown once the old board's data is saved
        answer(main.getString(R.string.scooter_detach))
        reconnect(main, ports)
        answer(main.getString(R.string.str_board_powered))
        answer(main.getString(R.string.health_check))
        reconnect(main, ports)
        answer(main.getString(R.string.trigger_received))
        answer(main.getString(R.string.download_clicked))
        answer(main.getString(R.string.install_clicked))
        answer(main.getString(R.string.software_update_completed))

        App.waitFor("the auto test checked") { App.currentFragment(main).requireView().findViewById<android.widget.CheckBox>(R.id.checkbox_auto_test).isChecked }
        assertEquals(List(13) { "Pass" }, rowResults(main))
        // What the stand-ins did: the old board's manifest and CCM storage cleared, the VIN reset then written
        // (UDS 2E F190), certificates provisioned, the odometer written (2E 0103), the profile deleted then pushed.
        assertEquals(null, Scooter.adb!!.files.read("/data/ola/v-manifest.json"))
        assertEquals(null, Scooter.adb!!.files.read("/data/data/com.brasanix.cloudconnectivitymanager/databases/ccm.db"))
        val vcuWrites = Scooter.ecu("VCU").written.map { "%04X".format(it.first) }
        assertEquals(listOf("F190", "0103", "F190"), vcuWrites.filter { it == "F190" || it == "0103" })
        assertEquals(vin, String(Scooter.ecu("VCU").written.last { it.first == 0xF190 }.second))
        assertEquals(3, Scooter.state.certificateSteps)
        assertEquals(vin, Scooter.state.provisionedVin)
        assertEquals("PROFILE_CREATED", Backend.store.vehicles[vin]!!.profileStatus)
        assertEquals(1, Backend.store.otaTriggers.size)

        App.click(main, R.id.btn_submit)
        val report = App.waitFor("the final report", 30_000) { Backend.vcuReports.lastOrNull()?.body?.takeIf { it.getAsJsonArray("vcuReport").size() == 13 } }
        assertEquals("Pass", report["overall_status"].asString)
        assertEquals("SOM" + vin.takeLast(8), report["som_id"].asString)
        App.waitFor("the home tiles", 30_000) { App.destination(main) == "downloadSoftwareFragment" }
    }

    @Test
    fun aRefusedProfileDeleteIsRetriedThenFailedAndTheFlowGoesOn() {
        // A scooter the cloud doesn't know: its profile delete is refused (404).
        App.startBackend()
        val (main, _) = start(stubs.backend.BackendStore.withCheckDigit("P53AFDCB0BAA19999"))
        answer(main.getString(R.string.connection_try_again))
        answer(main.getString(R.string.connection_try_again))
        answer(main.getString(R.string.str_service_resolution))
        App.waitFor("the next step") { rowResults(main).take(1).takeIf { it == listOf("Fail") } }
        assertEquals(2, Backend.requests.count { it.method == "DELETE" && it.path.endsWith("avatar/uda-by-vin") })
    }
}
