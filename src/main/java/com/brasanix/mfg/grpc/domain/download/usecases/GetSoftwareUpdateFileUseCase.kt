/*
 * Resolves download details for one software update item and decides whether it should be
 * downloaded. The download URL lookup runs first, and a failure there is returned at once. On
 * success, a version is read through the manifest URL. A file model is then built from the
 * response and that version, and the update repository judges whether to download. The same
 * response object is filled in with the type, the version and the download flag, and then
 * returned.
 */
package com.brasanix.mfg.grpc.domain.download.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.grpc.domain.download.models.GetSoftwareDownloadRequestData
import com.brasanix.mfg.grpc.domain.download.models.IGetSoftwareDownloadFileUrlResponseData
import com.brasanix.mfg.grpc.domain.download.models.ISoftwareUpdateFileModel
import com.brasanix.mfg.grpc.domain.download.models.SoftwareUpdateFileModel
import com.brasanix.mfg.grpc.domain.download.models.SoftwareUpdateItem
import com.brasanix.mfg.grpc.domain.download.repository.ISoftwareDownloadUrlRepository
import com.brasanix.mfg.grpc.domain.download.repository.ISoftwareUpdateRepository
import com.brasanix.mfg.grpc.utils.FileUtils


class GetSoftwareUpdateFileUseCase internal constructor(
    private val softwareDownloadUrlRepository: ISoftwareDownloadUrlRepository,
    private val softwareUpdateRepository: ISoftwareUpdateRepository
) : UseCase<SoftwareUpdateItem, IGetSoftwareDownloadFileUrlResponseData>() {

    override suspend fun run(params: SoftwareUpdateItem): Either<IFailure, IGetSoftwareDownloadFileUrlResponseData> {
        val softwareDownloadFileResponse =
            softwareDownloadUrlRepository.getSoftwareDownloadFileUrl(getSoftwareDownloadRequestData(params))
        return when (softwareDownloadFileResponse) {
            is Either.Error -> return softwareDownloadFileResponse
            is Either.Success -> {

                // This runs before the model is built because the model needs the version. If
                // there is no manifest URL or reading it fails, an empty string comes back and the
                // flow goes on with it.
                val fileVersion = getVersion(softwareDownloadFileResponse.successVal.metaData.manifestJsonSasUrl)
                val softwareUpdateFileModel = getSoftwareUpdateFileModel(
                    fileType = params.type,
                    fileVersion = fileVersion,
                    getSoftwareDownloadFileUrlResponseData = softwareDownloadFileResponse.successVal
                )

                // These fields are set before shouldDownloadFile runs. If that check then fails,
                // the object is already changed, but the Error is what gets returned.
                softwareDownloadFileResponse.successVal.fileType= params.type
                softwareDownloadFileResponse.successVal.version= fileVersion

                // An Error from the check replaces the whole result. On Success its Boolean
                // becomes shouldDownload, so true marks the returned response for download.
                when(val answer=softwareUpdateRepository.shouldDownloadFile(softwareUpdateFileModel)){
                    is Either.Error ->answer
                    is Either.Success -> {
                        softwareDownloadFileResponse.successVal.apply {
                            shouldDownload = answer.successVal
                        }
                        softwareDownloadFileResponse
                    }
                }
            }
        }
    }


    /**
     * The item's type, lowercased, goes into the request's version field; for example, type "OS"
     * sends version "os".
     */
    private fun getSoftwareDownloadRequestData(softwareUpdateItem: SoftwareUpdateItem): GetSoftwareDownloadRequestData =
        GetSoftwareDownloadRequestData(
            version = softwareUpdateItem.type.lowercase()
        )

    /**
     * fileName comes from FileUtils.getFileName applied to the type. fileUrl is the package URL,
     * not the manifest URL that supplies the version.
     */
    private fun getSoftwareUpdateFileModel(
        fileType: String,
        fileVersion: String,
        getSoftwareDownloadFileUrlResponseData: IGetSoftwareDownloadFileUrlResponseData,
    ): ISoftwareUpdateFileModel = SoftwareUpdateFileModel(
        fileUrl = getSoftwareDownloadFileUrlResponseData.metaData.packageSasUrl,
        fileName = FileUtils.getFileName(fileType),
        fileSize = getSoftwareDownloadFileUrlResponseData.metaData.fileSize,
        fileVersion = fileVersion,
        fileType=fileType
    )

    // Reads the file version from the manifest; empty when there is no manifest or the request fails.
    private suspend fun getVersion(manifestJsonSasUrl: String?):String {
        if(manifestJsonSasUrl.isNullOrEmpty()){
            return  ""
        }
        when(val versionResponseData=softwareDownloadUrlRepository.getSoftwareFileVersion(manifestJsonSasUrl)){
            is Either.Error -> return ""
            is Either.Success -> {
                versionResponseData.run {
                    // Only the first entry of firmwareInfoList supplies the version, so that list
                    // must hold at least one entry for this index to succeed.
                    return versionResponseData.successVal.otaRoot.firmwareInfoList[0].version
                }
            }
        }

    }
}
