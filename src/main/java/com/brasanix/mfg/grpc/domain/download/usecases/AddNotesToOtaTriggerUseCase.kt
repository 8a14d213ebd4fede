/*
 * Wraps ISoftwareUpdateRepository.addNotesOtaTrigger as a UseCase so callers can run it through
 * the UseCase base class. The request passes through unchanged, and the repository's Either is
 * returned as it is.
 */
package com.brasanix.mfg.grpc.domain.download.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.grpc.data.download.models.AddNotesToOtaRequest
import com.brasanix.mfg.grpc.domain.download.repository.ISoftwareUpdateRepository

class AddNotesToOtaTriggerUseCase(private val softwareUpdateRepository: ISoftwareUpdateRepository) :
    UseCase<AddNotesToOtaRequest, String>() {

    override suspend fun run(params: AddNotesToOtaRequest): Either<IFailure, String> {
        return softwareUpdateRepository.addNotesOtaTrigger(params)
    }
}
