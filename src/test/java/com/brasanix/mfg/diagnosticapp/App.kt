package com.brasanix.mfg.diagnosticapp

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainActivity
import com.brasanix.mfg.diagnostic.presentation.views.activities.SplashActivity
import com.brasanix.mfg.scanner.barcodescanner.camera.WorkflowViewModel
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.barcode.common.internal.BarcodeSource
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import standin.vehicle.Scooter
import org.robolectric.shadows.ShadowAlertDialog
import stubs.backend.Backend
import java.net.InetAddress
import java.net.URI

/**
 * Runs the app as the launcher does, under Robolectric: DiagnosticApp from the manifest, then
 * SplashActivity, then the MainActivity it starts; and reads what the screen shows.
 */
object App {
    private var main: ActivityController<MainActivity>? = null
    private val services = mutableListOf<ServiceController<*>>()
    private var scooterStarted = false

    fun launch(): MainActivity {
        // A phone with a camera: screens offer "Scan QR code" (the scanner's result comes as its broadcast, [scanQr]).
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().packageManager)
            .setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val next = waitFor("SplashActivity to start MainActivity") { shadowOf(splash.get()).nextStartedActivity }
        splash.pause().stop().destroy()
        main = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        idle()
        return main!!.get()
    }

    /** Another app's window comes over MainActivity without hiding it (e.g. a permission or share dialog): it pauses. */
    fun pause() {
        main!!.pause()
        idle()
    }

    /** That window goes away: MainActivity resumes. */
    fun resume() {
        main!!.resume()
        idle()
    }

    /** Initializes WorkManager as Android's startup provider does on a phone (Robolectric runs no such provider); fresh for each test. */
    fun startWorkManager() {
        androidx.work.impl.WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        androidx.work.impl.WorkManagerImpl.setDelegate(null)
        androidx.work.WorkManager.initialize(RuntimeEnvironment.getApplication(), androidx.work.Configuration.Builder().build())
    }

    /** Lets the main looper run what is due, then waits a little for background work. */
    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun <T> waitFor(what: String, timeoutMs: Long = 15_000, value: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            value()?.let { if (it != false) return it }
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
            // The main looper's clock moves with the wall clock, so delayed work comes due.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
        }
    }

    fun currentFragment(activity: MainActivity): Fragment {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.fragments.first()
    }

    fun destination(activity: MainActivity): String =
        activity.resources.getResourceEntryName(activity.navController.currentDestination!!.id)

    /** The texts of the shown views under [root], in layout order. */
    fun texts(root: View): List<String> = when {
        !root.isShown -> emptyList()
        root is TextView -> listOf(root.text.toString()).filter { it.isNotBlank() }
        root is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it)) }
        else -> emptyList()
    }

    fun screen(activity: MainActivity): String =
        "${destination(activity)}: " + texts(currentFragment(activity).requireView()).joinToString(" | ")

    /** Starts stubs/backend and points the app's base URLs at it; before [launch]. */
    fun startBackend() {
        Backend.start()
        Backend.applyAsSystemProperties()
    }

    /** The first view of type [T] under [root], depth first. */
    inline fun <reified T : View> find(root: View): T? = find(root, T::class.java)

    fun <T : View> find(root: View, type: Class<T>): T? = when {
        type.isInstance(root) -> type.cast(root)
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), type) }
        else -> null
    }

    /** The shown view under [root] whose text is [text] (ignoring case). */
    fun viewWithText(root: View, text: String): View? = when {
        !root.isShown -> null
        root is TextView && root.text.toString().equals(text, ignoreCase = true) -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { viewWithText(root.getChildAt(it), text) }
        else -> null
    }

    /** Clicks the view with id [id] on the current screen. */
    fun click(activity: MainActivity, id: Int) {
        currentFragment(activity).requireView().findViewById<View>(id).performClick()
        idle()
    }

    /** Opens the drawer with the current screen's header button and taps the drawer item [id]. */
    fun drawerItem(activity: MainActivity, id: Int) {
        click(activity, R.id.hamburger)
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /** The shown dialog destination (bottom sheet) of type [T], if any. */
    inline fun <reified T : Fragment> dialog(activity: MainActivity): T? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isResumed }

    /** From the login-type screen: Service or Plant, then Proceed; returns the sign-in page's WebView. */
    fun openSignInPage(activity: MainActivity, plant: Boolean = false): WebView {
        click(activity, if (plant) R.id.type_plant else R.id.type_service)
        click(activity, R.id.btn_proceed)
        waitFor("the sign-in page") { destination(activity) == "olaWebViewFragment" }
        return find<WebView>(currentFragment(activity).requireView())!!
    }

    /**
     * Signs in, doing the browser's part of the web sign-in (Robolectric's WebView loads no pages): the form is
     * posted to stubs/backend, the cookie it sets handed to CookieManager, and the page-started callback the
     * app's WebViewClient waits for is called. Returns the session id; the app goes on by itself.
     */
    fun signIn(activity: MainActivity, email: String, password: String, plant: Boolean = false): String {
        val web = openSignInPage(activity, plant)
        val url = waitFor("the sign-in URL") { shadowOf(web).lastLoadedUrl }
        val session = Backend.signIn(email, password, plant) ?: error("sign-in refused for $email")
        CookieManager.getInstance().setCookie(url, "session_id=$session")
        shadowOf(web).webViewClient.onPageStarted(web, URI(url).resolve("index.html").toString(), null)
        return session
    }

    /** Signs in and waits for the home tiles. */
    fun signInToHome(activity: MainActivity, email: String = "eng.l1@brasanix.example", password: String = "eng-l1-pass", plant: Boolean = false) {
        signIn(activity, email, password, plant)
        waitFor("the home tiles") { destination(activity) == "downloadSoftwareFragment" }
    }

    /** Clicks the shown view with [text], or the nearest clickable view around it (a tile, a menu item). */
    fun clickText(activity: MainActivity, text: String) {
        var v: View? = viewWithText(currentFragment(activity).requireView(), text) ?: error("no \"$text\" on ${screen(activity)}")
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
        idle()
    }

    /** The screen's menu button opens the drawer; the frames Android draws (which move it) are run here. */
    fun openDrawer(activity: MainActivity) {
        click(activity, R.id.hamburger)
        val drawer = activity.findViewById<androidx.drawerlayout.widget.DrawerLayout>(R.id.drawer_layout)
        waitFor("the drawer") { drawer.computeScroll(); drawer.isDrawerOpen(androidx.core.view.GravityCompat.START) }
    }

    /**
     * Starts stubs/vehicle (the scooter) on this machine; [scooterHost] is its address; its adbd on [adbPort] if given,
     * its TCP frame server on [tcpPort]; [start] starts it on other ports (e.g. the fixed ones the S1X screens reach).
     */
    fun startScooter(vin: String = Scooter.DEFAULT_VIN, adbPort: Int? = null, tcpPort: Int = 0, start: () -> Scooter.Ports = { Scooter.start(vin, tcpPort = tcpPort, adbPort = adbPort) }): Scooter.Ports {
        // Android binds the app's ShellService (the ADB link) when a screen asks; Robolectric needs it named.
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val shell = Robolectric.buildService(com.brasanix.mfg.diagnostic.presentation.adbmodule.service.ShellService::class.java).create()
        services += shell
        shadowOf(app).setComponentNameAndServiceForBindService(android.content.ComponentName(app, shell.get().javaClass), shell.get().onBind(null))
        return start().also { scooterStarted = true }
    }

    /** The scooter's adbd accepts the ADB keys stubs/backend issued for it (as the vendor key is on a real one). */
    fun trustIssuedAdbKey() = Backend.store.adbKeyIssues.mapNotNull { it.adbPublicKeyDer }.forEach {
        Scooter.adb!!.authorize(java.security.KeyFactory.getInstance("RSA").generatePublic(java.security.spec.X509EncodedKeySpec(it)))
    }

    /** The scooter stand-in's address: the setting standin.vehicle.host, else this machine's loopback address. */
    val scooterHost: String get() = System.getProperty("standin.vehicle.host") ?: InetAddress.getLoopbackAddress().hostAddress!!

    /**
     * Android destroys the services the app stopped and starts the ones it asked for (a running one gets the new
     * start, a stopped one is made anew); Robolectric leaves both to the test.
     */
    fun runStartedServices() {
        val app = shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
        val stopped = generateSequence { app.nextStoppedService }.map { it.component!!.className }.toSet()
        services.filter { it.get().javaClass.name in stopped || shadowOf(it.get()).isStoppedBySelf }.forEach {
            it.destroy()
            services.remove(it)
        }
        while (true) {
            val intent = app.nextStartedService ?: break
            val running = services.firstOrNull { it.get().javaClass.name == intent.component!!.className }
            if (running != null) running.withIntent(intent).startCommand(0, services.size + 1)
            else services += Robolectric.buildService(Class.forName(intent.component!!.className).asSubclass(android.app.Service::class.java), intent)
                .create().startCommand(0, services.size + 1)
        }
        idle()
    }

    /** Scrolls the screen's list until a row shows [text] (a list lays out only the rows that fit). */
    fun scrollToText(activity: MainActivity, text: String) {
        val root = currentFragment(activity).requireView()
        val list = find<androidx.recyclerview.widget.RecyclerView>(root)!!
        for (i in 0 until list.adapter!!.itemCount) {
            if (viewWithText(root, text) != null) return
            list.scrollToPosition(i)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        }
    }

    /** From the home tiles: [tile] ("Connect scooter"), then [vin] typed in the VIN sheet and confirmed. */
    fun enterVin(activity: MainActivity, vin: String, tile: String = "Connect scooter") {
        if (destination(activity) == "downloadSoftwareFragment") clickText(activity, tile)
        val sheet = waitFor("the VIN sheet") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        sheet.findViewById<TextView>(R.id.et_value).text = vin
        sheet.findViewById<View>(R.id.btn_confirm).performClick()
        idle()
    }

    /** On the passcode screen: "Scan QR code", the scanner delivering [qr] as its ACTION_QR_CODE broadcast, and back. */
    fun scanQr(activity: MainActivity, qr: String, scanType: Int = 4000) {
        // Robolectric has no camera: the scanner screen opens, but its camera never starts.
        val never = { java.util.concurrent.CountDownLatch(1).await(); error("no camera") }
        runCatching {
            androidx.camera.lifecycle.ProcessCameraProvider.configureInstance(androidx.camera.core.CameraXConfig.Builder()
                .setCameraFactoryProvider { _, _, _, _, _, _ -> never() }.setDeviceSurfaceManagerProvider { _, _, _ -> never() }
                .setUseCaseConfigFactoryProvider { never() }.build())
        }
        clickText(activity, "Scan QR code")
        waitFor("the scanner") { destination(activity) == "scannerFragment" }
        activity.sendBroadcast(android.content.Intent("com.brasanix.mfg.scanner.fragments.ACTION_QR_CODE").setPackage(activity.packageName)
            .putExtra("VEHICLE_QR_CODE_DETAILS", com.brasanix.mfg.scanner.barcodescanner.VehicleQrCodeDetails(scanType, rawDetails = qr)))
        // Delivered before the back press: Android drops what is still queued for a receiver that unregistered.
        idle()
        @Suppress("DEPRECATION") activity.onBackPressed()
        idle()
    }

    /** On ConnectionFragment: the scooter's address and [port] typed, then Connect; the started GrpcService runs. */
    fun typeAddressAndConnect(activity: MainActivity, port: Int) {
        val root = currentFragment(activity).requireView()
        find<android.widget.EditText>(root.findViewById(R.id.ipAddressLayout))!!.setText(scooterHost)
        find<android.widget.EditText>(root.findViewById(R.id.portNoLayout))!!.setText(port.toString())
        idle()
        click(activity, R.id.portManualConnectMenu)
        runStartedServices()
    }

    /**
     * From the home tiles, connects to the scooter stand-in as a user does: Connect scooter, its VIN (keys from
     * stubs/backend), the passcode QR it shows, Proceed, its address and gRPC port; waits for the Home screen and,
     * with stubs/backend running, the vehicle session it creates there for the scooter's VIN.
     */
    fun connectToScooter(activity: MainActivity, ports: Scooter.Ports, tile: String = "Connect scooter", screen: String = "homeFragment") {
        openConnectionScreen(activity, tile = tile)
        typeAddressAndConnect(activity, ports.grpc)
        waitFor("the scooter's $screen", 30_000) { destination(activity) == screen }
        // As a user sees the dashboard settle: the VIN read and the vehicle session it creates at the backend.
        if (screen == "homeFragment" && Backend.isRunning)
            waitFor("the vehicle session", 30_000) { Backend.store.sessionsFor(Scooter.state.vin).isNotEmpty() }
    }

    /** From the home tiles to ConnectionFragment: Connect scooter, the scooter's VIN (keys stored), its passcode QR, Proceed. */
    fun openConnectionScreen(activity: MainActivity, screen: String = "connectionFragment", tile: String = "Connect scooter") {
        enterVin(activity, Scooter.state.vin, tile)
        waitFor("the key files") { java.io.File(activity.filesDir, "grpc.crt").exists() }
        scanQr(activity, Scooter.state.passcodeQr)
        waitFor("the passcode") { currentFragment(activity).requireView().findViewById<View>(R.id.btn_proceed).isShown }
        click(activity, R.id.btn_proceed)
        waitFor("the connection screen") { destination(activity) == screen }
    }

    /** The message of the alert dialog on screen, or null. */
    fun dialogMessage(): String? =
        ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }?.let { shadowOf(it).message?.toString() }


    /** The phone is on the Wi-Fi (hotspot) [ssid], whose DHCP gateway is the scooter ([scooterHost]). */
    fun joinWifi(ssid: String) {
        val wifi = RuntimeEnvironment.getApplication().getSystemService(android.net.wifi.WifiManager::class.java)
        shadowOf(wifi).setConnectionInfo(org.robolectric.shadows.ShadowWifiInfo.newInstance().also {
            shadowOf(it).setSSID(ssid)
            shadowOf(it).setSupplicantState(android.net.wifi.SupplicantState.COMPLETED)
        })
        val b = InetAddress.getByName(scooterHost).address
        // DhcpInfo holds addresses as ints in little-endian byte order, as Android gives them.
        shadowOf(wifi).setDhcpInfo(android.net.DhcpInfo().apply { gateway = java.nio.ByteBuffer.wrap(b).order(java.nio.ByteOrder.LITTLE_ENDIAN).int })
    }

    /** Lets the app use the phone's location: permission granted, location and GPS on. */
    fun allowLocation() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).apply {
            setLocationEnabled(true)
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        }
    }

    /** The phone's GPS reports [lat], [lng] (Robolectric's location shadow; the app reads it through FusedLocationOverGps). */
    fun gpsAt(lat: Double, lng: Double) {
        val gps = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        shadowOf(gps).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; time = System.currentTimeMillis(); accuracy = 5f
        })
        idle()
    }

    /** The window of the dialog or bottom sheet shown last. */
    fun dialogView(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /** Clicks the shown view under [root] whose text is [text], or its nearest parent that takes clicks (a list row). */
    fun clickText(root: View, text: String) {
        var v: View = viewWithText(root, text) ?: error("'$text' is not shown")
        while (!v.hasOnClickListeners()) v = v.parent as View
        v.performClick()
        idle()
    }

    /** Does the browser's part of the app's WebView.postUrl (with PostingWebView): posts the same form, returns status and page. */
    fun postedPage(web: WebView): Pair<Int, String> {
        val posted = Shadow.extract<PostingWebView>(web)
        val conn = java.net.URL(posted.postedUrl ?: error("nothing posted")).openConnection() as java.net.HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        conn.outputStream.use { it.write(posted.postedData!!.toByteArray()) }
        val code = conn.responseCode
        return code to (if (code < 400) conn.inputStream else conn.errorStream).use { it.readBytes().toString(Charsets.UTF_8) }
    }

    /**
     * On the open QR scanner, plays the camera's and ML Kit's part (neither runs under Robolectric): a code reading
     * [raw] is detected as BarcodeAnalyzer reports one; the scanner's own code then broadcasts ACTION_QR_CODE and closes.
     */
    fun scan(activity: MainActivity, raw: String) {
        val model = ViewModelProvider(currentFragment(activity))[WorkflowViewModel::class.java]
        val source = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(BarcodeSource::class.java)) { _, m, _ ->
            when (m.name) {
                "getRawValue", "getDisplayValue", "toString" -> raw
                "getFormat" -> Barcode.FORMAT_QR_CODE
                "getValueType" -> Barcode.TYPE_TEXT
                "hashCode" -> raw.hashCode()
                "equals" -> false
                else -> null
            }
        } as BarcodeSource
        val barcode = Barcode(source)
        check(model.isValidBarcode(barcode)) { "the scanner refuses '$raw'" }
        model.setVibrateDevice(true)
        model.setWorkflowState(WorkflowViewModel.WorkflowState.DETECTED)
        model.detectedBarcode.value = barcode
        idle()
    }

    /**
     * From the home tiles: Replacement, the upgrade menu's [item] (its flow), the scooter's VIN, passcode QR and
     * Proceed, then its address and gRPC port on VcuConnectionFragment; waits for the flow's first screen [screenId].
     */
    fun connectFromUpgradeMenu(activity: MainActivity, ports: Scooter.Ports, item: String, screenId: String) =
        connectThroughMenus(activity, ports, listOf("Replacement", item), screenId)

    /** As [connectFromUpgradeMenu], clicking each of [items] in turn from the home tiles (e.g. "Parts replacement", "Battery replacement"). */
    fun connectThroughMenus(activity: MainActivity, ports: Scooter.Ports, items: List<String>, screenId: String) {
        items.forEach { clickText(activity, it) }
        openConnectionScreen(activity, "vcuConnectionFragment")
        typeAddressAndConnect(activity, ports.grpc)
        waitFor(screenId, 30_000) { destination(activity) == screenId }
    }

    fun close() {
        main?.let { runCatching { it.pause().stop().destroy() } }
        main = null
        services.forEach { runCatching { it.destroy() } }
        services.clear()
        if (scooterStarted) Scooter.stop()
        scooterStarted = false
        stopKoin()
        if (Backend.isRunning) Backend.stop()
    }
}
