/*
 * Passes its string parameter to pushProfile on the delete-profile repository and returns that
 * call's string result, or its failure, unchanged.
 */
package com.brasanix.mfg.diagnostic.domain.update.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.update.repository.IDeleteProfileRepository

class PushProfileUseCase(private val deleteProfileRepository: IDeleteProfileRepository) :
    UseCase<String, String>() {

    override suspend fun run(params: String): Either<IFailure, String> =
        deleteProfileRepository.pushProfile(params)
}
