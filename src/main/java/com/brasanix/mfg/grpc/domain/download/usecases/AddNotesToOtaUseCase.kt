/*
 * Performs the same delegation as AddNotesToOtaTriggerUseCase. It hands the AddNotesToOtaRequest
 * straight to addNotesOtaTrigger and returns the repository's Either, success or failure, without
 * changing it.
 */
package com.brasanix.mfg.grpc.domain.download.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.grpc.data.download.models.AddNotesToOtaRequest
import com.brasanix.mfg.grpc.domain.download.repository.ISoftwareUpdateRepository

class AddNotesToOtaUseCase(
    private val softwareUpdateRepository: ISoftwareUpdateRepository
) : UseCase<AddNotesToOtaRequest, String>() {

    override suspend fun run(params: AddNotesToOtaRequest): Either<IFailure, String> {
        return softwareUpdateRepository.addNotesOtaTrigger(params)
    }
}
