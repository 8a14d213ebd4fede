/*
 * Gets the downloaded software file version for a given file name from the gRPC shared preferences
 * repository, logging the lookup first.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.grpc.domain.IGrpcSharedPrefRepository
import com.brasanix.mfg.logging.AppLogger

class GetUploadFileVersionUseCase(
  private val grpcSharedPrefRepository: IGrpcSharedPrefRepository
): UseCase<String, String>() {

  override suspend fun run(params: String): Either<IFailure, String> {
    // The repository is queried once here only to log the Either's string form. The returned value
    // comes from a second query below.
    AppLogger.d("filename usecase", grpcSharedPrefRepository.getDownloadSoftwareFileVersion(params).toString())
    AppLogger.d("params", params.toString())


    // This second call supplies the result, so the logged and returned values come from separate
    // reads.
    return grpcSharedPrefRepository.getDownloadSoftwareFileVersion(params)

  }
}
