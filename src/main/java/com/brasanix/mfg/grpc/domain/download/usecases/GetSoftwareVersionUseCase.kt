/*
 * Fetches the software version response from the download URL repository, passing the Unit
 * parameter straight through and returning its Either unchanged. It reads from that repository,
 * not from the shared-preference one.
 */
package com.brasanix.mfg.grpc.domain.download.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.grpc.domain.download.models.IGetSoftwareVersionResponseData
import com.brasanix.mfg.grpc.domain.download.repository.ISoftwareDownloadUrlRepository

class GetSoftwareVersionUseCase internal constructor(
    private val softwareDownloadUrlRepository: ISoftwareDownloadUrlRepository,
) : UseCase<Unit, IGetSoftwareVersionResponseData>() {

    override suspend fun run(params: Unit): Either<IFailure, IGetSoftwareVersionResponseData> =
        softwareDownloadUrlRepository.getSoftwareVersion(params)
}
