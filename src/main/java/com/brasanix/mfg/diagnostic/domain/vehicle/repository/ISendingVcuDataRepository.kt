/*
 * Contract for sending VCU reports tagged with a session id, a separate retry call that also takes
 * an Android Context, and an image upload that yields a String on success.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.repository

import android.content.Context
import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.domain.sendreport.models.SendVcuReportRequestModel
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface ISendingVcuDataRepository {
    suspend fun sendVcuReport(params: SendVcuReportRequestModel,sessionId: String): Either<IFailure, Unit>

    suspend fun sendImageToBackend(params: String): Either<IFailure, String>

    suspend fun sendVcuReportRetry(params: SendVcuReportRequestModel,sessionId: String,context: Context): Either<IFailure, Unit>
}
