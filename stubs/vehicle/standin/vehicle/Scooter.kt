// Stand-in for the scooter (a device), started on this machine: its gRPC server (tortatix.TortaTixRpc,
// TLS and plaintext), its TCP frame server, its three ECUs (BMS, VCU, MCU) on one CAN bus, and the
// vehicle's own state that their answers come from. Tests call Scooter.start(...)/stop(); a person
// runs main (command in stubs/vehicle/README.md).
package standin.vehicle

import com.brasanix.dataparserengine.uds.data.EcuCanId
import java.io.File
import java.net.InetSocketAddress
import java.security.SecureRandom
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import tortatix.Tortatix

object Scooter {
    const val DEFAULT_VIN = "P53BRXS1X2TEST001"
    private const val TICK_MILLIS = 100L

    /** The bound ports: gRPC over TLS, gRPC in plaintext, the TCP frame server, and ADB when started. */
    data class Ports(val grpc: Int, val grpcPlain: Int, val tcp: Int, val adb: Int? = null)

    /** The vehicle's own state, read and changed by the gRPC calls and the TCP text messages. */
    class State(vin: String) {
        @Volatile var vin: String = vin
        @Volatile var operationMode = Tortatix.VehicleOperationState.VEHICLE_OP_STATE_MFG
        val somId = "SOM" + vin.takeLast(8)
        val ta100Id = "TA100" + vin.takeLast(8)
        /** The BMS software version the BMS sends in its version frame (1568): major, minor, patch. */
        @Volatile var bmsSoftware = byteArrayOf(65, 4, 30)
        /** The MCU software version the MCU sends in its version frame (1571): major, minor, patch and an optional fourth part (0 when not given). */
        @Volatile var mcuSoftware = byteArrayOf(82, 1, 5)
        /** Base software version on the first line, as the app reads it. */
        @Volatile var swVersion = "S1X_4.2.1\nSOM 2.0.7\nMCU 82.01.05"
        /** Certificate provisioning steps done in order (GenerateCerts, RegisterInstallCerts, ValidateCerts). */
        @Volatile var certificateSteps = 0
        @Volatile var provisionedVin: String? = null
        @Volatile var countryCode: String? = null
        @Volatile var customerMode = false
        /** The variant code written in ECOS mode (S1X+ phase 2), with the VIN (provisionedVin). */
        @Volatile var ecosVariant: Int? = null
        @Volatile var wifi: Tortatix.WifiInfo? = null
        @Volatile var handshakeAcked = false
        /** Pairing QR the scooter shows (and gives over RequestQR); the OTP the app sends back. */
        val qr = "BRX-QR:$vin:" + ByteArray(6).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02X".format(it) }
        @Volatile var otp: String? = null
        /** The passcode QR the scooter shows for diagnostic access (over 100 characters, the VIN inside). */
        val passcodeQr = "BRX-PASSCODE:$vin:" + ByteArray(48).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02X".format(it) }
        @Volatile var locked = true
        @Volatile var periodicMessages = true
        /**
         * CAN signals the vehicle holds at a value instead of a changing reading: its type (S1X+ 4 kWh),
         * the brake switches and sensors (released, 1 V), the HMI's steering-lock command and the ESCL's
         * status (1 locked, 2 unlocked).
         */
        val signals = java.util.concurrent.ConcurrentHashMap(mapOf(
            "Vehicle_type" to 12.0, "Front_Brake_Press" to 0.0, "Rear_Brake_Press" to 0.0,
            "Front_Brake_Analog_Voltage" to 1.0, "Rear_Brake_Analog_Voltage" to 1.0,
            "StrLockUnlockCmd" to 0.0, "ESCL_Status" to 1.0,
        ))
        /** A jammed steering lock doesn't move: its status stays as it was. */
        @Volatile var esclJammed = false
    }

    @Volatile lateinit var state: State
        private set
    /** The ECUs by name: "BMS", "VCU", "MCU". */
    @Volatile var ecus: Map<String, Ecu> = emptyMap()
        private set
    /** Every frame the app sent (CAN id, 8 data bytes), over gRPC or TCP. */
    val framesReceived = CopyOnWriteArrayList<Pair<Int, ByteArray>>()
    /** Body commands received on the bus: LOCK, UNLOCK, LIGHT, TRUNK, HORN, REBOOT, OTA_TRIGGER... */
    val commands = CopyOnWriteArrayList<String>()
    lateinit var tls: TlsIdentity
        private set

    private val listeners = CopyOnWriteArrayList<(Int, ByteArray) -> Unit>()
    private var grpc: GrpcEndpoint? = null
    private var tcp: TcpEndpoint? = null
    /** The Wi-Fi set-up TCP server of an S1X+ phase 2 scooter (the app sends the Wi-Fi details there), when started. */
    private var setupTcp: TcpEndpoint? = null
    /** The ADB endpoint (adbd) when started with an adbPort. */
    @Volatile var adb: standin.vehicle.adb.AdbdStandIn? = null
        private set
    private var ticker: ScheduledExecutorService? = null
    private var signals: CanSignals? = null

    /**
     * Starts the scooter with its VIN; a port of 0 takes a free one. tls is the gRPC server's
     * identity, by default a certificate from stubs/backend's CA. setupGrpcPort (plaintext gRPC,
     * S1X phase 1) and setupTcpPort (TCP, S1X+ phase 2) add the Wi-Fi set-up servers the S1X
     * screens reach on fixed ports.
     */
    @Synchronized
    fun start(
        vin: String = DEFAULT_VIN,
        grpcPort: Int = 0,
        grpcPlainPort: Int = 0,
        tcpPort: Int = 0,
        adbPort: Int? = null,
        tls: TlsIdentity = TlsIdentity.fromBackend(),
        setupGrpcPort: Int? = null,
        setupTcpPort: Int? = null,
    ): Ports {
        stop()
        state = State(vin)
        this.tls = tls
        framesReceived.clear()
        commands.clear()
        val data = VehicleData.load()
        ecus = EcuCanId.values().associate { id ->
            id.name to Ecu(id, data.dids(id, vin), data.dtcs(id), data.ioDids(id), data.routines(id), ::publish)
        }
        signals = CanSignals(data.messages, held = { state.signals[it] }, activeDtc = { code ->
            ecus.values.any { ecu -> ecu.dtcs.any { it.status and 0x01 != 0 && Ecu.dtcName(it.code) == code } }
        })
        grpc = GrpcEndpoint(grpcPort, grpcPlainPort, tls, setupGrpcPort)
        tcp = TcpEndpoint(tcpPort)
        setupTcp = setupTcpPort?.let { TcpEndpoint(it) }
        // The ADB endpoint (package standin.vehicle.adb) starts here when adbPort is given; its
        // bound port goes into Ports.adb.
        adb = adbPort?.let { port -> standin.vehicle.adb.AdbdStandIn().also { it.start(port) } }
        ticker = Executors.newSingleThreadScheduledExecutor { Thread(it, "standin-can").apply { isDaemon = true } }
            .also { it.scheduleAtFixedRate(::tick, TICK_MILLIS, TICK_MILLIS, TimeUnit.MILLISECONDS) }
        return Ports(grpc!!.port, grpc!!.plainPort, tcp!!.port, adb?.port)
    }

    @Synchronized
    fun stop() {
        ticker?.shutdownNow()
        grpc?.stop()
        tcp?.stop()
        setupTcp?.stop()
        setupTcp = null
        adb?.stop()
        adb = null
        ticker = null
        grpc = null
        tcp = null
        listeners.clear()
    }

    /** Where a server binds: a fixed port on the setting standin.vehicle.host where given (runs side by side), else on all addresses. */
    fun bindAddress(port: Int): InetSocketAddress =
        System.getProperty("standin.vehicle.host")?.takeIf { port != 0 }?.let { InetSocketAddress(it, port) } ?: InetSocketAddress(port)

    fun ecu(name: String): Ecu = ecus.getValue(name)

    /** The physical values sent so far for a CAN signal (newest last), as the app's ParserEngine decodes them. */
    fun sentSignalValues(name: String): List<Double> = signals?.sent(name) ?: emptyList()

    /** The rider locks or unlocks the steering on the HMI: its command goes on the bus, the ESCL follows unless jammed. */
    fun hmiSteeringLock(lock: Boolean) {
        state.signals["StrLockUnlockCmd"] = if (lock) 1.0 else 2.0
        if (!state.esclJammed) state.signals["ESCL_Status"] = if (lock) 1.0 else 2.0
    }

    /** A frame from the app: to the ECU it addresses, or a body command. */
    fun receive(id: Int, data: ByteArray) {
        framesReceived.add(id to data)
        ecus.values.firstOrNull { it.requestId == id }?.let {
            it.onFrame(data)
            return
        }
        val command = when (id) {
            0x6A1 -> when (data[0].toInt()) {
                0x01 -> "UNLOCK".also { state.locked = false }
                0x02 -> "LOCK".also { state.locked = true }
                0x03 -> "LIGHT"
                0x05 -> "TRUNK"
                0x0C -> "HORN"
                else -> null
            }
            0x6BC -> when (data[0].toInt()) {
                0x11 -> "REBOOT"
                0x0F -> "OTA_TRIGGER"
                0x61 -> "REFRESH_OTA_TRIGGER"
                else -> null
            }
            0x7C1 -> "REBOOT"
            0xAAA -> {
                state.periodicMessages = data.any { it.toInt() != 0 }
                if (state.periodicMessages) "START_PERIODIC_MESSAGE" else "STOP_PERIODIC_MESSAGE"
            }
            else -> null
        }
        command?.let { commands.add(it) }
    }

    /**
     * ECOS mode (S1X+ phase 2): the VCU takes the VIN (segment 0x1A) and the variant (0x2A) and reports
     * Ecos_Vin_Config_Done in its status frame, sent at once (periodic messages may be stopped).
     */
    fun ecosConfig(segments: Map<Int, ByteArray>) {
        val vin = segments[0x1A]?.let { String(it, Charsets.US_ASCII) } ?: return
        state.provisionedVin = vin
        state.ecosVariant = segments[0x2A]?.firstOrNull()?.toInt()
        state.signals["Ecos_Vin_Config_Done"] = 1.0
        signals?.frames(tickCount, "Ecos_Vin_Config_Done")?.forEach { (id, data) -> publish(id, data) }
    }

    /** Puts a frame on the bus: every connected client (gRPC stream or TCP socket) gets it. */
    fun publish(id: Int, data: ByteArray) {
        listeners.forEach { it(id, data) }
    }

    fun subscribe(listener: (Int, ByteArray) -> Unit) {
        listeners.add(listener)
    }

    fun unsubscribe(listener: (Int, ByteArray) -> Unit) {
        listeners.remove(listener)
    }

    private var tickCount = 0L

    private fun tick() {
        tickCount++
        if (!state.periodicMessages) return
        signals?.frames(tickCount)?.forEach { (id, data) -> publish(id, data) }
        if (tickCount % 10 == 0L) versionFrames().forEach { (id, data) -> publish(id, data) }
    }

    /** The software-version frames the ECUs send: MCU (1571), BMS (1568), BCM (1657), EC200 (1774), BLE (1681; 1687 on an S1X+). */
    private fun versionFrames() = listOf(
        1571 to byteArrayOf(0, 0, 0, 0, *state.mcuSoftware).copyOf(8),
        1568 to state.bmsSoftware.copyOf(8),
        1657 to byteArrayOf(3, 2, 1, 0, 0, 0, 0, 0),
        1774 to byteArrayOf(4, 2, 1, 0, 0, 0, 0, 0),
        1681 to byteArrayOf(1, 0, 2, 0, 7, 0, 0, 0),
        1687 to byteArrayOf(2, 0, 7, 0, 0, 0, 0, 0),
    )

    /**
     * `main [--vin VIN] [--grpc-port N] [--grpc-plain-port N] [--tcp-port N] [--keys-dir DIR]`:
     * runs until stopped; with --keys-dir, writes there the files the app keeps in filesDir
     * (grpc.crt, grpc.key, grpcChain.crt) as the backend issues them for the VIN.
     */
    @JvmStatic
    fun main(args: Array<String>) {
        val options = args.toList().chunked(2).associate { it[0].removePrefix("--") to it.getOrElse(1) { "" } }
        val ports = start(
            vin = options["vin"] ?: DEFAULT_VIN,
            grpcPort = options["grpc-port"]?.toInt() ?: 50005,
            grpcPlainPort = options["grpc-plain-port"]?.toInt() ?: 50006,
            tcpPort = options["tcp-port"]?.toInt() ?: 50015,
        )
        options["keys-dir"]?.let { TlsIdentity.writeAppFiles(File(it).apply { mkdirs() }, state.vin) }
        println("scooter ${state.vin}: gRPC TLS ${ports.grpc}, gRPC plaintext ${ports.grpcPlain}, TCP ${ports.tcp}")
        Runtime.getRuntime().addShutdownHook(Thread { stop() })
        CountDownLatch(1).await()
    }
}
