package com.brasanix.mfg.diagnostic.presentation.views.fragments.connection

import com.brasanix.mfg.diagnosticapp.App
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A parts flow (battery replacement) connects through VcuConnectionFragment, which routes by flow type. */
@RunWith(RobolectricTestRunner::class)
class VcuConnectionTest {
    @After
    fun tearDown() = App.close()

    @Test
    fun batteryReplacementConnectsThroughTheVcuConnectionScreenToItsOwnScreen() {
        App.startBackend()
        val ports = App.startScooter()
        val main = App.launch()
        App.signInToHome(main)
        App.clickText(main, "Parts replacement")
        App.waitFor("the parts") { App.destination(main) == "partsReplacementFragment" }
        App.clickText(main, "Battery replacement")
        App.waitFor("the passcode screen") { App.destination(main) == "scanPasscodeFragment" }
        App.openConnectionScreen(main, "vcuConnectionFragment")
        App.typeAddressAndConnect(main, ports.grpc)
        App.waitFor("the battery replacement screen", 30_000) { App.destination(main) == "batteryReplacementFragment" }
    }
}
