package com.brasanix.mfg.diagnostic.presentation.views.fragments.home

import android.widget.TextView
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISharedPrefRepository
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.IUdsRequestsDbRepository
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnosticapp.App
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import standin.vehicle.Scooter
import stubs.backend.Backend
import stubs.backend.VehicleSession

/** The scooter's Home dashboard after connecting, its session and its body commands. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @After
    fun tearDown() = App.close()

    @Test
    fun dashboardShowsTheScooterAndItsButtonsSendTheirFrames() {
        App.startBackend()
        val vin = Scooter.DEFAULT_VIN
        // A session already open for the scooter on the backend: the app's POST gets the 409 and takes that one.
        synchronized(Backend.store) { Backend.store.vehicleSessions += VehicleSession("open-session-1", "service", "doktor", vin, "someone", "", "eng.l2@brasanix.example") }
        val ports = App.startScooter()
        val main = App.launch()
        App.signInToHome(main)
        App.connectToScooter(main, ports)
        val root = App.currentFragment(main).requireView()
        fun text(id: Int) = root.findViewById<TextView>(id).text.toString()
        App.waitFor("the VIN read over UDS") { text(R.id.txt_scooter_id) == vin }
        assertEquals(main.getString(R.string.str_ola_s1x_plus_4kwh), App.waitFor("the vehicle type") { text(R.id.txt_scooter_version).ifBlank { null } })

        // Each reading is one the scooter sent, and the SOC changes as the scooter's does.
        fun shown(id: Int, unit: String) = text(id).removeSuffix(" $unit").toDoubleOrNull()
        val soc = App.waitFor("the SOC") { shown(R.id.overall_soc, "%") }
        App.waitFor("a new SOC", 5_000) { shown(R.id.overall_soc, "%")?.takeIf { it != soc } }
        listOf(R.id.overall_soc to ("%" to "Overall_SOC"), R.id.bat_volt to ("V" to "BMS00_Battery_Pack_Voltage_Measured"),
            R.id.bat_temp to ("C" to "Effective_Battery_Temperature_00"), R.id.mcu_temp to ("C" to "MCU_Temperatute"),
            R.id.motor_temp to ("C" to "Motor_Temprature"), R.id.rpm to ("r/m" to "Motor_RPM")).forEach { (id, signal) ->
            val value = shown(id, signal.first)
            assertTrue("${signal.second} shows $value", Scooter.sentSignalValues(signal.second).any { Math.abs(it - value!!) < 0.01 })
        }

        // The VIN is saved and its UDS read logged; the session is the open one from the 409.
        val sessions = get<ISharedPrefRepository>(ISharedPrefRepository::class.java)
        App.waitFor("the session") { runBlocking { sessions.extractSessionId(vin) }.successValue()?.sessionId == "open-session-1" }
        assertTrue(Backend.requests.any { it.method == "POST" && it.path.endsWith("/v1/session") && vin in it.body })
        val udsLog = get<IUdsRequestsDbRepository>(IUdsRequestsDbRepository::class.java)
        App.waitFor("the VIN read in Room") {
            runBlocking { udsLog.getAllUdsRequestDetails() }.successValue()?.udsRequests?.any { it.udsAction == "Vin Read" && it.vinNo == vin }
        }

        listOf(R.id.action_lock, R.id.action_unlock, R.id.action_trunk, R.id.action_lights, R.id.action_horn).forEach { App.click(main, it) }
        val body = listOf("LOCK", "UNLOCK", "TRUNK", "LIGHT", "HORN")
        runCatching { App.waitFor("the body commands") { Scooter.commands.filter { it in body }.size >= body.size } }
        assertEquals(body.sorted(), Scooter.commands.filter { it in body }.sorted())
    }
}
