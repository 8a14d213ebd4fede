/*
 * Stores the given user id through the shared-preference repository and returns that repository's
 * result unchanged; no check is made on the string here.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISharedPrefRepository

class SetUserIdUseCase(
    private val sharedPrefRepository: ISharedPrefRepository
) : UseCase<String, Unit>(){
    override suspend fun run(params: String): Either<IFailure, Unit> {
        return sharedPrefRepository.setUserId(params)
    }

}
