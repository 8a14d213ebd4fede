/*
 * Adapts IDeleteProfileRepository.deleteProfile to the UseCase base class: run forwards the String
 * param as the vin and returns the repository's Either unchanged.
 */
package com.brasanix.mfg.diagnostic.domain.update.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.update.repository.IDeleteProfileRepository

class DeleteProfileUseCase(private val deleteProfileRepository: IDeleteProfileRepository) :
    UseCase<String, String>() {

    override suspend fun run(params: String): Either<IFailure, String> = deleteProfileRepository.deleteProfile(params)
}
