package com.brasanix.mfg.diagnosticapp

import android.app.AlertDialog
import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import com.brasanix.mfg.BuildConfig
import com.brasanix.mfg.diagnostic.presentation.R
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.Backend

/** Force update: the home tiles' checkForceUpdate against the stand-in's minimum version. */
@RunWith(RobolectricTestRunner::class)
class ForceUpdateTest {
    @After
    fun tearDown() = App.close()

    private fun updateDialog(main: android.app.Activity): AlertDialog? =
        ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().firstOrNull {
            it.isShowing && shadowOf(it).message == main.getString(R.string.str_force_update_msg)
        }

    @Test
    fun anAppOlderThanTheMinimumMustUpdate() {
        App.startBackend()
        Backend.store.appUpdatePolicy.minimumVersionCode = BuildConfig.VERSION_CODE + 1
        val main = App.launch()
        // A plant user: DoktorApiInterceptor sends the plant token to API_BASE_URL.
        App.signInToHome(main, "mfg.l1@brasanix.example", "mfg-l1-pass", plant = true)
        val dialog = App.waitFor("the mandatory-update dialog") { updateDialog(main) }
        assertTrue(Backend.requests.any { it.path.contains("checkForceUpdate") && it.headers["version"] == "${BuildConfig.VERSION_CODE}" && it.headers["token"] == BuildConfig.DOKTOR_OLA_PLANT_TOKEN })
        dialog.onBackPressed()
        App.idle()
        assertTrue("the update can't be dismissed", dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        App.idle()
        val downloads = shadowOf(main.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        val apk = shadowOf(downloads.getRequest(downloads.requestCount - 1L)).uri.toString()
        assertTrue(apk, apk.endsWith("apk/diagnostic-app-${BuildConfig.VERSION_CODE}.apk"))
    }

    @Test
    fun aCurrentAppIsNotAskedToUpdate() {
        App.startBackend()
        val main = App.launch()
        App.signInToHome(main)
        App.waitFor("the update check") { Backend.requests.any { it.path.contains("checkForceUpdate") && it.status == 200 } }
        repeat(25) { App.idle(); Thread.sleep(20) }
        assertNull(updateDialog(main))
    }
}
