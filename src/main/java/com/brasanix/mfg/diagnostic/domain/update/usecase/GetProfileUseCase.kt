/*
 * Adapts IDeleteProfileRepository.getProfile to the UseCase base class, so reading a profile uses
 * the same repository as deleting one; vin and result pass through unchanged.
 */
package com.brasanix.mfg.diagnostic.domain.update.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.update.repository.IDeleteProfileRepository

class GetProfileUseCase(private val deleteProfileRepository: IDeleteProfileRepository) :
    UseCase<String, String>() {

    override suspend fun run(params: String): Either<IFailure, String> = deleteProfileRepository.getProfile(params)
}
