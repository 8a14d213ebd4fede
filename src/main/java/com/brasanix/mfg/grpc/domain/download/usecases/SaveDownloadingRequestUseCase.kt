/*
 * Stores an Int under a string key for a downloading-file request through the shared-preference
 * repository; the pair's first element is the key and the second is the value. Failures use the
 * retrofit networkerror IFailure type.
 */
package com.brasanix.mfg.grpc.domain.download.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.grpc.domain.IGrpcSharedPrefRepository
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

class SaveDownloadingRequestUseCase(
    private val grpcSharedPrefRepository: IGrpcSharedPrefRepository,
) : UseCase<Pair<String, Int>, Unit>() {

    override suspend fun run(params: Pair<String, Int>): Either<IFailure, Unit> {
        return grpcSharedPrefRepository.saveDownloadingFileRequest(params.first, params.second)
    }
}
