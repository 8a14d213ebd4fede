/*
 * Stand-in for the backend servers' databases (Doktor service and plant, software-update/FOTA, vehicle
 * cloud, blob storage, CIDM): everything the stand-in servers store and compute their replies from.
 * Seeded at each Backend.start(); tests read (and may change) it through Backend.store.
 *
 * Known users (CIDM). The app's role rule (CidmSelectionViewModel.getUserRole and
 * SharedPrefRepository.saveUserGroupMemberList) reads the `is_mmbr` groups by substring:
 *   email                      password        CIDM     groups (is_mmbr)                                   role the app derives
 *   eng.l1@brasanix.example    eng-l1-pass     service  brasanix_india, diagnostic_tool_engineering_l1     ENGINEER_L1
 *   eng.l2@brasanix.example    eng-l2-pass     service  brasanix_india, diagnostic_tool_engineering_l2     ENGINEER_L2
 *   svc.l1@brasanix.example    svc-l1-pass     service  brasanix_india, diagnostic_tool_service_l1         SERVICE_L1 (downloads refused)
 *   svc.l2@brasanix.example    svc-l2-pass     service  brasanix_india, diagnostic_tool_service_l2         SERVICE_L2
 *   partner@brasanix.example   partner-pass    service  brasanix_india, nepal_diagnostic_tool_service      PARTNER_TEAM
 *   external@brasanix.example  external-pass   service  brasanix_india, diagnostic_tool_external_l1        EXTERNAL_L1 (stored role; getUserRole gives none)
 *   norole@brasanix.example    norole-pass     service  brasanix_india                                     none
 *   mfg.l1@brasanix.example    mfg-l1-pass     plant    olaplant_india, diagnostic_tool_manufacturing_l1   SERVICE_L1 (manufacturing L1)
 *   mfg.l2@brasanix.example    mfg-l2-pass     plant    olaplant_india, diagnostic_tool_manufacturing_l2   SERVICE_L2 (manufacturing L2)
 * A service user signs in only at the service CIDM (CIDM_SERVICE_LOGIN), a plant user only at the plant
 * CIDM (CIDM_PLANT_LOGIN).
 */
package stubs.backend

import com.brasanix.mfg.BuildConfig
import com.google.gson.JsonObject
import java.io.File
import java.security.MessageDigest
import java.util.UUID

data class User(
    val id: String,
    val internalId: String,
    val email: String,
    val name: String,
    val displayName: String,
    val password: String,
    val groups: List<String>,
    val plant: Boolean,
    val roleNote: String,
)

data class CidmSession(val id: String, val host: String, val user: User, val createdAt: Long) {
    @Volatile var endedAt: Long? = null
    val active: Boolean get() = endedAt == null
}

/** A vehicle (diagnostic) session of the service or the plant backend. */
data class VehicleSession(
    val uuid: String,
    val backend: String,
    val host: String,
    val vin: String,
    val createdBy: String,
    val metaData: String,
    val openedBy: String,
) {
    var status: String = "STARTED"
    var updatedBy: String? = null
    var closeMetaData: String? = null
}

/** What a stored upload (report, VCU report, post-install report, image, issue) carries. */
data class Upload(
    val id: String,
    val kind: String,
    val backend: String,
    val host: String,
    val sessionUuid: String?,
    val vin: String?,
    val user: String?,
    val body: JsonObject,
)

data class Vehicle(
    val vin: String,
    var variant: String?,
    var centreId: String?,
    var ownerTenantUuid: String?,
    var connected: Boolean = true,
    var otaStatus: String = "IDLE",
    var somId: String? = null,
    var cryptoChipId: String? = null,
) {
    val bluetoothAddress: String get() = mac("ble", vin)
    val proximityBleAddress: String get() = mac("prox", vin)

    /** Avatar (rider profile) state, shared by the cloud and the Doktor avatar endpoints. */
    var profileStatus: String = if (ownerTenantUuid != null) "PROFILE_CREATED" else "DELETED"
    var profileSettlesTo: String? = null
    var avatarId: Int = 0

    companion object {
        fun mac(salt: String, vin: String): String =
            sha256("$salt:$vin".toByteArray()).take(6).joinToString(":") { "%02X".format(it) }
    }
}

data class Centre(val businessUnitId: String, val type: String, val name: String, val lat: Double, val lng: Double)

data class ConfigItem(
    val id: Int,
    val configType: String,
    val label: String,
    val version: String,
    val jsonData: String,
    val vehicleVariant: String,
    val minBaseSwVersion: String,
)

/** A config file (odx, da_can_dbc, ...) served as an artefact; downloaded from blob storage. */
data class Artefact(
    val uuid: String,
    val name: String,
    val model: String,
    val version: Int,
    val type: String,
    val tags: List<String>,
    val apiVersion: String,
    val content: ByteArray,
) {
    val hash: String get() = hex(sha256(content))
}

data class OtaTrigger(val id: Int, val kind: String, val host: String, val vin: String, val request: JsonObject) {
    val notes = mutableListOf<String>()
}

data class WhitelistEntry(val deviceId: String, val requestId: String, val utmUuid: String, val value: Int, val email: String, val tenant: String, val vin: String?)

data class AdbKeyIssue(val vin: String, val androidPublicKey: String, val keyTypes: List<String>, val key: String, val adbPublicKeyDer: ByteArray?, val clientCertificatePem: String?)

data class PasscodeIssue(val qrData: String, val vin: String, val passcode: String, val timestamp: Long)

/** Force-update rule: below [minimumVersionCode] -> MANDATORY, below [latestVersionCode] -> OPTIONAL, else NO_UPDATE. */
data class AppUpdatePolicy(var latestVersionCode: Int, var minimumVersionCode: Int)

class BackendStore {
    val users = mutableListOf<User>()
    val cidmSessions = mutableListOf<CidmSession>()
    val vehicleSessions = mutableListOf<VehicleSession>()
    /**
     * Stored uploads by kind: "report" (/v1/reports/data), "vcu_report", "post_install_report", "image",
     * "hotspot_signing", "variant_change", "app_issue" (v1/report/issue).
     */
    val uploads = mutableListOf<Upload>()
    /** Reports (/v1/reports/data) still to be refused with 503, as while the report store is out of service. */
    @Volatile var reportOutages = 0
    val vehicles = LinkedHashMap<String, Vehicle>()
    val centres = mutableListOf<Centre>()
    val configItems = mutableListOf<ConfigItem>()
    val artefacts = mutableListOf<Artefact>()
    /** Software releases: version -> its six component packages. */
    val releases = LinkedHashMap<String, Map<String, SoftwarePackage>>()
    val otaTriggers = mutableListOf<OtaTrigger>()
    val whitelist = mutableListOf<WhitelistEntry>()
    val adbKeyIssues = mutableListOf<AdbKeyIssue>()
    val passcodes = mutableListOf<PasscodeIssue>()
    /** The vendor ADB key file per ADB version (GET /v1/adb/version), PKCS#8 DER. */
    val adbVendorKeys = LinkedHashMap<String, ByteArray>()
    val appUpdatePolicy = AppUpdatePolicy(BuildConfig.VERSION_CODE, BuildConfig.VERSION_CODE)
    lateinit var blobBaseUrl: String
        private set
    private var counter = 1000

    @Synchronized fun nextId(): Int = ++counter

    // ----- accessors for tests -----
    @Synchronized fun sessionsFor(vin: String) = vehicleSessions.filter { it.vin == vin }
    @Synchronized fun uploadsOf(kind: String) = uploads.filter { it.kind == kind }
    @Synchronized fun reports() = uploadsOf("report")
    @Synchronized fun vcuReports() = uploadsOf("vcu_report")
    @Synchronized fun postInstallReports() = uploadsOf("post_install_report")
    @Synchronized fun images() = uploadsOf("image")
    @Synchronized fun issues() = uploadsOf("app_issue")
    fun user(email: String) = users.firstOrNull { it.email.equals(email, true) }

    @Synchronized
    fun activeCidmSession(id: String): CidmSession? = cidmSessions.firstOrNull { it.id == id && it.active }

    @Synchronized
    fun vehicle(vin: String): Vehicle = vehicles.getOrPut(vin) { Vehicle(vin, null, null, null) }

    /** Adds (or replaces) a config file artefact; its version is one above the previous one of that model. */
    @Synchronized
    fun putArtefact(model: String, content: ByteArray, name: String = "$model.json"): Artefact {
        val previous = artefacts.filter { it.model == model }
        artefacts.removeAll(previous)
        val a = Artefact(
            UUID.nameUUIDFromBytes("$model:${previous.size}:${hex(sha256(content))}".toByteArray()).toString(),
            name, model, (previous.maxOfOrNull { it.version } ?: 0) + 1,
            "diagnostic_type", listOf("DIAGNOSTIC"), "1", content,
        )
        artefacts += a
        return a
    }

    /** Adds a release whose six component packages are built and signed now. */
    @Synchronized
    fun addRelease(version: String) {
        releases[version] = SoftwarePackages.COMPONENTS.associateWith { SoftwarePackages.build(version, it) }
    }

    internal fun seed(projectDir: File, blobBase: String) {
        blobBaseUrl = blobBase
        fun user(key: String, name: String, groups: List<String>, plant: Boolean, role: String) {
            val email = "$key@brasanix.example"
            users += User(
                id = UUID.nameUUIDFromBytes(email.toByteArray()).toString(),
                internalId = "EMP" + (1001 + users.size),
                email = email,
                name = email,
                displayName = name,
                password = key.replace('.', '-') + "-pass",
                groups = groups,
                plant = plant,
                roleNote = role,
            )
        }
        user("eng.l1", "Asha Engineer L1", listOf("brasanix_india", "diagnostic_tool_engineering_l1"), false, "ENGINEER_L1")
        user("eng.l2", "Ravi Engineer L2", listOf("brasanix_india", "diagnostic_tool_engineering_l2"), false, "ENGINEER_L2")
        user("svc.l1", "Meena Service L1", listOf("brasanix_india", "diagnostic_tool_service_l1"), false, "SERVICE_L1")
        user("svc.l2", "Kiran Service L2", listOf("brasanix_india", "diagnostic_tool_service_l2"), false, "SERVICE_L2")
        user("partner", "Bikash Partner", listOf("brasanix_india", "nepal_diagnostic_tool_service"), false, "PARTNER_TEAM")
        user("external", "Eva External L1", listOf("brasanix_india", "diagnostic_tool_external_l1"), false, "EXTERNAL_L1")
        user("norole", "Noor No-Role", listOf("brasanix_india"), false, "none")
        user("mfg.l1", "Manoj Manufacturing L1", listOf("olaplant_india", "diagnostic_tool_manufacturing_l1"), true, "SERVICE_L1 (manufacturing L1)")
        user("mfg.l2", "Maya Manufacturing L2", listOf("olaplant_india", "diagnostic_tool_manufacturing_l2"), true, "SERVICE_L2 (manufacturing L2)")

        centres += Centre("SC-BLR-01", "SC", "Koramangala Service Centre", 12.9352, 77.6245)
        centres += Centre("SC-BLR-02", "SC", "Hebbal Service Centre", 13.0358, 77.5970)
        centres += Centre("SDC-KA-01", "SDC", "Karnataka State Delivery Centre", 12.9716, 77.5946)
        centres += Centre("FF-KA-01", "FF", "Future Factory", 12.7409, 77.8253)

        fun vehicle(base: String, variant: String, centre: String, owned: Boolean) {
            val vin = withCheckDigit(base)
            vehicles[vin] = Vehicle(
                vin, variant, centre,
                if (owned) UUID.nameUUIDFromBytes("owner:$vin".toByteArray()).toString() else null,
            )
        }
        vehicle("P53AFDCB0BAA10001", "2.0", "SC-BLR-01", true)
        vehicle("P53ACDCC0AGA10002", "5.0", "SC-BLR-01", true)
        vehicle("P53BSDCB0SCA10003", "24.0", "SC-BLR-02", true)
        vehicle("P53ABDCB0BHE10004", "6.0", "SDC-KA-01", true)
        vehicle("P53BEDCB0SCA10005", "7.0", "FF-KA-01", false)

        // COTA config JSONs: four config types per vehicle variant the app knows (VehicleConfigurationViewModel)
        val variants = listOf("1.0", "2.0", "3.0", "4.0", "5.0", "6.0", "7.0", "24.0", "25.0", "26.0")
        for (variant in variants) for (type in listOf("SERVICE", "ECU", "SOM", "APPS")) {
            val labels = if (variant == "2.0") listOf("DEFAULT", "UPGRADE") else listOf("DEFAULT")
            for (label in labels) {
                val id = configItems.size + 1
                val version = "1.${id % 7}"
                val json = gson.toJson(obj(
                    "vehicleVariant" to variant, "configType" to type, "label" to label, "version" to version,
                    "parameters" to obj("config_id" to id, "profile" to label.lowercase(), "variant_code" to variant.substringBefore('.').toInt()),
                ))
                configItems += ConfigItem(id, type, label, version, json, variant, if (label == "DEFAULT") "0.0.0" else "3.0.0")
            }
        }

        // Config file artefacts: the app's own raw JSON files, where present in the project.
        val rawDir = File(projectDir, "src/main/res/raw")
        for (model in listOf("odx", "da_can_dbc", "dtc_ecu_list", "live_parameters", "da_can_dbc_fault_list")) {
            val file = rawDir.listFiles()?.firstOrNull { it.isFile && it.name.substringBeforeLast('.') == model }
            if (file != null) putArtefact(model, file.readBytes())
        }

        addRelease("3.0.0")
        addRelease("3.1.0")
    }

    companion object {
        /** A VIN whose 9th character is the check digit StringUtils.isValidVin computes. */
        fun withCheckDigit(vin17: String): String {
            val values = intArrayOf(1, 2, 3, 4, 5, 6, 7, 8, 0, 1, 2, 3, 4, 5, 0, 7, 0, 9, 2, 3, 4, 5, 6, 7, 8, 9)
            val weights = intArrayOf(8, 7, 6, 5, 4, 3, 2, 10, 0, 9, 8, 7, 6, 5, 4, 3, 2)
            var sum = 0
            vin17.forEachIndexed { i, c -> sum += weights[i] * (if (c.isDigit()) c - '0' else values[c - 'A']) }
            val check = sum % 11
            return vin17.substring(0, 8) + (if (check == 10) 'X' else '0' + check) + vin17.substring(9)
        }
    }
}

internal fun sha256(b: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(b)
internal fun hex(b: ByteArray): String = b.joinToString("") { "%02x".format(it) }
