package com.brasanix.mfg.diagnostic.presentation.views.fragments.brakeByWireStatus

import android.view.View
import android.widget.TextView
import com.brasanix.dataparserengine.can.data.CanSignalSnapshot
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnosticapp.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.vehicle.Scooter

/** The brake-by-wire tile, connected; each brake's switch and voltage, OK or red by the code's windows. */
@RunWith(RobolectricTestRunner::class)
class BrakeByWireStatusTest {
    @After
    fun tearDown() = App.close()

    @Test
    fun eachBrakeShowsItsStateAndVoltageOkOrRed() {
        App.startBackend()
        val ports = App.startScooter()
        val main = App.launch()
        App.signInToHome(main)
        App.connectToScooter(main, ports, tile = "Brake by wire status", screen = "brakeByWireStatusFragment")
        val root = App.currentFragment(main).requireView()
        fun shows(status: Int, voltage: Int, card: Int, state: String, volts: String, colour: Int) =
            root.findViewById<TextView>(status).text.toString() == state && root.findViewById<TextView>(voltage).text.toString() == volts &&
                root.findViewById<View>(card).backgroundTintList?.defaultColor == main.getColor(colour)
        fun front(state: String, volts: String, colour: Int) = shows(R.id.tv_front_bbw_status_value, R.id.tv_front_bbw_voltage_value, R.id.btn_front_bbw_status, state, volts, colour)
        fun rear(state: String, volts: String, colour: Int) = shows(R.id.tv_rear_bbw_status_value, R.id.tv_rear_bbw_voltage_value, R.id.btn_rear_bbw_status, state, volts, colour)
        // Released at 1 V: inside 0.4-1.6 V.
        App.waitFor("both brakes released and OK") { front("NOT_PRESSED", "1.0", R.color.dark_green) && rear("NOT_PRESSED", "1.0", R.color.dark_green) }
        // Front pressed at 4.2 V (inside 3.5-5.1 V); rear released but reading 2.5 V, outside its window.
        Scooter.state.signals.putAll(mapOf("Front_Brake_Press" to 1.0, "Front_Brake_Analog_Voltage" to 4.2, "Rear_Brake_Analog_Voltage" to 2.5))
        App.waitFor("front pressed OK, rear red") { front("PRESSED", "4.2", R.color.grey_background) && rear("NOT_PRESSED", "2.5", R.color.red) }
        // Pressed at 5.5 V: outside the pressed window.
        Scooter.state.signals.putAll(mapOf("Rear_Brake_Press" to 1.0, "Rear_Brake_Analog_Voltage" to 5.5))
        App.waitFor("rear pressed red") { rear("PRESSED", "5.5", R.color.red) }
    }

    @Test
    fun theStatusIsNotUpdatedWhileTheScreenIsPaused() {
        App.startBackend()
        val ports = App.startScooter()
        val main = App.launch()
        App.signInToHome(main)
        App.connectToScooter(main, ports, tile = "Brake by wire status", screen = "brakeByWireStatusFragment")
        val root = App.currentFragment(main).requireView()
        fun front() = listOf(R.id.tv_front_bbw_status_value, R.id.tv_front_bbw_voltage_value).map { root.findViewById<TextView>(it).text.toString() }
        App.waitFor("front released at 1 V") { front() == listOf("NOT_PRESSED", "1.0") }
        App.pause()
        Scooter.state.signals.putAll(mapOf("Front_Brake_Press" to 1.0, "Front_Brake_Analog_Voltage" to 4.2))
        App.waitFor("the app to read the pressed brake") { CanSignalSnapshot.sharedVarMap["Front_Brake_Analog_Voltage"] == 4.2 }
        Thread.sleep(1500)
        App.idle()
        assertEquals(listOf("NOT_PRESSED", "1.0"), front())
        App.resume()
        App.waitFor("front pressed once resumed") { front() == listOf("PRESSED", "4.2") }
    }
}
