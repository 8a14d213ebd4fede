/*
 * Reads the stored login type as an Int from IGrpcSharedPrefRepository and returns that Either
 * unchanged; run ignores its Unit parameter.
 */
package com.brasanix.mfg.grpc.domain.config.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.grpc.domain.IGrpcSharedPrefRepository

class GetCidmLoginTypeUseCase(
    private val sharedPrefRepository : IGrpcSharedPrefRepository
) : UseCase<Unit, Int>() {
    override suspend fun run(params: Unit): Either<out IFailure, Int> {
        return sharedPrefRepository.getLoginType()
    }
}
