package com.brasanix.mfg.diagnostic.presentation.views.fragments.s1XConnectionSetup

import android.view.View
import android.widget.EditText
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainActivity
import com.brasanix.mfg.diagnosticapp.App
import com.brasanix.mfg.grpc.managers.GrpcManager
import com.brasanix.mfg.grpc.managers.TcpManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.vehicle.Scooter
import stubs.backend.Backend
import stubs.backend.BackendStore
import stubs.backend.PasscodeRule

/**
 * S1X set-up from the home tiles. The scooter stand-in listens on the fixed ports the screens use
 * (on its own address, the setting standin.vehicle.host); the phone is on the scooter's hotspot, whose gateway is it.
 */
@RunWith(RobolectricTestRunner::class)
class S1XSetupTest {
    @After
    fun tearDown() = App.close()

    private fun type(main: MainActivity, layout: Int, text: String) {
        App.find<EditText>(App.currentFragment(main).requireView().findViewById<View>(layout)!!)!!.setText(text)
        App.idle()
    }

    /** From the home tiles: the VIN, scooter type [phase] chosen, the hotspot instructions' Proceed. */
    private fun selectScooterType(main: MainActivity, vin: String, phase: Int) {
        App.signInToHome(main)
        App.enterVin(main, vin)
        App.waitFor("the scooter selection") { App.destination(main) == "s1XScooterSelectionFragment" }
        App.click(main, phase)
        App.click(main, R.id.btn_ok)
        App.waitFor("the hotspot instructions") { App.destination(main) == "hotspotInstructionFragment" }
        App.click(main, R.id.btn_proceed)
    }

    /** On S1XConnectionFragment: the scooter's address and Connect; the started services run until [screen]. */
    private fun connect(main: MainActivity, screen: String) {
        App.waitFor("the S1X connection screen", 20_000) { App.runStartedServices(); App.destination(main) == "s1xConnectionFragment" }
        type(main, R.id.ipAddressLayout, App.scooterHost)
        App.click(main, R.id.portManualConnectMenu)
        App.waitFor(screen, 40_000) { App.runStartedServices(); App.destination(main) == screen }
    }

    @Test
    fun phase1SendsSignedWifiOverGrpcThenConnectsWithTheOtpAndOpensHome() {
        App.startBackend()
        val vin = BackendStore.withCheckDigit("P53BADCB0SCA10007")
        App.startScooter(vin) { Scooter.start(vin, grpcPort = 50005, grpcPlainPort = 50006, setupGrpcPort = 50007) }
        App.allowLocation()
        val main = App.launch()
        selectScooterType(main, vin, R.id.phase1_rb)
        App.waitFor("the Wi-Fi screen") { App.destination(main) == "sendWifiDetailsFragment" }
        type(main, R.id.hotspotSsidLayout, "BRX-HOTSPOT")
        type(main, R.id.hotspotPassLayout, "hotspot-pass")
        type(main, R.id.wifiSsidLayout, "Workshop")
        type(main, R.id.wifiPassLayout, "wifi-pass-1")
        App.click(main, R.id.sendWifiDetailsBtn)
        val toScooter = App.currentFragment(main).requireView().findViewById<View>(R.id.sendToScooterBtn)!!
        App.waitFor("the signed data") { toScooter.isEnabled }
        assertTrue(Backend.requests.any { it.path.contains("sign-vehicle-hotspot-data") && vin in it.body })

        App.joinWifi("BRX-HOTSPOT")
        toScooter.performClick()
        connect(main, "homeFragment")
        assertEquals("Workshop", Scooter.state.wifi?.ssid)
        assertEquals("wifi-pass-1", Scooter.state.wifi?.password)
        assertTrue(Scooter.state.handshakeAcked)
        assertEquals(PasscodeRule.passcodeFor(Scooter.state.qr), Scooter.state.otp)
        assertTrue(GrpcManager.isConnected())
    }

    @Test
    fun phase2SendsWifiOverTcpThenConnectsOverTcpAndOpensHome() {
        App.startBackend()
        val vin = BackendStore.withCheckDigit("P53BDDCB0SCA10008")
        App.startScooter(vin) { Scooter.start(vin, tcpPort = 50005, setupTcpPort = 50015) }
        App.allowLocation()
        val main = App.launch()
        selectScooterType(main, vin, R.id.phase2_rb)
        App.waitFor("the Wi-Fi over TCP screen") { App.destination(main) == "sendWifiDetailsOverTcpFragment" }
        type(main, R.id.wifiSsidLayout, "Workshop")
        type(main, R.id.wifiPassLayout, "wifi-pass-2")
        App.joinWifi("BRX-HOTSPOT")
        // The button drops clicks within 5 s of the clock's start; a phone has been up longer than Robolectric's clock.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
        App.click(main, R.id.sendWifiDetailsBtn)
        App.waitFor("the \$OK# reply", 20_000) { App.runStartedServices(); App.destination(main) == "s1xConnectionFragment" }
        assertEquals("Workshop", Scooter.state.wifi?.ssid)
        assertEquals("wifi-pass-2", Scooter.state.wifi?.password)

        connect(main, "homeFragment")
        assertTrue(TcpManager.isConnected())
    }
}
