/*
 * Passes an OtaTriggerRequestFullData to the software update repository's otaTriggerMoveOs3Update
 * and returns its String result or failure unchanged. It takes the full request model, whereas
 * OtaTriggerUseCase takes OtaTriggerRequest.
 */
package com.brasanix.mfg.grpc.domain.download.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.grpc.data.download.models.OtaTriggerRequestFullData
import com.brasanix.mfg.grpc.domain.download.repository.ISoftwareUpdateRepository

class OtaTriggerMoveOs3useCase internal constructor(
    private val softwareUpdateRepository: ISoftwareUpdateRepository
) : UseCase<OtaTriggerRequestFullData, String>() {

    override suspend fun run(params: OtaTriggerRequestFullData): Either<IFailure, String> =
        softwareUpdateRepository.otaTriggerMoveOs3Update(params)
}
