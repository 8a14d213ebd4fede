package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacement

import com.brasanix.mfg.diagnosticapp.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.backend.Backend

/**
 * The parts replacement menu (VCU, Battery, Motor) and the upgrade menu set the flow type, and once
 * the scooter (Gen1/2, gRPC) is connected, VcuConnectionFragment leads to that flow's first screen by the flow type.
 */
@RunWith(RobolectricTestRunner::class)
class ReplacementMenusTest {
    @After
    fun tearDown() = App.close()

    private fun reach(items: List<String>, screenId: String) {
        App.startBackend()
        val ports = App.startScooter(Backend.store.vehicles.keys.first())
        val main = App.launch()
        App.signInToHome(main)
        App.connectThroughMenus(main, ports, items, screenId)
        assertEquals(screenId, App.destination(main))
    }

    @Test
    fun vcuReplacementLeadsToTheAutoTest() =
        reach(listOf("Parts replacement", "VCU replacement"), "vcuReplacementAutoTestFragment")

    @Test
    fun batteryReplacementLeadsToTheBatteryFlow() =
        reach(listOf("Parts replacement", "Battery replacement"), "batteryReplacementFragment")

    @Test
    fun motorMenuLeadsToTheGen12MotorFlow() =
        reach(listOf("Parts replacement", "Motor / MCU replacement", "Motor / MCU replacement"), "motorReplacementFragment")

    @Test
    fun upgradeConfigurationLeadsToTheConfigUpdate() =
        reach(listOf("Replacement", "Upgrade configuration"), "updateVehicleConfigsFragment")

    @Test
    fun upgradeToMoveOs3LeadsToItsOtaTrigger() =
        reach(listOf("Replacement", "Upgrade to MoveOS 3"), "otaTriggerMoveOS3Fragment")
}
