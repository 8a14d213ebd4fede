/*
 * Runs the session lookup and the VCU upload as coroutines in the caller's scope and turns the
 * upload outcome into a WorkManager result. The lookup's Deferred is handed to SendVcuApiCall
 * without being awaited. The result is both written into the shared apiFinalResult reference and
 * returned.
 */
package com.brasanix.mfg.diagnostic.data.livesignals.workManager

import androidx.work.ListenableWorker

import com.brasanix.mfg.diagnostic.data.diagnostics.models.SendVcuReportWorkerData
import com.brasanix.mfg.logging.AppLogger

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class SendVcuResultTask(
    private val apiFinalResult: Ref.ObjectRef<ListenableWorker.Result>,
    private val worker: SignalReportWorker,
    private val vcuInputDataModel: SendVcuReportWorkerData
) {
    suspend operator fun invoke(scope: CoroutineScope): ListenableWorker.Result {
        // run is inline, so the return statements below exit invoke itself.
        scope.run {
            val sessionId = async {
                SessionIdLookup(
                    worker = worker,
                    vcuInputDataModel = vcuInputDataModel
                )()
            }


            val apiResult = async {
                SendVcuApiCall(
                    worker = worker,
                    sessionId = sessionId,
                    vcuInputDataModel = vcuInputDataModel
                )()
            }.await()

            // Both checks are needed: a Success carrying null, which SendVcuApiCall yields when
            // the response has no data, fails the first one and still leads to retry.
            return if (apiResult.successValue() != null && apiResult.isSuccess) {
                AppLogger.d(SignalReportWorker.TAG, "returning @async result success")
                apiFinalResult.element = ListenableWorker.Result.success()
                apiFinalResult.element

            } else {
                AppLogger.d(SignalReportWorker.TAG, "returning @async result failure")
                apiFinalResult.element = ListenableWorker.Result.retry()
                apiFinalResult.element
            }
        }
    }
}
