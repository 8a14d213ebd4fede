/*
 * Runs sendVcuDataToCloudResult in the caller's coroutine scope and waits for it. Its
 * ListenableWorker.Result is handed back two ways: as the return value and through the shared Ref
 * holder that the worker passes in.
 */
package com.brasanix.mfg.diagnostic.data.livesignals.workManager

import androidx.work.ListenableWorker
import com.brasanix.mfg.diagnostic.data.diagnostics.models.SendVcuReportWorkerData
import com.brasanix.mfg.logging.AppLogger
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

// Waits for the VCU upload result, logs it and stores it in apiFinalResult
internal suspend inline fun    CoroutineScope.sendVcuDataToCloudLambda(
    apiFinalResult: Ref.ObjectRef<ListenableWorker.Result>,
    worker: SignalReportWorker,
    data: SendVcuReportWorkerData
): ListenableWorker.Result {
    val result = async {
        sendVcuDataToCloudResult(apiFinalResult,worker,data)
    }.await()
    AppLogger.d(SignalReportWorker.TAG, "returning @run blocking result $result")
    // Writing into the Ref means any code holding the same holder sees the final result, not only
    // the direct caller.
    apiFinalResult.element = result

    return apiFinalResult.element
}
