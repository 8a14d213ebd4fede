package com.brasanix.mfg.diagnosticapp

import android.Manifest
import android.content.pm.PackageManager
import android.webkit.WebView
import android.widget.EditText
import com.brasanix.cidm.webview.WebViewJSInterface
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import stubs.backend.Backend

/** Cloud data (home tile → VIN typed or scanned → web page on stubs/backend → dismissPage back). */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PostingWebView::class, NoCamera::class, DeliveredWhileRegistered::class])
class CloudDataTest {
    @After
    fun tearDown() = App.close()

    private fun cloudPage(main: MainActivity): WebView {
        App.waitFor("the cloud page") { App.destination(main) == "webViewFragment" }
        return App.find<WebView>(App.currentFragment(main).requireView())!!
    }

    @Test
    fun aTypedVinPostsTheSessionAndVinAndThePageClosesThroughTheBridge() {
        App.startBackend()
        val main = App.launch()
        App.signInToHome(main)
        val vin = Backend.store.vehicles.keys.first()
        App.click(main, R.id.btn_cloud_data)
        App.find<EditText>(App.dialogView())!!.setText(vin)
        App.clickText(App.dialogView(), "Confirm")

        val web = cloudPage(main)
        val form = Shadow.extract<PostingWebView>(web).postedData!!.split('&').toSet()
        assertEquals(setOf("session_id=${Backend.cidmSessions.single().id}", "vin_number=$vin"), form)
        val (code, page) = App.postedPage(web)
        assertTrue(page, code == 200 && vin in page && "eng.l1@brasanix.example" in page && "dismissPage" in page)

        (shadowOf(web).getJavascriptInterface("OlaChatSupportJSNativeBridge") as WebViewJSInterface)
            .webToNative("dismissPage", "", "{}")
        App.waitFor("back on the home tiles") { App.destination(main) == "downloadSoftwareFragment" }
    }

    @Test
    fun aScannedVinReachesTheHomeTileThroughTheScannerBroadcast() {
        App.startBackend()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val main = App.launch()
        App.signInToHome(main)
        val vin = Backend.store.vehicles.keys.last()
        App.click(main, R.id.btn_cloud_data)
        App.clickText(App.dialogView(), "Scan QR code")
        App.waitFor("the scanner") { App.destination(main) == "scannerFragment" }
        App.scan(main, vin)

        val web = cloudPage(main)
        assertTrue("vin_number=$vin" in Shadow.extract<PostingWebView>(web).postedData!!.split('&'))
    }
}
