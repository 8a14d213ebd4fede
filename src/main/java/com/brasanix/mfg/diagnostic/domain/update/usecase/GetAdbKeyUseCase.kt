/*
 * Gets the ADB key file onto the device: the URL comes from shared preferences first and from
 * IAdbRepository only when the cached value is empty. A cloud URL is saved before it is used, and
 * the chosen URL goes to IDownloadRepository with the request's file name and target directory. A
 * failure from the preference read, the cloud lookup or the download is returned as is, and a
 * failed preference read stops the flow before the cloud is tried.
 */
package com.brasanix.mfg.diagnostic.domain.update.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.update.model.IAdbKeyRequestData
import com.brasanix.mfg.diagnostic.domain.update.model.IAdbKeyResponseData
import com.brasanix.mfg.diagnostic.domain.update.repository.IAdbRepository
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISharedPrefRepository
import com.brasanix.mfg.grpc.domain.download.repository.IDownloadRepository
import com.brasanix.mfg.logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Use case for getting the ADB key URL (cached, or else from the cloud) and initiating the download of the key file.
 */
class GetAdbKeyUseCase(
    private val adbRepository: IAdbRepository,
    private val sharedPrefRepository: ISharedPrefRepository,
    private val downloadRepository: IDownloadRepository,
) : UseCase<IAdbKeyRequestData, Unit>() {

    override suspend fun run(params: IAdbKeyRequestData): Either<IFailure, Unit> {
        AppLogger.d("GetAdbKeyUseCase", "adbKey -> $params")
        // Moves the preference read, cloud lookup and download off the caller's dispatcher onto
        // Dispatchers.IO.
        return withContext(Dispatchers.IO) {
            when (val cachedUrl = sharedPrefRepository.getAdbKeyUrl()) {
                is Either.Error -> {
                    // A failed preference read is returned at once, so neither the cloud lookup
                    // nor the download runs.
                    return@withContext cachedUrl
                }
                is Either.Success -> {
                    // An empty cached URL counts as not cached and falls through to the cloud
                    // lookup below; any other value is downloaded without contacting the cloud.
                    if (cachedUrl.successVal != "") {
                        return@withContext initiateDownload(params, cachedUrl.successVal)
                    }
                }
            }
            return@withContext when (val adbKeyUrlFromCloud = adbRepository.getAdbKeyUrl(params)) {
                is Either.Error -> adbKeyUrlFromCloud
                is Either.Success -> {
                    val adbKeyUrl = adbKeyUrlFromCloud.successVal.adbKeyUrl
                    // Saved before downloading, so later runs use the cache even if this download
                    // fails; an empty URL from the cloud would also be saved and looked up again
                    // next time.
                    sharedPrefRepository.saveAdbKeyUrl(adbKeyUrl)
                    initiateDownload(params, adbKeyUrl)
                }

            }
        }
    }

    /**
     * This function initiates the download using the request data, which holds the file name and the
     * target directory.
     */
    private fun initiateDownload(
        adbKeyRequestData: IAdbKeyRequestData,
        fileUrl: String,
    ): Either<IFailure, Unit> {
        // Returns the download repository's Either directly, so a download failure becomes run's
        // result.
        return downloadRepository.downloadFileFromUrl(
            fileUrl,
            adbKeyRequestData.fileName,
            adbKeyRequestData.targetDirectory
        )
    }
}
