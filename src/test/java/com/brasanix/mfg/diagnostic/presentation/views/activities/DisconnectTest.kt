package com.brasanix.mfg.diagnostic.presentation.views.activities

import android.view.View
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnosticapp.App
import com.brasanix.mfg.grpc.managers.GrpcManager
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Drawer → Disconnect stops the link, deletes the key files and returns to the passcode screen. */
@RunWith(RobolectricTestRunner::class)
class DisconnectTest {
    @After
    fun tearDown() = App.close()

    @Test
    fun disconnectFromTheDrawerStopsTheLinkDeletesTheKeysAndShowsThePasscodeScreen() {
        App.startBackend()
        val ports = App.startScooter()
        val main = App.launch()
        App.signInToHome(main)
        App.connectToScooter(main, ports)
        App.openDrawer(main)
        val drawerItem = main.findViewById<View>(R.id.disconnect)
        assertTrue(main.getString(R.string.str_disconnect) in App.texts(drawerItem))

        drawerItem.performClick()
        App.runStartedServices()
        App.waitFor("the passcode screen") { App.destination(main) == "scanPasscodeFragment" }
        assertFalse(GrpcManager.isConnected())
        assertEquals(emptyList<String>(), listOf("public.key", "private.key", "grpc.crt", "grpc.key", "grpcChain.crt").filter { File(main.filesDir, it).exists() })
    }
}
