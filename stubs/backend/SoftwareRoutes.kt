/*
 * Stand-in for the software-update / FOTA API (SOFTWARE_UPDATE_API_BASE_URL, SOFTWARE_UPATE_API_VERSION_BASE_URL),
 * the Doktor OTA / issue API (API_DOKTOR_BASE_URL) and the blob storage that serves packages, manifests,
 * config files and the ADB key file, as SoftwareUpdateApiInterface, SoftwareVersionApiInterface,
 * SoftwareFileVersionApiInterface, the grpc DoktorApiInterface, ReportIssueApiInterface and TongApiInterface
 * call them. All DOKTOR hosts answer these paths; the host a request used is recorded.
 *   GET    release/package                       token FOTA_TOKEN -> {message,data:{releasePackage:[versions]}}
 *   GET    package/component_details?version=<release>-<component>   token DOKTOR_TOKEN
 *          -> {message,data:{version,is_deleted,created_at,modified_at,package_type,component_type,version_value,
 *              meta_data:{plain_package_url,plain_sas_uri,manifest_json_sas_url,file_name,file_size}}}
 *   POST   trigger/diagnostic                    body OtaTriggerRequest, or the same fields as query -> {status,ota_trigger_result_data:{ota_trigger_id}}
 *   POST   trigger/add_notes                     {trigger_id,notes} -> {status,message}
 *   POST   trigger/diagnostic/lookupCheck?is_auto_download=&is_auto_install=   token = the app's literal "YOUR_API_TOKEN"
 *          body OtaTriggerRequestMoveOs3Update -> {status,data:{ota_trigger_id,cardinality}}
 *   POST   v1/report/issue                       {description,agent_email,role} -> {status,data:{issue_uuid}}
 *   GET    v1/admin/avatar/primary-profile-status-by-vin (header vin) -> {status,Profile_status}
 *   POST   v1/admin/avatar/push-primary-profile  (header vin) -> {status,profile_push_data_response:{...}}
 *   DELETE v1/admin/avatar/uda-by-vin            (header vin) -> {data:{status}}
 *   GET    v1/vehicle/info (header vin)          -> {status,data:{vin,variant}}
 *   POST   v1/vehicle/info/add                   {vin,variant} -> {status,data:{vin,variant}}
 *   PUT    v2/device                             {crypto_chip_id,som_id,vin_number} -> {status,data:{data:{...}}}
 * Every one also needs cidm_session_id (the interceptors add it once signed in).
 * Blob storage (BLOB_STORAGE host; URLs come signed in replies, see BlobUrls):
 *   GET packages/<release>/<component>.tar, manifests/<release>/<component>.json, artefacts/<uuid>/<name>, adb/<version>/adbkey
 */
package stubs.backend

import java.util.UUID

internal object SoftwareRoutes {
    private val store get() = Backend.store

    fun register(r: Routes) {
        val d = Group.DOKTOR
        r.on("GET", "release/package", d) { c, _ -> releases(c) }
        r.on("GET", "package/component_details", d) { c, _ -> componentDetails(c) }
        r.on("POST", "trigger/diagnostic", d) { c, _ -> otaTrigger(c) }
        r.on("POST", "trigger/add_notes", d) { c, _ -> addNotes(c) }
        r.on("POST", "trigger/diagnostic/lookupCheck", d) { c, _ -> lookupCheck(c) }
        r.on("POST", "v1/report/issue", d) { c, _ -> reportIssue(c) }
        r.on("GET", "v1/admin/avatar/primary-profile-status-by-vin", d) { c, _ -> profileStatus(c) }
        r.on("POST", "v1/admin/avatar/push-primary-profile", d) { c, _ -> pushProfile(c) }
        r.on("DELETE", "v1/admin/avatar/uda-by-vin", d) { c, _ -> deleteProfile(c) }
        r.on("GET", "v1/vehicle/info", d) { c, _ -> vehicleInfo(c) }
        r.on("POST", "v1/vehicle/info/add", d) { c, _ -> addVehicleInfo(c) }
        r.on("PUT", "v2/device", d) { c, _ -> updateDevice(c) }

        r.on("GET", "packages/([^/]+)/([^/]+)\\.tar", Group.BLOB) { c, g -> packageFile(c, g[0], g[1]) }
        r.on("GET", "manifests/([^/]+)/([^/]+)\\.json", Group.BLOB) { c, g -> manifest(c, g[0], g[1]) }
        r.on("GET", "artefacts/([^/]+)/([^/]+)", Group.BLOB) { c, g -> artefactFile(c, g[0]) }
        r.on("GET", "adb/([^/]+)/adbkey", Group.BLOB) { c, g -> adbKeyFile(c, g[0]) }
    }

    private fun doktor(c: Call): CidmSession {
        c.requireToken(Tokens.doktor)
        return c.requireCidmSession()
    }

    private fun releases(c: Call): Reply {
        c.requireToken(Tokens.fota)
        c.requireCidmSession()
        val versions = store.releases.keys.sortedWith { a, b -> compareVersions(a, b) }
        return jsonReply(obj("message" to "${versions.size} release packages", "data" to obj("releasePackage" to versions)))
    }

    /** The package for "<release>-<component>" (the app sends SoftwareUpdateItem.type lower-cased). */
    private fun packageFor(version: String): SoftwarePackage? {
        for ((release, packages) in store.releases) for ((component, p) in packages) {
            if (version.equals("$release-$component", ignoreCase = true)) return p
        }
        return null
    }

    private fun componentDetails(c: Call): Reply {
        doktor(c)
        val version = c.requireQuery("version")
        val p = packageFor(version) ?: throw HttpError(404, "No software package for version $version", "PACKAGE_NOT_FOUND")
        val tarPath = "packages/${p.release}/${p.component}.tar"
        return jsonReply(obj(
            "message" to "success",
            "data" to obj(
                "version" to version,
                "is_deleted" to false,
                "created_at" to p.createdAt,
                "modified_at" to p.createdAt,
                "package_type" to "FULL",
                "component_type" to p.moduleName,
                "version_value" to p.versionValue,
                "meta_data" to obj(
                    "plain_package_url" to BlobUrls.plain(tarPath),
                    "plain_sas_uri" to BlobUrls.signed(tarPath),
                    "manifest_json_sas_url" to BlobUrls.signed("manifests/${p.release}/${p.component}.json"),
                    "file_name" to p.fileName,
                    "file_size" to p.tar.size.toLong(),
                ),
            ),
        ))
    }

    private fun otaTrigger(c: Call): Reply {
        doktor(c)
        val fields = listOf("package_id", "package_version", "trigger_source", "trigger_type", "upgrade_type", "triggered_by", "notes", "vin",
            "rule_expression", "rule_id", "is_delivered")
        val (request, kind) = if (c.q("package_id") != null) {
            obj(*fields.filter { c.q(it) != null }.map { it to c.q(it) }.toTypedArray()) to "query"
        } else {
            c.json() to "body"
        }
        val vin = requireVin(request.str("vin"))
        c.requireField(request, "package_id")
        c.requireField(request, "package_version")
        val t = OtaTrigger(store.nextId(), kind, c.host.name, vin, request)
        request.str("notes")?.takeIf { it.isNotBlank() }?.let { t.notes += it }
        store.otaTriggers += t
        return jsonReply(obj(
            "status" to "success",
            "ota_trigger_result_data" to obj("ota_trigger_id" to t.id.toString(), "vin" to vin, "package_version" to request.str("package_version")),
        ))
    }

    private fun addNotes(c: Call): Reply {
        doktor(c)
        val b = c.json()
        val id = c.requireField(b, "trigger_id")
        val notes = c.requireField(b, "notes")
        val t = store.otaTriggers.firstOrNull { it.id.toString() == id } ?: throw HttpError(404, "No OTA trigger $id", "TRIGGER_NOT_FOUND")
        t.notes += notes
        return jsonReply(obj("status" to "success", "message" to "Notes added to OTA trigger $id (${t.notes.size} in all)"))
    }

    private fun lookupCheck(c: Call): Reply {
        c.requireToken(Tokens.otaLookup)
        c.requireCidmSession()
        val autoDownload = c.requireQuery("is_auto_download").toBooleanStrictOrNull()
            ?: throw HttpError(400, "is_auto_download must be true or false", "INVALID_PARAMETER")
        val autoInstall = c.requireQuery("is_auto_install").toBooleanStrictOrNull()
            ?: throw HttpError(400, "is_auto_install must be true or false", "INVALID_PARAMETER")
        val b = c.json()
        val vin = requireVin(b.str("vin"))
        c.requireField(b, "base_sw_version")
        b.addProperty("is_auto_download", autoDownload)
        b.addProperty("is_auto_install", autoInstall)
        val t = OtaTrigger(store.nextId(), "lookupCheck", c.host.name, vin, b)
        b.str("notes")?.takeIf { it.isNotBlank() }?.let { t.notes += it }
        store.otaTriggers += t
        // cardinality: how many vehicles the trigger reaches; a diagnostic trigger names one VIN
        return jsonReply(obj("status" to "success", "data" to obj("ota_trigger_id" to t.id, "cardinality" to listOf(vin).size)))
    }

    private fun reportIssue(c: Call): Reply {
        val who = doktor(c)
        val b = c.json()
        c.requireField(b, "description")
        c.requireField(b, "agent_email")
        val id = UUID.randomUUID().toString()
        store.uploads += Upload(id, "app_issue", "service", c.host.name, null, null, who.user.email, b)
        return jsonReply(obj("status" to "success", "data" to obj("issue_uuid" to id)))
    }

    private fun profileStatus(c: Call): Reply {
        doktor(c)
        val v = Profiles.vehicleOf(c)
        return jsonReply(obj("status" to "success", "Profile_status" to Profiles.status(v)))
    }

    private fun pushProfile(c: Call): Reply {
        doktor(c)
        val v = Profiles.vehicleOf(c)
        return jsonReply(obj("status" to "success", "profile_push_data_response" to Profiles.push(v)))
    }

    private fun deleteProfile(c: Call): Reply {
        doktor(c)
        val v = Profiles.vehicleOf(c)
        return jsonReply(obj("data" to obj("status" to Profiles.delete(v))))
    }

    private fun vehicleInfo(c: Call): Reply {
        doktor(c)
        val vin = requireVin(c.requireHeader("vin"))
        val variant = store.vehicles[vin]?.variant ?: throw HttpError(404, "No variant stored for $vin", "VEHICLE_NOT_FOUND")
        return jsonReply(obj("status" to "success", "data" to obj("vin" to vin, "variant" to variant)))
    }

    private fun addVehicleInfo(c: Call): Reply {
        doktor(c)
        val b = c.json()
        val vin = requireVin(b.str("vin"))
        val variant = c.requireField(b, "variant")
        store.vehicle(vin).variant = variant
        return jsonReply(obj("status" to "success", "data" to obj("vin" to vin, "variant" to variant)))
    }

    private fun updateDevice(c: Call): Reply {
        doktor(c)
        val b = c.json()
        val vin = requireVin(b.str("vin_number"), "vin_number")
        val som = c.requireField(b, "som_id")
        val chip = c.requireField(b, "crypto_chip_id")
        val other = store.vehicles.values.firstOrNull { it.somId == som && it.vin != vin }
        if (other != null) throw HttpError(409, "SOM $som is already registered to ${other.vin}", "SOM_IN_USE", listOf(other.vin))
        val v = store.vehicle(vin)
        v.somId = som
        v.cryptoChipId = chip
        return jsonReply(obj("status" to "success", "data" to obj("data" to obj("vin_number" to vin, "som_id" to som, "crypto_chip_id" to chip))))
    }

    // ----- blob storage -----

    private fun stored(release: String, component: String): SoftwarePackage =
        store.releases[release]?.get(component) ?: throw HttpError(404, "The specified blob does not exist", "BLOB_NOT_FOUND")

    private fun packageFile(c: Call, release: String, component: String): Reply {
        BlobUrls.check(c)
        val bytes = stored(release, component).tar
        val range = c.header("Range")?.let { Regex("bytes=(\\d+)-(\\d*)").matchEntire(it.trim()) }
        if (range != null) {
            val start = range.groupValues[1].toInt()
            val end = range.groupValues[2].toIntOrNull()?.coerceAtMost(bytes.size - 1) ?: (bytes.size - 1)
            if (start >= bytes.size || start > end) {
                return Reply(416, ByteArray(0), "application/x-tar", mapOf("Content-Range" to "bytes */${bytes.size}"))
            }
            return Reply(206, bytes.copyOfRange(start, end + 1), "application/x-tar",
                mapOf("Content-Range" to "bytes $start-$end/${bytes.size}", "Accept-Ranges" to "bytes"))
        }
        return Reply(200, bytes, "application/x-tar", mapOf("Accept-Ranges" to "bytes"))
    }

    private fun manifest(c: Call, release: String, component: String): Reply {
        BlobUrls.check(c)
        return Reply(200, stored(release, component).manifestJson.toByteArray(), "application/json; charset=utf-8")
    }

    private fun artefactFile(c: Call, uuid: String): Reply {
        BlobUrls.check(c)
        val a = store.artefacts.firstOrNull { it.uuid == uuid } ?: throw HttpError(404, "The specified blob does not exist", "BLOB_NOT_FOUND")
        return Reply(200, a.content, "application/json; charset=utf-8")
    }

    private fun adbKeyFile(c: Call, version: String): Reply {
        BlobUrls.check(c)
        val key = store.adbVendorKeys.entries.firstOrNull { it.key.replace(Regex("[^A-Za-z0-9._-]"), "_") == version }?.value
            ?: throw HttpError(404, "The specified blob does not exist", "BLOB_NOT_FOUND")
        return Reply(200, key, "application/octet-stream")
    }
}
