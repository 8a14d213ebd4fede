/*
 * Stores the Int given to run as the login type through IGrpcSharedPrefRepository and passes that
 * repository's Either result straight back to the caller.
 */
package com.brasanix.mfg.grpc.domain.config.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.grpc.domain.IGrpcSharedPrefRepository

class SaveCidmLoginTypeUseCase (
    private val sharedPrefRepository : IGrpcSharedPrefRepository
) : UseCase<Int, Unit>() {
    override suspend fun run(params: Int): Either<out IFailure, Unit> {
        return sharedPrefRepository.saveLoginType(params)
    }
}
