/*
 * Stand-in for the Doktor backend: the service one (API_BASE_URL and the other DOKTOR hosts) and the plant
 * one (API_OLA_PLANT_BASE_URL), as ApiInterface, DoktorPlantApiInterface, the diagnostic DoktorApiInterface
 * and GrpcApiInterface / GrpcPlantApiInterface call them. Paths, methods, headers and JSON names follow
 * those interfaces and their models (@SerializedName).
 *
 * Service and plant hosts: token = DOKTOR_TOKEN / DOKTOR_OLA_PLANT_TOKEN, plus cidm_session_id:
 *   POST /v1/session                         {created_by,meta_data,vin} -> {status,data:{created_by,meta_data,session_uuid,status,vin}};
 *                                            409 + data.args[0] = open session's uuid when the VIN has one on this backend
 *   PUT  /v1/session                         {uuid,meta_data,status,updated_by} -> {status,data:{meta_data,session_uuid,status,updated_by,vin}}
 *   POST /v1/reports/data?session_uuid=      {version,object} -> {status,data:{id,session_id,sessionId,hash,url,is_compressed,size,ext}};
 *                                            503 while store.reportOutages > 0 (each refusal counts one down)
 *   POST /v1/vcu/upgrade/process?session_uuid= VcuReport -> {status,data:{vin,som_id,report_uuid}}
 *   POST /v1/diagnostic/auth                 {data: QR string} -> {status,data:{pass_code,timestamp,vin}} (PasscodeRule)
 *   GET  /v1/adb/version   (header version)  -> {status,data:{adb_key_url}}
 *   POST /v1/upgrade/details/reports         PostInstallRequestBody -> {status,data:{report_uuid}}
 *   GET  /v1/artefacts/type/{type}?tags=&version= -> {status,data:{artefactGetResponses:[...]}}
 * Service hosts only:
 *   POST /v1/adb/grpc/keys                   {vin,android_public_key,key_type[]} -> {status,data:{data:{grpc_vendor,adb_vendor},key}} (KeyMaterial.kt)
 *   POST /v1/upgrade/details/image           {imageUri} -> {status}
 *   POST /v1/diagnostic/auth/sign-vehicle-hotspot-data -> {status,data:{signedVehicleConnectivityData}}
 *   GET  /v4/diagnostic/configUpdate?base_sw_version=&vin= -> {status,data:{code,message,data:{vehicleType,eligibleCotaJsonList}}}
 *   POST /assetDetails/variant/change?vin=   -> {code,message}
 *   GET  /v1/scooter-location/get-nearest-places?centre_type= (headers latitude, longitude; token only by login type)
 *   GET  /v1/scooter-location/list-scooters-at-location (headers centre_id, centre_type)
 *   GET  /v1/diag-app/versions/checkForceUpdate (header version; token only) -> {status,data:{update_type,apk_link}}
 */
package stubs.backend

import java.util.Base64
import java.util.UUID
import kotlin.math.asin
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

internal val VIN_REGEX = Regex("[A-HJ-NPR-Z0-9]{17}")

internal fun requireVin(v: String?, what: String = "vin"): String {
    val vin = v?.trim()?.uppercase().orEmpty()
    if (!VIN_REGEX.matches(vin)) throw HttpError(400, "Invalid or missing $what '${v ?: ""}'", "INVALID_VIN")
    return vin
}

/** Compares dotted versions numerically ("3.10.0" > "3.9"); non-numeric parts count as 0. */
internal fun compareVersions(a: String, b: String): Int {
    val pa = a.split('.', '-', '_').map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
    val pb = b.split('.', '-', '_').map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(pa.size, pb.size)) {
        val d = pa.getOrElse(i) { 0 } - pb.getOrElse(i) { 0 }
        if (d != 0) return d
    }
    return 0
}

internal object DoktorRoutes {
    private val store get() = Backend.store

    fun register(r: Routes) {
        val both = arrayOf(Group.DOKTOR, Group.PLANT)
        r.on("POST", "v1/session", *both) { c, _ -> createSession(c) }
        r.on("PUT", "v1/session", *both) { c, _ -> updateSession(c) }
        r.on("POST", "v1/reports/data", *both) { c, _ -> sendReport(c) }
        r.on("POST", "v1/vcu/upgrade/process", *both) { c, _ -> sendVcuReport(c) }
        r.on("POST", "v1/diagnostic/auth", *both) { c, _ -> passcode(c) }
        r.on("GET", "v1/adb/version", *both) { c, _ -> adbVersion(c) }
        r.on("POST", "v1/upgrade/details/reports", *both) { c, _ -> postInstallReport(c) }
        r.on("GET", "v1/artefacts/type/([^/]+)", *both) { c, g -> artefacts(c, g[0]) }
        r.on("POST", "v1/adb/grpc/keys", Group.DOKTOR) { c, _ -> adbGrpcKeys(c) }
        r.on("POST", "v1/upgrade/details/image", Group.DOKTOR) { c, _ -> image(c) }
        r.on("POST", "v1/diagnostic/auth/sign-vehicle-hotspot-data", Group.DOKTOR) { c, _ -> signHotspot(c) }
        r.on("GET", "v4/diagnostic/configUpdate", Group.DOKTOR) { c, _ -> configUpdate(c) }
        r.on("POST", "assetDetails/variant/change", Group.DOKTOR) { c, _ -> variantChange(c) }
        r.on("GET", "v1/scooter-location/get-nearest-places", Group.DOKTOR) { c, _ -> nearestPlaces(c) }
        r.on("GET", "v1/scooter-location/list-scooters-at-location", Group.DOKTOR) { c, _ -> scootersAtLocation(c) }
        r.on("GET", "v1/diag-app/versions/checkForceUpdate", Group.DOKTOR) { c, _ -> forceUpdate(c) }
    }

    /** token of this backend + a signed-in CIDM session: what ApiInterceptor / GrpcApiInterceptor send. */
    private fun auth(c: Call): CidmSession {
        c.requireBackendToken()
        return c.requireCidmSession()
    }

    private fun ok(data: Any?) = jsonReply(obj("status" to "success", "data" to data))

    private fun createSession(c: Call): Reply {
        val who = auth(c)
        val b = c.json()
        val vin = requireVin(b.str("vin"))
        val open = store.vehicleSessions.firstOrNull { it.backend == c.backend && it.vin == vin && it.status != "ENDED" }
        if (open != null) {
            throw HttpError(409, "A vehicle session is already open for $vin", "SESSION_EXISTS", listOf(open.uuid))
        }
        val s = VehicleSession(UUID.randomUUID().toString(), c.backend, c.host.name, vin, b.str("created_by").orEmpty(), b.str("meta_data").orEmpty(), who.user.email)
        store.vehicleSessions += s
        return ok(sessionJson(s).apply { addProperty("created_by", s.createdBy) })
    }

    private fun sessionJson(s: VehicleSession) = obj(
        "meta_data" to (s.closeMetaData ?: s.metaData), "session_uuid" to s.uuid, "status" to s.status, "vin" to s.vin,
    )

    private fun updateSession(c: Call): Reply {
        auth(c)
        val b = c.json()
        val uuid = c.requireField(b, "uuid")
        val status = c.requireField(b, "status")
        val s = store.vehicleSessions.firstOrNull { it.uuid == uuid && it.backend == c.backend }
            ?: throw HttpError(404, "No vehicle session $uuid", "SESSION_NOT_FOUND", listOf(uuid))
        s.status = status
        s.updatedBy = b.str("updated_by")
        s.closeMetaData = b.str("meta_data")
        return ok(sessionJson(s).apply { addProperty("updated_by", s.updatedBy) })
    }

    private fun sessionOf(c: Call): VehicleSession {
        val uuid = c.requireQuery("session_uuid")
        return store.vehicleSessions.firstOrNull { it.uuid == uuid && it.backend == c.backend }
            ?: throw HttpError(404, "No vehicle session $uuid", "SESSION_NOT_FOUND", listOf(uuid))
    }

    private fun sendReport(c: Call): Reply {
        val who = auth(c)
        val s = sessionOf(c)
        val b = c.json()
        synchronized(store) { if (store.reportOutages > 0) { store.reportOutages--; throw HttpError(503, "Report store unavailable", "SERVICE_UNAVAILABLE") } }
        c.requireField(b, "version")
        if (!b.has("object")) throw HttpError(400, "Missing required field 'object'", "MISSING_FIELD")
        val id = UUID.randomUUID().toString()
        store.uploads += Upload(id, "report", c.backend, c.host.name, s.uuid, s.vin, who.user.email, b)
        val bytes = c.body.toByteArray()
        return ok(obj(
            "id" to id,
            "session_id" to s.uuid,
            "sessionId" to s.uuid,
            "hash" to hex(sha256(bytes)),
            "url" to BlobUrls.plain("reports/${s.uuid}/$id.json"),
            "is_compressed" to false,
            "size" to bytes.size,
            "ext" to "json",
        ))
    }

    private fun sendVcuReport(c: Call): Reply {
        val who = auth(c)
        val s = sessionOf(c)
        val b = c.json()
        val vin = b.str("vin")?.let { requireVin(it) } ?: s.vin
        if (vin != s.vin) throw HttpError(400, "Report VIN $vin does not match session VIN ${s.vin}", "VIN_MISMATCH")
        val id = UUID.randomUUID().toString()
        store.uploads += Upload(id, "vcu_report", c.backend, c.host.name, s.uuid, vin, who.user.email, b)
        return ok(obj("vin" to vin, "som_id" to b.str("som_id"), "report_uuid" to id))
    }

    private fun passcode(c: Call): Reply {
        auth(c)
        val qr = c.requireField(c.json(), "data")
        val vin = PasscodeRule.vinIn(qr) ?: throw HttpError(400, "QR code does not identify a vehicle", "INVALID_QR")
        val issue = PasscodeIssue(qr, vin, PasscodeRule.passcodeFor(qr), System.currentTimeMillis())
        store.passcodes += issue
        return ok(obj("pass_code" to issue.passcode, "timestamp" to issue.timestamp.toString(), "vin" to vin))
    }

    private fun adbVersion(c: Call): Reply {
        auth(c)
        val version = c.requireHeader("version")
        store.adbVendorKeys.getOrPut(version) { BackendCa.newAdbKeyPair().private.encoded }
        val safe = version.replace(Regex("[^A-Za-z0-9._-]"), "_")
        return ok(obj("adb_key_url" to BlobUrls.signed("adb/$safe/adbkey", 365L * 24 * 3600)))
    }

    private fun postInstallReport(c: Call): Reply {
        val who = auth(c)
        val b = c.json()
        val vin = requireVin(b.str("vin"))
        c.requireField(b, "file_name")
        if (b.objOrNull("sanity_report") == null) throw HttpError(400, "Missing required field 'sanity_report'", "MISSING_FIELD")
        val id = UUID.randomUUID().toString()
        store.uploads += Upload(id, "post_install_report", c.backend, c.host.name, null, vin, who.user.email, b)
        return ok(obj("report_uuid" to id))
    }

    private fun artefacts(c: Call, type: String): Reply {
        auth(c)
        val version = c.requireQuery("version")
        val tags = c.query["tags"].orEmpty().filter { it.isNotBlank() }
        val list = store.artefacts.filter { a -> a.type == type && a.apiVersion == version && a.tags.containsAll(tags) }
        return ok(obj("artefactGetResponses" to list.map { a ->
            obj(
                "artefact_uuid" to a.uuid, "name" to a.name, "hash" to a.hash,
                "url" to BlobUrls.signed("artefacts/${a.uuid}/${a.name}"),
                "version" to a.version.toString(), "model" to a.model, "tags" to a.tags.joinToString(","),
                "type" to a.type, "is_compressed" to "false",
            )
        }))
    }

    private fun adbGrpcKeys(c: Call): Reply {
        auth(c)
        val b = c.json()
        val vin = requireVin(b.str("vin"))
        val requested = b.get("key_type")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString.trim().lowercase() }.orEmpty()
        val unknown = requested.filter { it !in setOf("adb", "grpc") }
        if (unknown.isNotEmpty()) throw HttpError(400, "Unknown key_type ${unknown.joinToString()}", "INVALID_KEY_TYPE")
        val types = requested.ifEmpty { listOf("adb", "grpc") }.distinct()
        val adb = if ("adb" in types) BackendCa.newAdbKeyPair() else null
        val grpc = if ("grpc" in types) BackendCa.issueClientCertificate(vin) else null
        val fingerprint = hex(sha256(adb?.public?.encoded ?: grpc!!.certificate.encoded))
        store.adbKeyIssues += AdbKeyIssue(vin, b.str("android_public_key").orEmpty(), types, fingerprint, adb?.public?.encoded, grpc?.certificatePem)
        val b64 = Base64.getEncoder()
        return ok(obj(
            "data" to obj(
                "grpc_vendor" to grpc?.let { obj("chain" to it.chainPem, "private" to it.privateKeyPem, "cert" to it.certificatePem) },
                "adb_vendor" to adb?.let { obj("private" to b64.encodeToString(it.private.encoded), "public" to b64.encodeToString(it.public.encoded)) },
            ),
            "key" to fingerprint,
        ))
    }

    private fun image(c: Call): Reply {
        val who = auth(c)
        val b = c.json()
        val image = c.requireField(b, "imageUri")
        try {
            Base64.getMimeDecoder().decode(image)
        } catch (e: IllegalArgumentException) {
            throw HttpError(400, "imageUri is not Base64 image data", "INVALID_IMAGE")
        }
        store.uploads += Upload(UUID.randomUUID().toString(), "image", c.backend, c.host.name, null, null, who.user.email, b)
        return jsonReply(obj("status" to "success"))
    }

    private fun signHotspot(c: Call): Reply {
        val who = auth(c)
        val b = c.json()
        val vin = requireVin(b.str("vin"))
        val vehicleHotspot = b.objOrNull("vehicleHotSpotData") ?: throw HttpError(400, "Missing required field 'vehicleHotSpotData'", "MISSING_FIELD")
        c.requireField(vehicleHotspot, "ssid")
        c.requireField(vehicleHotspot, "secret")
        val now = System.currentTimeMillis()
        val payload = obj(
            "vin" to vin,
            "vehicleHotSpotData" to vehicleHotspot,
            "commonHotSpotData" to b.objOrNull("commonHotSpotData"),
            "issued_at" to now,
            "expires_at" to now + 24L * 3600 * 1000,
            "issued_to" to who.user.email,
        )
        val signed = BackendCa.signConnectivityData(gson.toJson(payload))
        store.uploads += Upload(UUID.randomUUID().toString(), "hotspot_signing", c.backend, c.host.name, null, vin, who.user.email, b)
        return ok(obj("signedVehicleConnectivityData" to signed))
    }

    private fun configUpdate(c: Call): Reply {
        auth(c)
        val base = c.requireQuery("base_sw_version")
        val vin = requireVin(c.requireQuery("vin"))
        val eligible = store.configItems.filter { compareVersions(base, it.minBaseSwVersion) >= 0 }
        val vehicleType = store.vehicles[vin]?.variant.orEmpty()
        return ok(obj(
            "code" to 200,
            "message" to "${eligible.size} config JSONs eligible for base software $base",
            "data" to obj(
                "vehicleType" to vehicleType,
                "eligibleCotaJsonList" to eligible.map {
                    obj("id" to it.id, "configType" to it.configType, "label" to it.label, "version" to it.version,
                        "jsonData" to it.jsonData, "vehicleVariant" to it.vehicleVariant)
                },
            ),
        ))
    }

    private fun variantChange(c: Call): Reply {
        val who = auth(c)
        val vin = requireVin(c.requireQuery("vin"))
        val vehicle = store.vehicles[vin] ?: throw HttpError(404, "Vehicle $vin not found", "VEHICLE_NOT_FOUND")
        store.uploads += Upload(UUID.randomUUID().toString(), "variant_change", c.backend, c.host.name, null, vin, who.user.email,
            obj("vin" to vin, "variant" to vehicle.variant))
        return jsonReply(obj("code" to 200, "message" to "Variant change recorded for $vin (variant ${vehicle.variant ?: "unknown"})"))
    }

    private fun location(c: Call, name: String): Double =
        c.header(name)?.toDoubleOrNull()?.takeIf { !it.isNaN() }
            ?: throw HttpError(400, "Your location is not available ($name missing or not a number)", "INVALID_LOCATION")

    private fun nearestPlaces(c: Call): Reply {
        c.requireBackendToken()
        c.requireCidmSession()
        val type = c.requireQuery("centre_type")
        val lat = location(c, "latitude")
        val lng = location(c, "longitude")
        val page = c.q("page")?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val size = (c.q("size") ?: c.q("limit"))?.toIntOrNull()?.coerceAtLeast(1) ?: 20
        val radiusKm = c.q("radius")?.toDoubleOrNull()
        val sorted = store.centres.filter { it.type == type }
            .map { it to distanceKm(lat, lng, it.lat, it.lng) }
            .filter { radiusKm == null || it.second <= radiusKm }
            .sortedBy { it.second }
        val pageItems = sorted.drop((page - 1) * size).take(size)
        val totalPages = ceil(sorted.size / size.toDouble()).toInt()
        return ok(obj(
            "items" to pageItems.map { (centre, km) ->
                obj("addendum" to obj("businessUnitId" to centre.businessUnitId), "name" to centre.name,
                    "centre_type" to centre.type, "distance_km" to Math.round(km * 100) / 100.0)
            },
            "meta" to obj("currentPage" to page, "totalItems" to sorted.size, "itemsPerPage" to size,
                "itemCount" to pageItems.size, "totalPages" to totalPages),
            "error_message" to emptyList<String>(),
        ))
    }

    private fun scootersAtLocation(c: Call): Reply {
        c.requireBackendToken()
        c.requireCidmSession()
        val type = c.requireHeader("centre_type")
        val centreId = c.header("centre_id")
        val centres = if (centreId == null) {
            store.centres.filter { it.type == type }
        } else {
            val centre = store.centres.firstOrNull { it.businessUnitId == centreId }
                ?: throw HttpError(404, "Centre $centreId not found", "CENTRE_NOT_FOUND")
            if (centre.type != type) throw HttpError(400, "Centre $centreId is not of type $type", "CENTRE_TYPE_MISMATCH")
            listOf(centre)
        }
        val ids = centres.map { it.businessUnitId }.toSet()
        val vins = store.vehicles.values.filter { it.centreId in ids }.map { it.vin }
        return ok(obj("vin_count" to vins.size, "vin_list" to vins))
    }

    private fun forceUpdate(c: Call): Reply {
        c.requireBackendToken()
        val version = c.requireHeader("version")
        val code = version.toIntOrNull()
            ?: Regex("_(\\d+)_").find(version)?.groupValues?.get(1)?.toInt()
            ?: throw HttpError(400, "Unrecognised app version '$version'", "INVALID_VERSION")
        val p = store.appUpdatePolicy
        val type = when {
            code < p.minimumVersionCode -> "MANDATORY"
            code < p.latestVersionCode -> "OPTIONAL"
            else -> "NO_UPDATE"
        }
        return ok(obj("update_type" to type, "apk_link" to BlobUrls.plain("apk/diagnostic-app-${p.latestVersionCode}.apk")))
    }

    internal fun distanceKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        fun rad(d: Double) = Math.toRadians(d)
        val a = sin(rad(lat2 - lat1) / 2).pow(2) + cos(rad(lat1)) * cos(rad(lat2)) * sin(rad(lng2 - lng1) / 2).pow(2)
        return 2 * 6371.0 * asin(sqrt(a))
    }
}
