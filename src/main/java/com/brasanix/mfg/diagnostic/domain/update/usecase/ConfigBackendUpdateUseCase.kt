/*
 * Adapts IVehicleVersionsRepository.updateConfigBackend to the UseCase base class: run forwards
 * its String param as the vin and returns the repository's Either without mapping either side.
 */
package com.brasanix.mfg.diagnostic.domain.update.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.update.repository.IVehicleVersionsRepository

class ConfigBackendUpdateUseCase(private val versionsRepository: IVehicleVersionsRepository) :
    UseCase<String, String>() {

    override suspend fun run(params: String): Either<IFailure, String> = versionsRepository.updateConfigBackend(params)
}
