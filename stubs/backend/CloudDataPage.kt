/*
 * Stand-in for the cloud-data web page (CIDM_PING_SCOOTER, the "ev-ui" site) that WebViewFragment opens from
 * the home cloud tile and from find-my-scooter:
 *   POST /api/diagAppLogin?redirectUrl=diagApp   form session_id, vin_number[, user_lat, user_long, locate_scooter]
 * A signed-in CIDM session and a known VIN get the vehicle's page: its variant, its centre and, when
 * locate_scooter=true with the user's location, the distance to it. Its close button calls the app's
 * JavaScript bridge (OlaChatSupportJSNativeBridge.webToNative('dismissPage', ...)). Otherwise 401 / 400 / 404.
 */
package stubs.backend

import kotlin.math.roundToInt

internal object CloudDataPage {
    const val PATH = "api/diagAppLogin?redirectUrl=diagApp"

    fun register(r: Routes) {
        r.on("POST", "api/diagAppLogin", Group.WEB) { c, _ -> page(c) }
    }

    private fun html(code: Int, body: String) = Reply(code,
        "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Cloud data</title></head><body>$body</body></html>".toByteArray(),
        "text/html; charset=utf-8")

    private fun page(c: Call): Reply {
        val form = Call.parseQuery(c.body).mapValues { it.value.first() }
        val session = form["session_id"]?.let { Backend.store.activeCidmSession(it) }
            ?: return html(401, "<p id=\"error\">Please sign in again.</p>")
        val vin = form["vin_number"]?.trim()?.uppercase().orEmpty()
        if (!VIN_REGEX.matches(vin)) return html(400, "<p id=\"error\">Invalid VIN '$vin'</p>")
        val v = Backend.store.vehicles[vin] ?: return html(404, "<p id=\"error\">Vehicle $vin not found</p>")
        val centre = Backend.store.centres.firstOrNull { it.businessUnitId == v.centreId }
        val lat = form["user_lat"]?.toDoubleOrNull()
        val lng = form["user_long"]?.toDoubleOrNull()
        val distance = if (form["locate_scooter"] == "true" && lat != null && lng != null && centre != null) {
            "<p id=\"distance\">${(DoktorRoutes.distanceKm(lat, lng, centre.lat, centre.lng) * 10).roundToInt() / 10.0} km away</p>"
        } else ""
        return html(200, """
            <h1 id="vin">$vin</h1>
            <p id="user">${session.user.email}</p>
            <p id="variant">Variant ${v.variant ?: "unknown"}</p>
            <p id="centre">${centre?.name ?: "Not at a centre"}</p>
            $distance
            <button id="close" onclick="OlaChatSupportJSNativeBridge.webToNative('dismissPage', '', '{}')">Close</button>""".trimIndent())
    }
}
