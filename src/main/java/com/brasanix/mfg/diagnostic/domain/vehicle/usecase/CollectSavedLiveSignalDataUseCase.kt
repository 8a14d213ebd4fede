/*
 * Use case that reads back what was saved through ILiveSignalsDbRepository as a per-signal min/max
 * list; it takes no input and returns the repository's Either unchanged.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ILiveSignalsDbRepository

class CollectSavedLiveSignalDataUseCase(private val liveSignalsDbRepository: ILiveSignalsDbRepository): UseCase<Unit, Models.ISignalWiseMinMaxValueList>() {
    override suspend fun run(params: Unit): Either<IFailure, Models.ISignalWiseMinMaxValueList> {
       return liveSignalsDbRepository.collectAllSignalDetails()
    }
}
