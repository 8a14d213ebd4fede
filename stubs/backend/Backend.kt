/*
 * Stand-in for the backend servers the app talks to (the Doktor service and plant REST APIs, the
 * software-update / FOTA API, the vehicle cloud gateway, blob storage for packages and config files)
 * and for the CIDM sign-in service. The real servers can't be had here.
 *
 * This file: the entry point and the HTTP plumbing. One JDK HttpServer per "host", each on its own
 * ephemeral port on 127.0.0.1, all sharing one BackendStore. Every request is recorded with the host it
 * arrived on (RequestRecord.host = the base-URL property name), so a test can tell, e.g., that the plant
 * backend (API_OLA_PLANT_BASE_URL) was used. Routes live in CidmRoutes.kt, DoktorRoutes.kt,
 * SoftwareRoutes.kt, CloudRoutes.kt, CloudDataPage.kt; what they store in BackendStore.kt.
 *
 * Start: `Backend.start()`; point the app at it with `Backend.applyAsSystemProperties()` (each base URL
 * property, e.g. API_BASE_URL, set to this server); stop with `Backend.stop()`.
 * From a shell (see README.md in this folder):
 *   mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.backend.Backend
 *
 * Header rules (as the app's interceptors send them): a missing or wrong `token`, or a missing/unknown
 * `cidm_session_id` where the interceptor sends one, is refused with 401; a missing data header or
 * query value (vin, version, latitude, ...) with 400. Error bodies are JSON:
 *   {"status":"error","message":..,"data":{"args":[..],"applicationError":..,"applicationErrorCode":..,
 *    "applicationErrorMessage":..}}
 * (getErrorMsg reads "message"; VehicleSessionUseCase reads data.args[0]; FindMyScooterViewModel reads
 * data.applicationErrorMessage).
 */
package stubs.backend

import com.brasanix.mfg.BuildConfig
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** Which server a port stands for; [group] decides which routes it answers. */
enum class Group { DOKTOR, PLANT, CLOUD, CIDM, BLOB, WEB }

/**
 * The hosts, one port each. The name is the base-URL property the app reads (BLOB_STORAGE has none: the
 * app reaches it only through URLs in replies).
 */
enum class Host(val group: Group) {
    API_BASE_URL(Group.DOKTOR),
    API_DOKTOR_BASE_URL(Group.DOKTOR),
    SOFTWARE_UPDATE_API_BASE_URL(Group.DOKTOR),
    SOFTWARE_UPATE_API_VERSION_BASE_URL(Group.DOKTOR),
    API_OLA_PLANT_BASE_URL(Group.PLANT),
    API_VCU_CLOUD_URL(Group.CLOUD),
    API_CIDM_LOGIN_BASE_URL(Group.CIDM),
    API_CIDM_LOGIN_PLANT_BASE_URL(Group.CIDM),
    CIDM_PING_SCOOTER(Group.WEB),
    BLOB_STORAGE(Group.BLOB);

    /** The service backend (Doktor, cloud, service CIDM) or the plant one. */
    val plant: Boolean get() = this == API_OLA_PLANT_BASE_URL || this == API_CIDM_LOGIN_PLANT_BASE_URL
}

/** One request as received (headers by lower-case name, first value) and the status it got. */
data class RequestRecord(
    val host: String,
    val method: String,
    val path: String,
    val query: String?,
    val headers: Map<String, String>,
    val body: String,
) {
    @Volatile var status: Int = 0
}

/** A refusal; becomes the JSON error body described at the top of this file. */
class HttpError(
    val code: Int,
    override val message: String,
    val applicationError: String = "ERROR",
    val args: List<String> = emptyList(),
) : RuntimeException(message)

class Reply(
    val code: Int,
    val body: ByteArray,
    val contentType: String,
    val headers: Map<String, String> = emptyMap(),
)

internal val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

internal fun jsonReply(element: JsonElement, code: Int = 200) =
    Reply(code, gson.toJson(element).toByteArray(), "application/json; charset=utf-8")

/** Builds a JsonObject from pairs; values may be String, Number, Boolean, JsonElement, List, Map or null. */
internal fun obj(vararg pairs: Pair<String, Any?>): JsonObject =
    JsonObject().apply { pairs.forEach { (k, v) -> add(k, toJson(v)) } }

internal fun toJson(v: Any?): JsonElement = when (v) {
    null -> JsonNull.INSTANCE
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Map<*, *> -> JsonObject().apply { v.forEach { (k, x) -> add(k.toString(), toJson(x)) } }
    is Iterable<*> -> JsonArray().apply { v.forEach { add(toJson(it)) } }
    else -> JsonPrimitive(v.toString())
}

internal fun JsonObject.str(name: String): String? =
    get(name)?.takeIf { it.isJsonPrimitive }?.asString

internal fun JsonObject.objOrNull(name: String): JsonObject? =
    get(name)?.takeIf { it.isJsonObject }?.asJsonObject

/** The request seen by a route handler. */
class Call internal constructor(val host: Host, private val ex: HttpExchange, val record: RequestRecord) {
    val method: String get() = record.method
    /** Path without the leading slash, e.g. "v1/session". */
    val path: String = record.path.removePrefix("/")
    val query: Map<String, List<String>> = parseQuery(record.query)
    val body: String get() = record.body

    fun header(name: String): String? = ex.requestHeaders.getFirst(name)?.takeIf { it.isNotBlank() }
    fun q(name: String): String? = query[name]?.firstOrNull()

    fun requireHeader(name: String, code: Int = 400): String =
        header(name) ?: throw HttpError(code, "Missing required header '$name'", "MISSING_HEADER")

    fun requireQuery(name: String): String =
        q(name)?.takeIf { it.isNotBlank() } ?: throw HttpError(400, "Missing required query parameter '$name'", "MISSING_PARAMETER")

    fun json(): JsonObject = try {
        JsonParser.parseString(body).takeIf { it.isJsonObject }?.asJsonObject
            ?: throw HttpError(400, "Request body must be a JSON object", "BAD_BODY")
    } catch (e: HttpError) {
        throw e
    } catch (e: Exception) {
        throw HttpError(400, "Request body is not JSON: ${e.message}", "BAD_BODY")
    }

    fun requireField(o: JsonObject, name: String): String =
        o.str(name)?.takeIf { it.isNotBlank() } ?: throw HttpError(400, "Missing required field '$name'", "MISSING_FIELD")

    /** 401 unless the `token` header carries one of [accepted]. */
    fun requireToken(vararg accepted: String) {
        val token = header("token") ?: throw HttpError(401, "Missing token header", "UNAUTHORIZED")
        if (token !in accepted) throw HttpError(401, "Invalid token", "UNAUTHORIZED")
    }

    /**
     * The token of this backend: DOKTOR_TOKEN on the service hosts, DOKTOR_OLA_PLANT_TOKEN on the plant host; on
     * API_BASE_URL the one the app sends for the signed-in user's type (the `cidm_session_id` sent names the user;
     * without one, either user type's token).
     */
    fun requireBackendToken() {
        if (host != Host.API_BASE_URL) return requireToken(if (host.plant) Tokens.doktorPlant else Tokens.doktor)
        val plant = header("cidm_session_id")?.let { Backend.store.activeCidmSession(it) }?.user?.plant
        requireToken(*listOfNotNull(Tokens.doktor.takeIf { plant != true }, Tokens.doktorPlant.takeIf { plant != false }).toTypedArray())
    }

    /** 401 unless `cidm_session_id` names a signed-in CIDM session (service or plant). */
    fun requireCidmSession(headerName: String = "cidm_session_id"): CidmSession {
        val id = header(headerName) ?: throw HttpError(401, "Missing $headerName header", "UNAUTHORIZED")
        return Backend.store.activeCidmSession(id) ?: throw HttpError(401, "Unknown or ended CIDM session", "UNAUTHORIZED")
    }

    /** "service" or "plant": whose data a Doktor route reads and writes. */
    val backend: String get() = if (host.plant) "plant" else "service"

    companion object {
        fun parseQuery(q: String?): Map<String, List<String>> {
            if (q.isNullOrEmpty()) return emptyMap()
            val out = LinkedHashMap<String, MutableList<String>>()
            q.split('&').filter { it.isNotEmpty() }.forEach { part ->
                val i = part.indexOf('=')
                val k = URLDecoder.decode(if (i < 0) part else part.substring(0, i), "UTF-8")
                val v = if (i < 0) "" else URLDecoder.decode(part.substring(i + 1), "UTF-8")
                out.getOrPut(k) { mutableListOf() }.add(v)
            }
            return out
        }
    }
}

/** Tokens the servers accept: a system property of the same name if set, else the app's BuildConfig value. */
object Tokens {
    private fun prop(name: String, default: String) = System.getProperty(name)?.takeIf { it.isNotBlank() } ?: default
    val doktor: String get() = prop("DOKTOR_TOKEN", BuildConfig.DOKTOR_TOKEN)
    val doktorPlant: String get() = prop("DOKTOR_OLA_PLANT_TOKEN", BuildConfig.DOKTOR_OLA_PLANT_TOKEN)
    val fota: String get() = prop("FOTA_TOKEN", BuildConfig.FOTA_TOKEN)
    val cloud: String get() = prop("CLOUD_TOKEN", BuildConfig.CLOUD_TOKEN)
    /** The token SoftwareUpdateRepository sends with trigger/diagnostic/lookupCheck (a literal in the app). */
    val otaLookup: String get() = prop("OTA_API_TOKEN", "YOUR_API_TOKEN")
}

internal class Route(
    val method: String,
    val pattern: Regex,
    val groups: Set<Group>,
    val handler: (Call, List<String>) -> Reply,
)

/** Collects routes from the *Routes files. */
internal class Routes {
    val all = mutableListOf<Route>()
    fun on(method: String, path: String, vararg groups: Group, handler: (Call, List<String>) -> Reply) {
        all += Route(method, Regex(path), groups.toSet(), handler)
    }
}

object Backend {
    private val servers = LinkedHashMap<Host, HttpServer>()
    private var executor: ExecutorService? = null
    private val routes = Routes().also {
        CidmRoutes.register(it)
        DoktorRoutes.register(it)
        SoftwareRoutes.register(it)
        CloudRoutes.register(it)
        CloudDataPage.register(it)
    }.all

    /** Everything the servers store; replaced by a fresh, seeded one at each start. */
    @Volatile
    var store: BackendStore = BackendStore()
        private set

    /** Every request received since start, in order. */
    val requests: MutableList<RequestRecord> = CopyOnWriteArrayList()

    fun requestsOn(host: String): List<RequestRecord> = requests.filter { it.host == host }

    // Snapshots of stored state for tests (the full store is Backend.store).
    val users: List<User> get() = synchronized(store) { store.users.toList() }
    val cidmSessions: List<CidmSession> get() = synchronized(store) { store.cidmSessions.toList() }
    val vehicleSessions: List<VehicleSession> get() = synchronized(store) { store.vehicleSessions.toList() }
    val reports: List<Upload> get() = store.reports()
    val vcuReports: List<Upload> get() = store.vcuReports()
    val postInstallReports: List<Upload> get() = store.postInstallReports()
    val images: List<Upload> get() = store.images()
    val issues: List<Upload> get() = store.issues()
    val otaTriggers: List<OtaTrigger> get() = synchronized(store) { store.otaTriggers.toList() }

    /** http://127.0.0.1:port/ of each host. */
    fun urlOf(host: Host): String =
        "http://127.0.0.1:${servers[host]?.address?.port ?: error("backend not started")}/"

    /**
     * The base-URL property names the app reads (Koin named strings, defaults in BuildConfig) -> this
     * server's URLs. CIDM_SERVICE_LOGIN / CIDM_PLANT_LOGIN are the sign-in pages on the CIDM hosts.
     */
    val baseUrls: Map<String, String>
        get() {
            val m = LinkedHashMap<String, String>()
            Host.values().filter { it != Host.BLOB_STORAGE }.forEach { m[it.name] = urlOf(it) }
            m["CIDM_SERVICE_LOGIN"] = urlOf(Host.API_CIDM_LOGIN_BASE_URL) + LOGIN_PAGE
            m["CIDM_PLANT_LOGIN"] = urlOf(Host.API_CIDM_LOGIN_PLANT_BASE_URL) + LOGIN_PAGE
        m["CIDM_PING_SCOOTER"] = urlOf(Host.CIDM_PING_SCOOTER) + CloudDataPage.PATH
            return m
        }

    const val LOGIN_PAGE = "auth?app_name=diagnostic_tool&return_page=index.html"

    val isRunning: Boolean get() = servers.isNotEmpty()

    /** Starts every host on an ephemeral port with a freshly seeded store. [projectDir] is where res/raw config files are looked for. */
    @Synchronized
    @JvmOverloads
    fun start(projectDir: java.io.File = java.io.File(System.getProperty("user.dir"))): Backend {
        if (isRunning) stop()
        requests.clear()
        val pool = Executors.newCachedThreadPool { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
        executor = pool
        Host.values().forEach { host ->
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            server.createContext("/") { ex -> handle(host, ex) }
            server.executor = pool
            servers[host] = server
        }
        // bound but not yet accepting: the store is seeded (it needs the blob URL) before the first request
        store = BackendStore().also { it.seed(projectDir, urlOf(Host.BLOB_STORAGE)) }
        servers.values.forEach { it.start() }
        return this
    }

    @Synchronized
    fun stop() {
        servers.values.forEach { it.stop(0) }
        servers.clear()
        executor?.shutdownNow()
        executor = null
    }

    /** Sets each [baseUrls] entry as a Java system property of the same name. */
    fun applyAsSystemProperties() {
        baseUrls.forEach { (k, v) -> System.setProperty(k, v) }
    }

    /**
     * Signs in at the CIDM sign-in page the way a user would (the page's form POST) and returns the
     * `session_id` cookie it sets, or null if the page refused the credentials.
     */
    @JvmOverloads
    fun signIn(email: String, password: String, plant: Boolean = false): String? {
        val host = if (plant) Host.API_CIDM_LOGIN_PLANT_BASE_URL else Host.API_CIDM_LOGIN_BASE_URL
        val conn = java.net.URL(urlOf(host) + "auth").openConnection() as java.net.HttpURLConnection
        conn.requestMethod = "POST"
        conn.instanceFollowRedirects = false
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        fun enc(s: String) = java.net.URLEncoder.encode(s, "UTF-8")
        conn.outputStream.use {
            it.write("app_name=diagnostic_tool&return_page=index.html&email=${enc(email)}&password=${enc(password)}".toByteArray())
        }
        val cookie = conn.headerFields.filterKeys { it != null && it.equals("Set-Cookie", true) }.values.flatten()
            .firstOrNull { it.startsWith("session_id=") }
        conn.responseCode
        conn.disconnect()
        return cookie?.substringAfter("session_id=")?.substringBefore(';')
    }

    private fun handle(host: Host, ex: HttpExchange) {
        val headers = ex.requestHeaders.entries.associate { (k, v) -> k.lowercase() to (v.firstOrNull() ?: "") }
        val body = ex.requestBody.use { it.readBytes() }.toString(Charsets.UTF_8)
        val record = RequestRecord(host.name, ex.requestMethod, ex.requestURI.rawPath, ex.requestURI.rawQuery, headers, body)
        requests += record
        val head = ex.requestMethod == "HEAD"
        val reply = try {
            val call = Call(host, ex, record)
            val method = if (head) "GET" else call.method
            val matching = routes.filter { host.group in it.groups }
                .mapNotNull { r -> r.pattern.matchEntire(call.path)?.let { r to it } }
            if (matching.isEmpty()) throw HttpError(404, "No such endpoint: ${call.method} /${call.path}", "NOT_FOUND")
            val (route, match) = matching.firstOrNull { it.first.method == method }
                ?: throw HttpError(405, "Method ${call.method} not allowed on /${call.path}", "METHOD_NOT_ALLOWED")
            val s = store
            synchronized(s) { route.handler(call, match.groupValues.drop(1)) }
        } catch (e: HttpError) {
            errorReply(e)
        } catch (e: Exception) {
            errorReply(HttpError(500, "Internal error: $e", "INTERNAL"))
        }
        record.status = reply.code
        try {
            reply.headers.forEach { (k, v) -> ex.responseHeaders.add(k, v) }
            ex.responseHeaders.set("Content-Type", reply.contentType)
            if (head) {
                ex.responseHeaders.set("Content-Length", reply.body.size.toString())
                ex.sendResponseHeaders(reply.code, -1)
            } else {
                ex.sendResponseHeaders(reply.code, if (reply.body.isEmpty()) -1 else reply.body.size.toLong())
                if (reply.body.isNotEmpty()) ex.responseBody.use { it.write(reply.body) }
            }
        } finally {
            ex.close()
        }
    }

    internal fun errorReply(e: HttpError): Reply = jsonReply(
        obj(
            "status" to "error",
            "message" to e.message,
            "data" to obj(
                "args" to e.args,
                "applicationError" to e.applicationError,
                "applicationErrorCode" to e.code.toString(),
                "applicationErrorMessage" to e.message,
            ),
        ),
        e.code,
    )

    /** Starts the servers, prints NAME=url for each base-URL property, and runs until killed. */
    @JvmStatic
    fun main(args: Array<String>) {
        start()
        Runtime.getRuntime().addShutdownHook(Thread { stop() })
        baseUrls.forEach { (k, v) -> println("$k=$v") }
        println("# users (email / password / role): ")
        store.users.forEach { println("#   ${it.email} / ${it.password} / ${it.roleNote}") }
        System.out.flush()
        CountDownLatch(1).await()
    }
}
