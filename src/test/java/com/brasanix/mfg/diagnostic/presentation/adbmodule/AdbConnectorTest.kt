package com.brasanix.mfg.diagnostic.presentation.adbmodule

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.os.Looper
import com.brasanix.mfg.diagnostic.presentation.adbmodule.console.ConsoleBuffer
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.AdbConnectionListener
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.DeviceConnection
import com.brasanix.mfg.diagnostic.presentation.adbmodule.service.ShellService
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.vehicle.adb.AdbdStandIn
import java.io.ByteArrayInputStream
import java.io.File
import java.security.KeyPairGenerator
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The ADB paths the screens use, through AdbConnector/AdbShellExecutor/ShellService, against the
 * scooter's adbd stand-in, with the key pair stored in filesDir as the app keeps it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class AdbConnectorTest {
    private val adbd = AdbdStandIn()
    private lateinit var activity: Activity
    private val events = LinkedBlockingQueue<String>()
    @Volatile private var console: ConsoleBuffer? = null

    private val listener = object : AdbConnectionListener {
        override fun callback(devConn: DeviceConnection?, adbStatus: Int, status: String) {
            events.put("callback $adbStatus")
        }

        override fun consoleUpdated(devConn: DeviceConnection?, console: ConsoleBuffer?) {
            this@AdbConnectorTest.console = console
        }

        override fun fileTransferStatus(status: String) {
            events.put("transfer $status")
        }

        override fun onCommandStatus(status: String) {
            events.put("command $status")
        }
    }

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val service = Robolectric.buildService(ShellService::class.java).create().get()
        shadowOf(activity.application).setComponentNameAndServiceForBindService(
            ComponentName(activity, ShellService::class.java), service.onBind(null)
        )
        // The pair the backend hands out, stored as the app stores it: PKCS#8 and X.509 DER.
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
        File(activity.filesDir, "private.key").writeBytes(keys.private.encoded)
        File(activity.filesDir, "public.key").writeBytes(keys.public.encoded)
        adbd.start()
        adbd.authorize(keys.public)
    }

    @After
    fun tearDown() {
        adbd.stop()
    }

    private fun connect(): AdbConnector {
        val connector = AdbConnector(activity, com.brasanix.mfg.diagnosticapp.App.scooterHost, adbd.port, listener)
        shadowOf(Looper.getMainLooper()).idle()
        return connector
    }

    private fun next(): String = events.poll(30, TimeUnit.SECONDS) ?: "timeout"

    @Test
    fun pushedFileAppearsInTheScooterTree() {
        val connector = connect()
        assertEquals("callback 1000", next())
        val bcmFile = ByteArray(150_000) { (it % 251).toByte() }

        connector.sendFileToVehicle(ByteArrayInputStream(bcmFile), "bcm_file.bin", "/data/ola")

        assertEquals("transfer OKAY", next())
        assertArrayEquals(bcmFile, adbd.files.read("/data/ola/bcm_file.bin"))
        connector.onDestroy()
    }

    @Test
    fun pushTheScooterRefusesIsReportedAsFail() {
        val connector = connect()
        assertEquals("callback 1000", next())

        connector.sendFileToVehicle(ByteArrayInputStream(ByteArray(10)), "mcu.bin", "/vendor/etc/firmware")

        assertTrue(next().startsWith("transfer FAIL"))
        connector.onDestroy()
    }

    @Test
    fun shellOutputReachesConsoleBufferAndListener() {
        val connector = connect()
        assertEquals("callback 1000", next())

        connector.executeAdbCommand("getprop ro.serialno")

        assertEquals("command getprop ro.serialno", next())
        val serial = adbd.props["ro.serialno"]
        assertTrue(console!!.bufferData, console!!.bufferData.contains("getprop ro.serialno\r\n$serial\r\n"))
        connector.onDestroy()
    }

    @Test
    fun refusedKeyIsReported() {
        val stranger = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
        File(activity.filesDir, "private.key").writeBytes(stranger.private.encoded)
        File(activity.filesDir, "public.key").writeBytes(stranger.public.encoded)

        val connector = connect()

        assertEquals("callback 5000", next())
        connector.onDestroy()
    }
}
