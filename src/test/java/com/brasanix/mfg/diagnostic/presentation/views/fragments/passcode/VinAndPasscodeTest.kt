package com.brasanix.mfg.diagnostic.presentation.views.fragments.passcode

import android.widget.TextView
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnosticapp.App
import com.brasanix.mfg.grpc.Constants
import com.brasanix.mfg.grpc.domain.IGrpcSharedPrefRepository
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import standin.vehicle.Scooter
import stubs.backend.Backend
import stubs.backend.PasscodeRule

/** The VIN sheet (check digit, length, keys stored) and the passcode from the scooter's QR. */
@RunWith(RobolectricTestRunner::class)
class VinAndPasscodeTest {
    @After
    fun tearDown() = App.close()

    @Test
    fun aVinIsCheckedItsKeysStoredAndTheScootersQrGivesThePasscode() {
        App.startBackend()
        App.startScooter()
        val main = App.launch()
        App.signInToHome(main)
        val vin = Scooter.state.vin
        Constants.TYPE_OF_SERVICE = Constants.ConnectionType.TCP

        App.enterVin(main, vin.substring(0, 8) + "7" + vin.substring(9))  // wrong check digit
        assertEquals("Please enter a valid vin.", ShadowToast.getTextOfLatestToast())
        ShadowToast.reset()
        App.enterVin(main, vin.dropLast(1))
        assertEquals("Please enter a valid vin.", ShadowToast.getTextOfLatestToast())
        assertFalse(Backend.requests.any { it.path.contains("adb/grpc/keys") })

        App.enterVin(main, vin)
        App.waitFor("the key files") { listOf("public.key", "private.key", "grpc.crt", "grpc.key", "grpcChain.crt").all { File(main.filesDir, it).exists() } }
        assertEquals(vin, runBlocking { GlobalContext.get().get<IGrpcSharedPrefRepository>().getVinNo().successValue() })
        assertEquals(Constants.ConnectionType.GRPC, Constants.TYPE_OF_SERVICE)
        assertTrue(Constants.isVehicleGen3)  // P53BR

        App.scanQr(main, "BRX-PASSCODE:$vin")  // under 100 characters
        assertEquals("Could Not Verify the QR code", ShadowToast.getTextOfLatestToast())
        App.scanQr(main, Scooter.state.passcodeQr)
        val passcode = PasscodeRule.passcodeFor(Scooter.state.passcodeQr)
        App.waitFor("the passcode") { passcode in App.texts(App.currentFragment(main).requireView()) }
        assertTrue(Backend.requests.any { it.path.contains("v1/diagnostic/auth") })
        assertTrue(App.currentFragment(main).requireView().findViewById<TextView>(R.id.btn_proceed).isShown)
    }
}
