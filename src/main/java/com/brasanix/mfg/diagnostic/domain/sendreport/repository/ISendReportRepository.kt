/*
 * Declares how a diagnostic report is sent: one suspending call that yields either a failure or
 * the response data.
 */
package com.brasanix.mfg.diagnostic.domain.sendreport.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.domain.sendreport.models.ISendReportRequestData
import com.brasanix.mfg.diagnostic.domain.sendreport.models.ISendReportResponseData
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface ISendReportRepository {
    /**
     * Suspends, so it must be called from a coroutine or another suspend function.
     */
    suspend fun sendReport(sendReportRequestData: ISendReportRequestData): Either<IFailure, ISendReportResponseData>
}
