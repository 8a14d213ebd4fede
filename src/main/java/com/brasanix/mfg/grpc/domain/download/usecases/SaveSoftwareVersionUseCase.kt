/*
 * Saves the given version string through the shared-preference repository and returns its Unit
 * result or failure unchanged. Failures use the retrofit networkerror IFailure type.
 */
package com.brasanix.mfg.grpc.domain.download.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.grpc.domain.IGrpcSharedPrefRepository
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

class SaveSoftwareVersionUseCase internal constructor(
    private val grpcSharedPrefRepository: IGrpcSharedPrefRepository,
) : UseCase<String, Unit>() {

    override suspend fun run(params: String): Either<IFailure, Unit> =
        grpcSharedPrefRepository.saveSoftwareVersion(params)
}
