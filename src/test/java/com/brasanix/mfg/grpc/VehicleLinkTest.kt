package com.brasanix.mfg.grpc

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import com.brasanix.dataparserengine.can.ByteHelper
import com.brasanix.dataparserengine.can.data.CanSignalSnapshot
import com.brasanix.dataparserengine.uds.UdsParserEngine
import com.brasanix.dataparserengine.uds.data.CommandRequest
import com.brasanix.dataparserengine.uds.data.EcuCanId
import com.brasanix.dataparserengine.uds.data.UdsRequestType
import com.brasanix.dataparserengine.uds.listeners.UdsParserListener
import com.brasanix.mfg.grpc.data.GrpcSharedPrefRepository
import com.brasanix.mfg.grpc.data.config.repository.FetchJsonClassRepository
import com.brasanix.mfg.grpc.data.download.DownloadRepository
import com.brasanix.mfg.grpc.data.vehicle.repository.VehicleActionRepository
import com.brasanix.mfg.grpc.domain.IGrpcSharedPrefRepository
import com.brasanix.mfg.grpc.domain.config.repostory.IFetchJsonClassRepository
import com.brasanix.mfg.grpc.domain.download.repository.IDownloadRepository
import com.brasanix.mfg.grpc.domain.download.usecases.FetchJsonClassUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.VehicleActionUseCase
import com.brasanix.mfg.grpc.managers.GrpcManager
import com.brasanix.mfg.grpc.managers.TcpManager
import com.google.gson.Gson
import java.net.ServerSocket
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import standin.vehicle.Scooter
import standin.vehicle.TlsIdentity

/**
 * The vehicle link against the scooter stand-in: GrpcService and TcpService connect, UDS round
 * trips (VIN read, F190) go through VehicleActionUseCase and UdsParserEngine, the CAN stream is
 * decoded by ParserEngine with the app's DBC JSON, and failures are broadcast.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class VehicleLinkTest {

    companion object {
        private lateinit var ports: Scooter.Ports

        @BeforeClass
        @JvmStatic
        fun startScooter() {
            ports = Scooter.start()
        }

        @AfterClass
        @JvmStatic
        fun stopScooter() = Scooter.stop()
    }

    private val app: Application = RuntimeEnvironment.getApplication()
    private val broadcasts = CopyOnWriteArrayList<Intent>()
    private val services = mutableListOf<ServiceController<*>>()
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            broadcasts.add(intent)
        }
    }

    @Before
    fun setUp() {
        // The declarations of the app's grpcModule that the services' parser engine uses.
        startKoin {
            androidContext(app)
            modules(module {
                single { Gson() }
                single<IFetchJsonClassRepository> { FetchJsonClassRepository(get()) }
                single<IDownloadRepository> { DownloadRepository(get()) }
                single<IGrpcSharedPrefRepository> { GrpcSharedPrefRepository(get(), get()) }
                single { FetchJsonClassUseCase<Any>(get(), get(), get()) }
            })
        }
        CanSignalSnapshot.sharedVarMap.clear()
        // What the backend issues the app for this VIN (POST /v1/adb/grpc/keys), kept in filesDir.
        TlsIdentity.writeAppFiles(app.filesDir, Scooter.state.vin)
        app.registerReceiver(receiver, IntentFilter(GrpcService.ACTION_BROADCAST_SERVICE))
        app.registerReceiver(receiver, IntentFilter(TcpService.ACTION_BROADCAST_SERVICE_TCP))
    }

    @After
    fun tearDown() {
        services.forEach { it.destroy() }
        UdsParserEngine.clear()
        stopKoin()
    }

    @Test
    fun grpcConnectsReadsTheVinDecodesCanFramesAndStops() {
        Constants.TYPE_OF_SERVICE = Constants.ConnectionType.GRPC
        GrpcService.start(app, "127.0.0.1", ports.grpc)
        runStartedService<GrpcService>()
        waitFor { connected(GrpcService.ACTION_BROADCAST_SERVICE) == true }

        assertEquals(Scooter.state.swVersion, GrpcManager.swVersion)
        assertEquals(Scooter.state.vin, readVin())
        assertDecodedSignalsMatchTheScooter()

        GrpcService.stopService(app)
        services.removeAt(0).destroy()
        assertFalse(GrpcManager.isConnected())
        waitFor { connected(GrpcService.ACTION_BROADCAST_SERVICE) == false }
    }

    @Test
    fun grpcFallsBackToPlaintextWhenTheScooterAnswersWithoutTls() {
        GrpcService.start(app, "127.0.0.1", ports.grpcPlain)
        runStartedService<GrpcService>()
        waitFor { connected(GrpcService.ACTION_BROADCAST_SERVICE) == true }
        assertEquals(Scooter.state.swVersion, GrpcManager.getSwVersion())
    }

    @Test
    fun tcpConnectsReadsTheVinAndDecodesCanFrames() {
        Constants.TYPE_OF_SERVICE = Constants.ConnectionType.TCP
        TcpService.start(app, "127.0.0.1", ports.tcp)
        runStartedService<TcpService>()
        waitFor { connected(TcpService.ACTION_BROADCAST_SERVICE_TCP) == true }

        assertEquals(Scooter.state.vin, readVin())
        assertDecodedSignalsMatchTheScooter()
        Constants.TYPE_OF_SERVICE = Constants.ConnectionType.GRPC
    }

    @Test
    fun refusedConnectionsAreReportedAsFailed() {
        val closedPort = ServerSocket(0).use { it.localPort }
        GrpcService.start(app, "127.0.0.1", closedPort)
        runStartedService<GrpcService>()
        TcpService.start(app, "127.0.0.1", closedPort)
        runStartedService<TcpService>()

        for (action in listOf(GrpcService.ACTION_BROADCAST_SERVICE, TcpService.ACTION_BROADCAST_SERVICE_TCP)) {
            waitFor { broadcasts.any { it.action == action && it.getBooleanExtra("FORCE_STOP", false) } }
            val failure = broadcasts.last { it.action == action && it.getBooleanExtra("FORCE_STOP", false) }
            assertFalse(failure.getBooleanExtra("CONNECTED", true))
        }
    }

    /** Reads F190 from the VCU as VehicleViewModel does: request, flow control after the first frame, ASCII. */
    private fun readVin(): String {
        val vin = java.util.concurrent.CompletableFuture<String>()
        val vehicleAction = VehicleActionUseCase(VehicleActionRepository())
        val scope = CoroutineScope(Dispatchers.IO)
        UdsParserEngine.setUdsParserListener(object : UdsParserListener {
            override fun onReceiveFirstFrame(udsRequestType: UdsRequestType, byteArray: ByteArray) {
                val flowControl = UdsParserEngine.getFlowControlRequestString()
                UdsParserEngine.setCommandRequest(CommandRequest("30", udsRequestType, flowControl, reqEcuCanId = EcuCanId.VCU))
                vehicleAction(scope, UdsParserEngine.getRequestString(EcuCanId.VCU, flowControl, 0, false))
            }

            override fun onCompleteReadMultiFrame(udsRequestType: UdsRequestType, responseBytes: Int, rawFrames: List<String>, byteArray: ByteArray) {
                vin.complete(ByteHelper.hexToAscii(byteArray))
            }
        })
        val request = UdsParserEngine.getVinReadRequestString()
        UdsParserEngine.setCommandRequest(CommandRequest("22", UdsRequestType.MULTI_FRAME_REQUEST, request, reqEcuCanId = EcuCanId.VCU))
        vehicleAction(scope, UdsParserEngine.getCommandRequestString(EcuCanId.VCU, request))
        waitFor { vin.isDone }
        return vin.get()
    }

    /** The signals the app decoded have values the scooter sent; the MCU version frame is read too. */
    private fun assertDecodedSignalsMatchTheScooter() {
        val sent = { name: String -> Scooter.sentSignalValues(name) }
        waitFor { CanSignalSnapshot.sharedVarMap.keys.count { sent(it).isNotEmpty() } >= 10 }
        HashMap(CanSignalSnapshot.sharedVarMap).filterKeys { sent(it).isNotEmpty() }.forEach { (name, value) ->
            assertTrue("$name = $value", sent(name).any { abs(it - value) < 0.006 })
        }
        waitFor { CanSignalSnapshot.fileVersionMap["mcu-100-p"] == "82.01.05" }
    }

    private fun connected(action: String): Boolean? =
        broadcasts.lastOrNull { it.action == action }?.getBooleanExtra("CONNECTED", false)

    private inline fun <reified T : android.app.Service> runStartedService() {
        val intent = shadowOf(app).nextStartedService
        services.add(Robolectric.buildService(T::class.java, intent).create().startCommand(0, 1))
    }

    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }
}
