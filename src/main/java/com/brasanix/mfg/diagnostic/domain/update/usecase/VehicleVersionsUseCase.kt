/*
 * Takes no input and delegates to the versions repository's getVersions, whose result is typed as
 * a list of session control items and is returned unchanged.
 */
package com.brasanix.mfg.diagnostic.domain.update.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.update.model.Models
import com.brasanix.mfg.diagnostic.domain.update.repository.IVehicleVersionsRepository

class VehicleVersionsUseCase(private val versionsRepository: IVehicleVersionsRepository) :
    UseCase<Unit, List<Models.SessionControlItem>>() {

    override suspend fun run(params: Unit): Either<IFailure, List<Models.SessionControlItem>> {
        return versionsRepository.getVersions()
    }
}
