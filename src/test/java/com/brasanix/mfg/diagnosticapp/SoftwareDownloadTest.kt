package com.brasanix.mfg.diagnosticapp

import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import stubs.backend.Backend
import stubs.backend.SoftwarePackage

/** Software download from the home screen (release list, package details, Fetch2, untar, signature check). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp") // the six file rows on one screen
class SoftwareDownloadTest {
    @After
    fun tearDown() = App.close()

    private fun chooseReleaseAndDownload(main: MainActivity, release: String) {
        val spinner = App.waitFor("the release list") {
            App.currentFragment(main).requireView().findViewById<Spinner>(R.id.spinner_software_version)
                .takeIf { it.adapter?.count == 3 && it.width > 0 }
        }
        spinner.setSelection((0 until spinner.adapter.count).first { spinner.adapter.getItem(it) == release }, false)
        App.idle()
        // Robolectric reports no free space unless told; the phone has 400 MB free.
        ShadowStatFs.registerStats(main.cacheDir, 100_000, 100_000, 100_000)
        App.click(main, R.id.btn_download_software)
    }

    /** Row name -> status text, once every file is verified (the Back button shows). */
    private fun downloadRows(main: MainActivity): Map<String, String> {
        App.waitFor("the download screen", 30_000) { App.destination(main) == "softwareDownloadingFragment" }
        val view = App.currentFragment(main).requireView()
        App.waitFor("every file verified", 30_000) { view.findViewById<android.view.View>(R.id.back_btn).isShown }
        val list = view.findViewById<RecyclerView>(R.id.rv_file)
        fun rows() = (0 until list.childCount).associate { i ->
            val row = list.getChildAt(i)
            row.findViewById<TextView>(R.id.tv_file_name).text.toString() to row.findViewById<TextView>(R.id.tv_download_progress).text.toString()
        }
        return App.waitFor("each row's result") { rows().takeIf { r -> r.size == 6 && r.values.all { it.startsWith("FILE ") } } }
    }

    @Test
    fun anEngineerDownloadsAReleaseAndABadSignatureIsRefused() {
        App.startBackend()
        // The BMS package of 3.1.0 is served with one byte of its firmware changed after signing.
        val releases = Backend.store.releases
        val bms = releases["3.1.0"]!!["bms-p"]!!
        val tampered = bms.tar.copyOf().also { it[600] = (it[600] + 1).toByte() }
        releases["3.1.0"] = releases["3.1.0"]!! + ("bms-p" to SoftwarePackage(bms.release, bms.component, bms.moduleName, bms.firmwareVersion, tampered, bms.entries, bms.createdAt))
        val main = App.launch()
        App.signInToHome(main)
        chooseReleaseAndDownload(main, "3.1.0")

        val rows = downloadRows(main)
        assertEquals(setOf("MCU_100", "MCU_80", "BCM", "BMS", "BLE", "SOM"), rows.keys)
        assertEquals("FILE UNVERIFIED SO DELETED", rows["BMS"])
        rows.filterKeys { it != "BMS" }.values.forEach { assertEquals("FILE DOWNLOADED AND VERIFIED", it) }
        assertTrue(Backend.requests.any { it.path.contains("release/package") })
        assertTrue(Backend.requests.any { it.path.contains("packages/3.1.0/som-p.tar") })
        val files = java.io.File(main.cacheDir, "software_update/mcu_files")
        assertTrue(java.io.File(files, "update.zip.enc").exists())
        assertTrue(files.list()!!.none { it.startsWith("BMS_") })
        // Back on the download screen warns and stays.
        @Suppress("DEPRECATION") main.onBackPressed()
        App.waitFor("the warning") { App.dialogMessage()?.takeIf { it == "Download In Progress, please don't close the app" } }
        assertEquals("softwareDownloadingFragment", App.destination(main))
    }

    @Test
    fun aServiceL1UserIsToldOnlyEngineersMayDownload() {
        App.startBackend()
        val main = App.launch()
        App.signInToHome(main, "svc.l1@brasanix.example", "svc-l1-pass")
        chooseReleaseAndDownload(main, "3.0.0")
        assertEquals("Only engineers can use this feature.", App.waitFor("the refusal") { App.dialogMessage() })
        assertTrue(Backend.requests.none { it.path.contains("component_details") })
    }
}
