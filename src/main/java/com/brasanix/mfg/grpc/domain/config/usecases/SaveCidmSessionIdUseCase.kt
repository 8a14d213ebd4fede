/*
 * Stores a session id string through the injected repository, as a use case that takes a String
 * and yields Unit.
 */
package com.brasanix.mfg.grpc.domain.config.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.grpc.domain.IGrpcSharedPrefRepository

class SaveCidmSessionIdUseCase(private val grpcSharedPrefRepository: IGrpcSharedPrefRepository) :
    UseCase<String, Unit>() {
    override suspend fun run(params: String): Either<IFailure, Unit> {
        // No checks happen here: the repository's Either, including any IFailure, is returned
        // unchanged.
        return grpcSharedPrefRepository.saveSessionId(params)
    }

}
