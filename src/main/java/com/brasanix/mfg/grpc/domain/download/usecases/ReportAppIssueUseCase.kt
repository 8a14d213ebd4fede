/*
 * Forwards a ReportAppIssueRequest to IDiagAutoTestRepository's reportAppIssue and returns its
 * String result or failure unchanged. It depends on that repository even though it sits in the
 * download package.
 */
package com.brasanix.mfg.grpc.domain.download.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.grpc.data.download.models.ReportAppIssueRequest
import com.brasanix.mfg.grpc.domain.vehicle.repository.IDiagAutoTestRepository

class ReportAppIssueUseCase internal constructor(
    private val diagAutoTestRepository: IDiagAutoTestRepository
) : UseCase<ReportAppIssueRequest, String>() {

    override suspend fun run(params: ReportAppIssueRequest): Either<IFailure, String> =
        diagAutoTestRepository.reportAppIssue(params)
}
