/*
 * Stand-in for the vehicle cloud gateway (API_VCU_CLOUD_URL), as CloudApiInterface, VehicleInfoApiInterface
 * and WhitelistPhoneApiInterface call it, and for the avatar (rider profile) service behind it:
 *   DELETE thor-stc/v1/admin/avatar/uda-by-vin                  token CLOUD_TOKEN, cidm_session_id, vin -> {data:{status}}
 *   GET    thor-stc/v1/admin/avatar/primary-profile-status-by-vin   "            -> {status,data:{status}}
 *   POST   thor-stc/v1/admin/avatar/push-primary-profile          "            -> {status,profile_push_data_response:{...}}
 *   GET    /thor/api/config/v2/vehicle/status                    token CLOUD_TOKEN, vin -> {status,data:{ota_status,is_connected}}
 *   GET    /thor/v1/testride-admin/vehicleEOL/getVehicle         cidm_session_id, X-REQ-VIN
 *          -> {status,data:{status,data:{metadata:{bluetoothAddress,proximityBleAddress}}}}
 *   GET    /thor/v2/avatar/device/user/id                        X-APP-VERSION, X-Device-APP, cidm_session_id,
 *          X-Device-ID, X-REQ-VIN, X-Request-ID -> {status,data:{user_tenant_uuid,vin_number}}
 *   PUT    /thor/v1/user/whitelist/phone                         the same app headers, X-Device-ID, X-Request-ID,
 *          X-UTM-UUID, X-WHITELIST-VALUE, email, tenant -> {status,data:"success"}
 * Profile states are the ones the app polls for: delete -> DELETION_IN_PROGRESS, then DELETED at the next status
 * query; push -> PROFILE_CREATION_IN_PROGRESS, then PROFILE_CREATED. Unknown VINs get 404.
 */
package stubs.backend

import java.time.Instant
import java.util.UUID

/** Avatar (rider profile) state per vehicle, shared by the cloud and the Doktor avatar paths. */
internal object Profiles {
    fun vehicleOf(c: Call): Vehicle {
        val vin = requireVin(c.requireHeader("vin"))
        return Backend.store.vehicles[vin] ?: throw HttpError(404, "Vehicle $vin not found", "VEHICLE_NOT_FOUND")
    }

    /** The status a query sees; a pending change settles when it is queried. */
    fun status(v: Vehicle): String {
        v.profileSettlesTo?.let { v.profileStatus = it; v.profileSettlesTo = null }
        return v.profileStatus
    }

    fun delete(v: Vehicle): String {
        v.profileStatus = "DELETION_IN_PROGRESS"
        v.profileSettlesTo = "DELETED"
        return v.profileStatus
    }

    fun push(v: Vehicle): Any {
        val owner = v.ownerTenantUuid ?: throw HttpError(400, "Vehicle ${v.vin} has no owner to create a profile for", "NO_OWNER")
        v.profileStatus = "PROFILE_CREATION_IN_PROGRESS"
        v.profileSettlesTo = "PROFILE_CREATED"
        v.avatarId += 1
        val avatar = UUID.nameUUIDFromBytes("avatar:${v.vin}:${v.avatarId}".toByteArray()).toString()
        return obj(
            "avatar_id" to v.avatarId,
            "avatar_type" to "PRIMARY",
            "avatar_uuid" to avatar,
            "created_at" to Instant.now().toString(),
            "device_uuid" to UUID.nameUUIDFromBytes("device:${v.vin}".toByteArray()).toString(),
            "member_id" to (owner.hashCode() and 0x7fffffff) % 100000,
            "passcode" to PasscodeRule.passcodeFor(avatar),
            "pin" to PasscodeRule.passcodeFor("pin:$avatar").take(4),
            "profile_name" to "Primary rider",
            "status" to v.profileStatus,
            "tenant" to "TWO_WHEELER",
            "uda_uuid" to UUID.nameUUIDFromBytes("uda:$avatar".toByteArray()).toString(),
            "user_tenant_uuid" to owner,
            "vehicle_variant" to v.variant,
        )
    }
}

internal object CloudRoutes {
    private val store get() = Backend.store

    fun register(r: Routes) {
        val g = Group.CLOUD
        r.on("DELETE", "thor-stc/v1/admin/avatar/uda-by-vin", g) { c, _ ->
            cloudProfile(c); jsonReply(obj("data" to obj("status" to Profiles.delete(Profiles.vehicleOf(c)))))
        }
        r.on("GET", "thor-stc/v1/admin/avatar/primary-profile-status-by-vin", g) { c, _ ->
            cloudProfile(c); jsonReply(obj("status" to "success", "data" to obj("status" to Profiles.status(Profiles.vehicleOf(c)))))
        }
        r.on("POST", "thor-stc/v1/admin/avatar/push-primary-profile", g) { c, _ ->
            cloudProfile(c)
            val v = Profiles.vehicleOf(c)
            val data = Profiles.push(v)
            jsonReply(obj("status" to v.profileStatus, "profile_push_data_response" to data))
        }
        r.on("GET", "thor/api/config/v2/vehicle/status", g) { c, _ -> vehicleStatus(c) }
        r.on("GET", "thor/v1/testride-admin/vehicleEOL/getVehicle", g) { c, _ -> vehicleEol(c) }
        r.on("GET", "thor/v2/avatar/device/user/id", g) { c, _ -> userTenant(c) }
        r.on("PUT", "thor/v1/user/whitelist/phone", g) { c, _ -> whitelistPhone(c) }
    }

    private fun cloudProfile(c: Call) {
        c.requireToken(Tokens.cloud)
        c.requireCidmSession()
    }

    private fun vehicleStatus(c: Call): Reply {
        c.requireToken(Tokens.cloud)
        val vin = requireVin(c.requireHeader("vin"))
        val v = store.vehicles[vin] ?: throw HttpError(404, "Vehicle $vin not found", "VEHICLE_NOT_FOUND")
        return jsonReply(obj("status" to "success", "data" to obj(
            "ota_status" to v.otaStatus,
            "is_connected" to if (v.connected) "CONNECTED" else "DISCONNECTED",
        )))
    }

    private fun vehicleEol(c: Call): Reply {
        c.requireCidmSession()
        val vin = requireVin(c.requireHeader("X-REQ-VIN"))
        val v = store.vehicles[vin] ?: throw HttpError(404, "Vehicle $vin not found", "VEHICLE_NOT_FOUND")
        return jsonReply(obj("status" to "success", "data" to obj(
            "status" to "success",
            "data" to obj("metadata" to obj("bluetoothAddress" to v.bluetoothAddress, "proximityBleAddress" to v.proximityBleAddress)),
        )))
    }

    /** The headers WhitelistPhoneApiInterceptor adds to every call. */
    private fun appHeaders(c: Call) {
        c.requireHeader("X-APP-VERSION", 401)
        c.requireHeader("X-Device-APP", 401)
        c.requireCidmSession()
    }

    private fun userTenant(c: Call): Reply {
        appHeaders(c)
        c.requireHeader("X-Device-ID")
        c.requireHeader("X-Request-ID")
        val vin = requireVin(c.requireHeader("X-REQ-VIN"))
        val v = store.vehicles[vin] ?: throw HttpError(404, "Vehicle $vin not found", "VEHICLE_NOT_FOUND")
        val owner = v.ownerTenantUuid ?: throw HttpError(404, "No user is linked to $vin", "USER_NOT_FOUND")
        return jsonReply(obj("status" to "success", "data" to obj("user_tenant_uuid" to owner, "vin_number" to vin)))
    }

    private fun whitelistPhone(c: Call): Reply {
        appHeaders(c)
        val deviceId = c.requireHeader("X-Device-ID")
        val requestId = c.requireHeader("X-Request-ID")
        val utm = c.requireHeader("X-UTM-UUID")
        val value = c.requireHeader("X-WHITELIST-VALUE").toIntOrNull()?.takeIf { it == 0 || it == 1 }
            ?: throw HttpError(400, "X-WHITELIST-VALUE must be 0 or 1", "INVALID_HEADER")
        val email = c.requireHeader("email")
        val tenant = c.requireHeader("tenant")
        if (tenant != "TWO_WHEELER") throw HttpError(400, "Unknown tenant $tenant", "INVALID_TENANT")
        val v = store.vehicles.values.firstOrNull { it.ownerTenantUuid == utm }
            ?: throw HttpError(404, "No user with tenant uuid $utm", "USER_NOT_FOUND")
        store.whitelist.removeAll { it.deviceId == deviceId && it.utmUuid == utm }
        store.whitelist += WhitelistEntry(deviceId, requestId, utm, value, email, tenant, v.vin)
        return jsonReply(obj("status" to "success", "data" to "success"))
    }
}
