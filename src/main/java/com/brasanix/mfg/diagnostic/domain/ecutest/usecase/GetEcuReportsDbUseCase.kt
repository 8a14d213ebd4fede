/*
 * Fetches the stored ECU test report list for the given string key by passing it straight to the
 * reports repository, with no checks or changes.
 */
package com.brasanix.mfg.diagnostic.domain.ecutest.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.IEcuReportsDbRepository
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

class GetEcuReportsDbUseCase(private val iEcuReportsDbRepository: IEcuReportsDbRepository) :
    UseCase<String, Models.EcuTestReportList>() {

    override suspend fun run(params: String): Either<IFailure, Models.EcuTestReportList> {
        // Failures from the repository pass through unchanged.
        return iEcuReportsDbRepository.getEcuTestReportList(params)
    }
}
