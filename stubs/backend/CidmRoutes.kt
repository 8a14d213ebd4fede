/*
 * Stand-in for the CIDM sign-in service (service: API_CIDM_LOGIN_BASE_URL / CIDM_SERVICE_LOGIN; plant:
 * API_CIDM_LOGIN_PLANT_BASE_URL / CIDM_PLANT_LOGIN), as CidmWebViewFragment, CidmLoginInterface and
 * CidmLoginPlantInterface use it:
 *   GET  /auth?app_name=diagnostic_tool&return_page=index.html  sign-in page (HTML form)
 *   POST /auth                                                  form email, password -> Set-Cookie session_id, 302 to /<return_page>
 *   GET  /index.html                                            the return page (the WebView watches for it and the cookie)
 *   GET  /v1/tokens/{sessionId}/userinfo                        the signed-in user (UserDetailsResult shape)
 *   POST /v1/tokens/{sessionId}/logout                          ends the session
 * A session belongs to the CIDM host that issued it; an unknown or ended session id gets 401.
 * Users and their groups: BackendStore.kt.
 */
package stubs.backend

import java.util.UUID

internal object CidmRoutes {
    fun register(r: Routes) {
        r.on("GET", "auth", Group.CIDM) { c, _ -> loginPage(c, null) }
        r.on("POST", "auth", Group.CIDM) { c, _ -> signIn(c) }
        r.on("GET", "index\\.html", Group.CIDM) { c, _ -> returnPage(c) }
        r.on("GET", "v1/tokens/([^/]+)/userinfo", Group.CIDM) { c, g -> userInfo(c, g[0]) }
        r.on("POST", "v1/tokens/([^/]+)/logout", Group.CIDM) { c, g -> logout(c, g[0]) }
    }

    private fun html(code: Int, body: String, headers: Map<String, String> = emptyMap()) =
        Reply(code, "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>CIDM sign-in</title></head><body>$body</body></html>".toByteArray(),
            "text/html; charset=utf-8", headers)

    private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    private fun loginPage(c: Call, error: String?, code: Int = 200, form: Map<String, List<String>> = c.query): Reply {
        val app = form["app_name"]?.firstOrNull()
        if (app != "diagnostic_tool") throw HttpError(400, "Unknown application '${app ?: ""}'", "UNKNOWN_APP")
        val returnPage = form["return_page"]?.firstOrNull()?.takeIf { it.isNotBlank() } ?: "index.html"
        val realm = if (c.host.plant) "Plant" else "Service"
        return html(code, """
            <h1>Sign in ($realm)</h1>
            ${error?.let { "<p id=\"error\">${esc(it)}</p>" } ?: ""}
            <form method="post" action="/auth">
              <input type="hidden" name="app_name" value="${esc(app)}">
              <input type="hidden" name="return_page" value="${esc(returnPage)}">
              <label>E-mail <input type="email" name="email" id="email"></label>
              <label>Password <input type="password" name="password" id="password"></label>
              <button type="submit" id="sign_in">Sign in</button>
            </form>""".trimIndent())
    }

    private fun signIn(c: Call): Reply {
        val form = Call.parseQuery(c.body)
        loginPage(c, null, 200, form) // refuses an unknown app_name
        val email = form["email"]?.firstOrNull().orEmpty()
        val password = form["password"]?.firstOrNull().orEmpty()
        val user = Backend.store.user(email)
        if (user == null || user.password != password || user.plant != c.host.plant) {
            return loginPage(c, "Unknown e-mail or wrong password", 401, form)
        }
        val session = CidmSession(UUID.randomUUID().toString(), c.host.name, user, System.currentTimeMillis())
        Backend.store.cidmSessions += session
        val returnPage = form["return_page"]?.firstOrNull()?.takeIf { it.isNotBlank() } ?: "index.html"
        return html(302, "<a href=\"/${esc(returnPage)}\">continue</a>", mapOf(
            "Set-Cookie" to "session_id=${session.id}; Path=/",
            "Location" to "/" + returnPage.removePrefix("/"),
        ))
    }

    private fun sessionFromCookie(c: Call): CidmSession? {
        val cookie = c.header("Cookie") ?: return null
        val id = cookie.split(';').map { it.trim() }.firstOrNull { it.startsWith("session_id=") }?.substringAfter('=') ?: return null
        return sessionOnThisHost(c, id)
    }

    private fun sessionOnThisHost(c: Call, id: String): CidmSession? =
        Backend.store.activeCidmSession(id)?.takeIf { it.host == c.host.name }

    private fun returnPage(c: Call): Reply {
        val s = sessionFromCookie(c)
            ?: return html(302, "", mapOf("Location" to "/" + Backend.LOGIN_PAGE))
        return html(200, "<h1>Signed in</h1><p id=\"user\">${esc(s.user.displayName)} (${esc(s.user.email)})</p>")
    }

    private fun userInfo(c: Call, id: String): Reply {
        val s = sessionOnThisHost(c, id) ?: throw HttpError(401, "Invalid or expired session", "INVALID_SESSION")
        val u = s.user
        val roles = u.groups.filter { it.contains("diagnostic_tool") }
        return jsonReply(obj(
            "id" to u.id,
            "internalId" to u.internalId,
            "email" to u.email,
            "name" to u.name,
            "display_name" to u.displayName,
            "has_perms" to roles.flatMap { listOf("$it:read", "$it:write") },
            "hs_roles" to roles,
            "hs_nt_roles" to emptyList<String>(),
            "is_mmbr" to u.groups,
        ))
    }

    private fun logout(c: Call, id: String): Reply {
        val s = sessionOnThisHost(c, id) ?: throw HttpError(401, "Invalid or expired session", "INVALID_SESSION")
        s.endedAt = System.currentTimeMillis()
        return jsonReply(obj("status" to "success", "message" to "Signed out ${s.user.email}"))
    }
}
