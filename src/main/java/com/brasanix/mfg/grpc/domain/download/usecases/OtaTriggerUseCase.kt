/*
 * Passes an OtaTriggerRequest to the software update repository's otaTrigger and hands back its
 * String result or failure as it is. The request is not checked or changed here.
 */
package com.brasanix.mfg.grpc.domain.download.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.grpc.data.download.models.OtaTriggerRequest
import com.brasanix.mfg.grpc.domain.download.repository.ISoftwareUpdateRepository

class OtaTriggerUseCase internal constructor(
    private val softwareUpdateRepository: ISoftwareUpdateRepository
) : UseCase<OtaTriggerRequest, String>() {

    override suspend fun run(params: OtaTriggerRequest): Either<IFailure, String> =
        softwareUpdateRepository.otaTrigger(params)
}
