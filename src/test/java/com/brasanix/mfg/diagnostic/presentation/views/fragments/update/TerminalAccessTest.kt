package com.brasanix.mfg.diagnostic.presentation.views.fragments.update

import android.widget.EditText
import android.widget.TextView
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainActivity
import com.brasanix.mfg.diagnosticapp.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.vehicle.Scooter

/**
 * Engineering Mode → Terminal Access → VCU: sessions, security access, tester present, raw hex
 * (single and multi-frame) answered by the scooter stand-in, malformed hex refused, End Session.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class TerminalAccessTest {
    @After
    fun tearDown() = App.close()

    @Test
    fun theVcuTerminalTalksUdsToTheScooter() {
        val main = connectedUpdateMenu("eng.l2@brasanix.example", "eng-l2-pass")
        App.clickText(main, "Engineering Mode")
        App.waitFor("the engineering list") { App.viewWithText(App.currentFragment(main).requireView(), "Terminal Access") }
        App.clickText(main, "Terminal Access")
        App.waitFor("the ECU list") { App.viewWithText(App.currentFragment(main).requireView(), "VCU") }
        App.clickText(main, "VCU")
        App.waitFor("the sessions") { App.viewWithText(App.currentFragment(main).requireView(), "Extended Session") }
        assertEquals("terminalAccessFragment", App.destination(main))
        val vcu = Scooter.ecu("VCU")
        val root = App.currentFragment(main).requireView()
        val response = root.findViewById<TextView>(R.id.tv_response)
        fun send(hex: String): String {
            response.text = ""
            ShadowToast.reset()
            root.findViewById<EditText>(R.id.et_request).setText(hex)
            App.click(main, R.id.btn_send)
            return App.waitFor("the answer to $hex") { response.text.toString().ifBlank { ShadowToast.getTextOfLatestToast() } }
        }

        App.clickText(main, "Extended Session")
        App.waitFor("the extended session") { vcu.session == 3 }
        ShadowToast.reset()
        App.click(main, R.id.btn_security_access)
        App.waitFor("the key accepted") { vcu.unlocked }
        App.waitFor("the toast") { ShadowToast.getTextOfLatestToast() == "Security access granted." }
        App.click(main, R.id.tester_switch)
        App.waitFor("tester present 3E 80", 10_000) { Scooter.framesReceived.any { it.first == vcu.requestId && it.second[1] == 0x3E.toByte() && it.second[2] == 0x80.toByte() } }

        assertEquals("07 62 01 03 D2 04 00 00 ".substring(0, 12), send("22 01 03").substring(0, 12))
        assertTrue(send("22F190").startsWith("10 14 62 F1 90 " + Scooter.state.vin.toByteArray().joinToString(" ") { "%02X".format(it) }))
        val newVin = "P53BRXS112TEST002"
        assertEquals("03 6E F1 90 00 00 00 00 ", send("2EF190" + newVin.toByteArray().joinToString("") { "%02X".format(it) }))
        assertEquals(newVin, String(vcu.dids.getValue(0xF190)))
        // 70 bytes take ten consecutive frames; the tenth is numbered A, one hex digit.
        val longValue = newVin.repeat(4).take(67)
        assertEquals("03 6E F1 90 00 00 00 00 ", send("2EF190" + longValue.toByteArray().joinToString("") { "%02X".format(it) }))
        assertEquals(longValue, String(vcu.dids.getValue(0xF190)))
        assertEquals("Invalid hex string input.", send("123"))
        assertEquals("Invalid hex string input.", send("ZZ"))

        // End Session in the extended session goes back to the default one; then it leaves the terminal.
        App.clickText(main, "End session")
        App.waitFor("the default session") { vcu.session == 1 }
        App.clickText(main, "End session")
        App.waitFor("the ECU list again") { App.destination(main) == "terminalAccessEcusFragment" }
    }

    companion object {
        /** Signed in as [email], connected to the scooter stand-in (ADB on 5555 when [adb]), on the Update menu showing its VIN. */
        fun connectedUpdateMenu(email: String, password: String, adb: Boolean = false): MainActivity {
            App.startBackend()
            val ports = App.startScooter(adbPort = if (adb) 5555 else null)
            val main = App.launch()
            App.signInToHome(main, email, password)
            App.connectToScooter(main, ports)
            if (adb) App.trustIssuedAdbKey()
            main.findViewById<android.view.View>(R.id.navigation_update).performClick()
            App.waitFor("the Update menu") { App.viewWithText(App.currentFragment(main).requireView(), "Read BMS Config Params") }
            // As a user sees the menu settle: the VIN it reads shown (its observer then clears the UDS request and listener).
            App.waitFor("the scooter's VIN") {
                App.currentFragment(main).requireView().findViewById<TextView>(R.id.txt_scooter_id).text.toString() == Scooter.state.vin
            }
            return main
        }
    }
}
