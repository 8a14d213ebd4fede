/*
 * Contract for sending signal data described by a SendReportRequestModel; it takes an Android
 * Context alongside the request and suspends until it yields an Either.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.repository

import android.content.Context
import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.domain.sendreport.models.SendReportRequestModel
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface ISendingSignalsDataRepository {
    suspend fun sendSignalData(context: Context,params: SendReportRequestModel): Either<IFailure, Unit>
}
