/*
 * Returns the software version string held by the shared-preference repository, passing the
 * repository's success or failure through as it is.
 */
package com.brasanix.mfg.grpc.domain.download.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.grpc.domain.IGrpcSharedPrefRepository

class GetSoftwareFileVersionUseCase internal constructor(
    private val grpcSharedPrefRepository: IGrpcSharedPrefRepository,
) : UseCase<Unit, String>() {

    override suspend fun run(params: Unit): Either<IFailure, String> =
        grpcSharedPrefRepository.getSoftwareVersion()
}
