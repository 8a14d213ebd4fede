/*
 * Use case that takes no input and clears all live-signal data through
 * IGetTimeAndValueListRepository.clearAll, returning that call's Either unchanged.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.IGetTimeAndValueListRepository

class ClearLiveSignalDbDataUseCase(private val timeValueListRepository: IGetTimeAndValueListRepository): UseCase<Unit, Unit>() {
    override suspend fun run(params: Unit): Either<IFailure, Unit> {
        return timeValueListRepository.clearAll()
    }
}
