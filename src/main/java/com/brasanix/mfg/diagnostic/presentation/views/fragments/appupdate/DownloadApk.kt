package com.brasanix.mfg.diagnostic.presentation.views.fragments.appupdate

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import androidx.core.content.ContextCompat
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.logging.AppLogger

/**
 * The app update: downloads the APK named by the update check (apk_link) with the system
 * DownloadManager and, once it is complete, opens the package installer on it.
 */
class DownloadApk(context: Context) {

    private val appContext = context.applicationContext
    private val downloadManager = appContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    private var downloadId = -1L

    fun startDownloadingApk(downloadUrl: String) {
        val apkUri = Uri.parse(downloadUrl)
        val request = DownloadManager.Request(apkUri)
            .setTitle(appContext.getString(R.string.app_name))
            .setMimeType(APK_MIME_TYPE)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalFilesDir(
                appContext, Environment.DIRECTORY_DOWNLOADS, apkUri.lastPathSegment ?: APK_FILE_NAME
            )
        // The completion broadcast comes from the system's download service.
        ContextCompat.registerReceiver(
            appContext, downloadCompleteReceiver,
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED
        )
        downloadId = downloadManager.enqueue(request)
        AppLogger.d(TAG, "APK download $downloadId started")
    }

    private val downloadCompleteReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != downloadId) return
            appContext.unregisterReceiver(this)
            // Null when the download did not succeed.
            val downloadedApk = downloadManager.getUriForDownloadedFile(downloadId)
            if (downloadedApk == null) {
                AppLogger.e(TAG, "APK download $downloadId failed")
                return
            }
            installApk(downloadedApk)
        }
    }

    private fun installApk(apk: Uri) {
        val installIntent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(apk, APK_MIME_TYPE)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        appContext.startActivity(installIntent)
    }

    companion object {
        private val TAG = DownloadApk::class.java.simpleName
        private const val APK_MIME_TYPE = "application/vnd.android.package-archive"
        private const val APK_FILE_NAME = "diagnostic-app.apk"
    }
}
