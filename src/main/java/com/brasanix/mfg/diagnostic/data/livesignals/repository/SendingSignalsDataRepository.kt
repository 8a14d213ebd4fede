package com.brasanix.mfg.diagnostic.data.livesignals.repository

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.evvevel.domain.common.Either
import com.evvevel.domain.common.unitSuccess
import com.google.gson.Gson
import com.brasanix.mfg.diagnostic.data.diagnostics.models.SendReportWorkerData
import com.brasanix.mfg.diagnostic.data.livesignals.workManager.SignalReportWorker
import com.brasanix.mfg.diagnostic.data.network.Constant
import com.brasanix.mfg.diagnostic.domain.sendreport.models.SendReportRequestModel
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISendingSignalsDataRepository
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.retrofit.network.networkerror.ErrorModel
import com.brasanix.mfg.retrofit.network.networkerror.Failure
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

/**
 * Queues a report for SignalReportWorker, which sends it once the backend answers and then clears
 * the local data of the modules in targetReportList.
 */
class SendingSignalsDataRepository(private val gson: Gson) : ISendingSignalsDataRepository {

    companion object {
        private val TAG = SendingSignalsDataRepository::class.simpleName.toString()
    }

    override suspend fun sendSignalData(context: Context, params: SendReportRequestModel): Either<IFailure, Unit> {
        return try {
            val inputData = Data.Builder()
                .putString(
                    Constant.REPORT_INPUT_DATA_KEY,
                    gson.toJson(SendReportWorkerData(params.version, params.vinNo, params.data))
                )
                .putString(Constant.TARGET_REPORT_LIST_DATA_KEY, gson.toJson(params.targetReportList))
                .build()
            val request = OneTimeWorkRequest.Builder(SignalReportWorker::class.java)
                .setInputData(inputData)
                .build()
            WorkManager.getInstance(context).enqueue(request)
            unitSuccess
        } catch (e: Exception) {
            AppLogger.e(TAG, "sendSignalData ", e)
            Either.Error(Failure.FeatureFailure(ErrorModel("")))
        }
    }
}
