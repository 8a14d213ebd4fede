/*
 * Use case whose String parameter is the test name; it forwards that name to
 * clearEcuTestReportUsingTestName and returns the repository's Either as it is.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.IEcuReportsDbRepository
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

class ClearEcuTestReportLocalDataUseCase(private val ecuReportsDbRepository: IEcuReportsDbRepository): UseCase<String, Unit>() {
    override suspend fun run(params: String): Either<IFailure, Unit> {
        return ecuReportsDbRepository.clearEcuTestReportUsingTestName(params)
    }
}
