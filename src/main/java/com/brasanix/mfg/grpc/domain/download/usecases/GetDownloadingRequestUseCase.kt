/*
 * Reads the Int saved for a downloading-file request, keyed by the given string, from the
 * shared-preference repository and returns its Either unchanged.
 */
package com.brasanix.mfg.grpc.domain.download.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.grpc.domain.IGrpcSharedPrefRepository

class GetDownloadingRequestUseCase(
    private val grpcSharedPrefRepository: IGrpcSharedPrefRepository,
) : UseCase<String, Int>() {

    override suspend fun run(params: String): Either<IFailure, Int> {
        return grpcSharedPrefRepository.getDownloadingFileRequest(params)
    }
}
