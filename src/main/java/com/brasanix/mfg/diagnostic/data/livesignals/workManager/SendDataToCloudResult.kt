/*
 * Runs the session lookup and the report upload as two child coroutines, with the upload awaiting
 * the lookup, then turns the upload outcome into a WorkManager result. A success or a 400 error
 * clears the reports' local data and finishes the work; any other outcome asks for a retry.
 */
package com.brasanix.mfg.diagnostic.data.livesignals.workManager

import androidx.work.ListenableWorker
import com.brasanix.mfg.diagnostic.data.diagnostics.models.SendReportWorkerData
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.retrofit.network.networkerror.HttpConflictErrors
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

internal suspend fun SignalReportWorker.sendDataToCloudResult(
    targetReportList: List<String>,
    inputDataModel: SendReportWorkerData
): ListenableWorker.Result = coroutineScope {
    // Both async blocks are children of coroutineScope, so an exception in either cancels the
    // other and propagates out.
    val sessionIdDeferred = async { getSessionIdResult(inputDataModel) }
    val sendReportResultDeferred =
        async { safeApiCall(sessionIdDeferred, inputDataModel) } // Get Report Result for Output Data Model that we've to pass as a result
    val sendReportResult = sendReportResultDeferred.await()
    // A success holding a null value counts as a failure, while a 400 error counts as done and is
    // not retried.
    return@coroutineScope if ((sendReportResult.successValue() != null &&
                sendReportResult.isSuccess()) || sendReportResult.errorValue() is HttpConflictErrors.BadRequest400Error
    ) {
        // Data is cleared only on these outcomes, so on retry the reports stay stored for the next
        // attempt.
        clearRelevantDb(targetReportList)
        AppLogger.d(
            SignalReportWorker.TAG,
            "returning @async result " + "success because 200 or 400"
        )
        ListenableWorker.Result.success()
    } else {
        AppLogger.d(SignalReportWorker.TAG, "returning @async result " + "retry")
        ListenableWorker.Result.retry()
    }
}
