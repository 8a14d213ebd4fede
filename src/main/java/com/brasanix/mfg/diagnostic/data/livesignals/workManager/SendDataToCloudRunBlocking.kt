/*
 * Runs the suspending upload from a non-suspending caller and logs the WorkManager result before
 * returning it.
 */
package com.brasanix.mfg.diagnostic.data.livesignals.workManager

import androidx.work.ListenableWorker
import com.brasanix.mfg.diagnostic.data.diagnostics.models.SendReportWorkerData
import com.brasanix.mfg.logging.AppLogger
import kotlinx.coroutines.runBlocking

internal fun SignalReportWorker.sendDataToCloudRunBlocking(
    targetReportList: List<String>,
    inputDataModel: SendReportWorkerData
): ListenableWorker.Result {
    // runBlocking holds the calling thread until the lookup and the upload both finish.
    val age = runBlocking {
        sendDataToCloudResult(targetReportList, inputDataModel)
    }
    AppLogger.d(SignalReportWorker.TAG, "returning @run blocking result $age")
    return age
}
