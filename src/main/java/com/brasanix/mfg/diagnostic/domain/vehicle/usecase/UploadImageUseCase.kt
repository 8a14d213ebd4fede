/*
 * Exposes image upload as a UseCase that takes and returns a String, with all work done by the
 * injected repository.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISendingVcuDataRepository

class UploadImageUseCase(private val sendingVcuDataRepository: ISendingVcuDataRepository) : UseCase<String, String>() {

    /**
     * Hands params over unchanged and returns the repository's Either as is, so failures are not
     * remapped here.
     */
    override suspend fun run(params: String): Either<IFailure, String> =
        sendingVcuDataRepository.sendImageToBackend(params)
}
