/*
 * Passes the given string straight to IGrpcSharedPrefRepository.deleteDownloadingFileRequest and
 * returns its Either. Any failure from that repository reaches the caller unchanged.
 */
package com.brasanix.mfg.grpc.domain.download.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.grpc.domain.IGrpcSharedPrefRepository

class DeleteDownloadingRequestUseCase(
    private val grpcSharedPrefRepository : IGrpcSharedPrefRepository
) : UseCase<String,Unit>() {

    override suspend fun run(params: String): Either<IFailure, Unit> {
        return grpcSharedPrefRepository.deleteDownloadingFileRequest(params)
    }
}
