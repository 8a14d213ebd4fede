/*
 * Takes no input and returns the session control item list exactly as the repository supplies it,
 * success or failure, with no filtering, mapping or caching of its own.
 */
package com.brasanix.mfg.diagnostic.domain.update.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.update.model.Models
import com.brasanix.mfg.diagnostic.domain.update.repository.ISessionControlItemRepository

class GetSessionControlItemUseCase(private val sessionControlItemRepository: ISessionControlItemRepository) :
    UseCase<Unit, List<Models.SessionControlItem>>() {

    override suspend fun run(params: Unit): Either<IFailure, List<Models.SessionControlItem>> {
        return sessionControlItemRepository.getSessionControlItemList()
    }
}
