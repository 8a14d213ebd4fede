package com.brasanix.mfg.diagnostic.presentation.views.fragments.connection

import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnosticapp.App
import com.brasanix.mfg.grpc.managers.GrpcManager
import java.io.File
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.vehicle.Scooter
import stubs.backend.Backend

/** ConnectionFragment with the scooter's address and port, GrpcService over TLS with the stored keys, then Home. */
@RunWith(RobolectricTestRunner::class)
class ConnectionTest {
    @After
    fun tearDown() = App.close()

    @Test
    fun theScootersAddressAndPortConnectAndOpenHome() {
        App.startBackend()
        val ports = App.startScooter()
        val main = App.launch()
        App.signInToHome(main)
        App.connectToScooter(main, ports)
        assertTrue(GrpcManager.isConnected())
        assertEquals(Scooter.state.swVersion, GrpcManager.swVersion)
        assertTrue(Backend.requests.any { it.path.contains("/v1/adb/grpc/keys") && Scooter.state.vin in it.body })
        assertTrue(listOf("public.key", "private.key", "grpc.crt", "grpc.key", "grpcChain.crt").all { File(main.filesDir, it).exists() })
    }

    @Test
    fun aPortWhereNothingListensEndsInTheFailureMessage() {
        App.startBackend()
        App.startScooter()
        val main = App.launch()
        App.signInToHome(main)
        App.openConnectionScreen(main)
        App.typeAddressAndConnect(main, ServerSocket(0).use { it.localPort })
        val message = main.getString(R.string.unable_to_connect_to_vehicle)
        App.waitFor("the failure message", 30_000) {
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && message in App.texts(it.window!!.decorView) }
        }
        assertEquals("connectionFragment", App.destination(main))
        assertTrue(!GrpcManager.isConnected())
    }
}
