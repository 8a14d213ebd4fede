/*
 * Decides which diagnostic config files need downloading and then downloads them. run fetches the
 * server's file list through IConfigRepository and compares each entry with the names and versions
 * kept in IGrpcSharedPrefRepository and with the files present locally. It then stores the full
 * server list back to preferences. The chosen entries are mapped to name models, and each one is
 * passed to IDownloadRepository.startDownloadFromUrl. The result is Success only when every chosen
 * entry yields a response whose file exists; otherwise it is a displayable download error.
 */
package com.brasanix.mfg.grpc.domain.config.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.grpc.data.config.repository.ConfigFileUrlResponseList
import com.brasanix.mfg.grpc.domain.IGrpcSharedPrefRepository
import com.brasanix.mfg.grpc.domain.config.models.ConfigFileNameList
import com.brasanix.mfg.grpc.domain.config.models.ConfigFileUrlRequestData
import com.brasanix.mfg.grpc.domain.config.models.ConfigTypeAndNameModel
import com.brasanix.mfg.grpc.domain.config.models.IConfigFileNameList
import com.brasanix.mfg.grpc.domain.config.models.IConfigFileUrlRequestData
import com.brasanix.mfg.grpc.domain.config.models.IConfigFileUrlResponseData
import com.brasanix.mfg.grpc.domain.config.models.IConfigFileUrlResponseList
import com.brasanix.mfg.grpc.domain.config.models.IConfigTypeAndNameModel
import com.brasanix.mfg.grpc.domain.config.repostory.IConfigRepository
import com.brasanix.mfg.grpc.domain.download.models.DownloadedFileResponseList
import com.brasanix.mfg.grpc.domain.download.models.IDownloadedFileResponse
import com.brasanix.mfg.grpc.domain.download.models.IDownloadedFileResponseList
import com.brasanix.mfg.grpc.domain.download.models.StartDownloadRequestData
import com.brasanix.mfg.grpc.domain.download.repository.IDownloadRepository
import com.brasanix.mfg.grpc.utils.GrpcConstant
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.retrofit.network.networkerror.ErrorModel
import com.brasanix.mfg.retrofit.network.networkerror.Failure
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

/**
 * Takes no input and calls the three repositories in sequence within one run. Stale local copies
 * are deleted during selection, before any replacement is downloaded.
 */
class FetchAllConfigFilesUseCase (
    private val configRepository : IConfigRepository,
    private val downloadRepository: IDownloadRepository,
    private val grpcSharedPrefRepository: IGrpcSharedPrefRepository
) : UseCase<Unit, IDownloadedFileResponseList>() {


    override suspend fun run(params: Unit): Either<out IFailure, IDownloadedFileResponseList> {
        return getConfigFileUrlAndGetFileContent()
    }


    /**
     * gets the config files list of urls, picks the files that need a download, then get the content
     * of the files via [IDownloadRepository.startDownloadFromUrl] logic, then returns download
     * response list via Either success and error
     */
    private suspend fun getConfigFileUrlAndGetFileContent ():Either<out IFailure, IDownloadedFileResponseList>{

        // A failed URL request is returned unchanged, so no preferences are written and nothing is
        // downloaded.
        return when (val configFileUrlList = configRepository.getConfigFileUrl(createConfigFileUrlRequestData())) {

            is Either.Error -> {
                configFileUrlList
            }
            is Either.Success -> {
                // When the stored list is null or empty, the comparison below is skipped and every
                // server entry is downloaded.
                val prefFileInfoList = grpcSharedPrefRepository.getConfigFileNames().successValue()?.configFileNameList

                // Defaults to the whole server list and is replaced only when stored file info
                // exists.
                var downloadableFileList = ConfigFileUrlResponseList(configFileUrlList.successVal.configFileUrlList)

                // to compare versions of local and config files
                if (!prefFileInfoList.isNullOrEmpty()) {

                    val downloadableFileList_temp = arrayListOf<IConfigFileUrlResponseData>()
                    // With stored info present, a file with a name is picked when it is not stored,
                    // is missing locally, or its server version is greater than the stored one.
                    for (fileItem in configFileUrlList.successVal.configFileUrlList) {
                        // When stored info exists, entries without a name are never picked.
                        fileItem.name?.let { fileName ->

                            val sharedPrefItem : IConfigTypeAndNameModel? = prefFileInfoList.find { it.fileName == fileName }

                            // A check that errors counts the same as a missing file, so the entry
                            // is picked.
                            if (sharedPrefItem == null || downloadRepository.checkIfFileExists(fileName).successValue() != true) {
                                downloadableFileList_temp.add(fileItem)
                            } else {

                                // A missing server version or an empty stored one leaves the entry
                                // out. Example: server version "3" against stored "2" picks the
                                // file and deletes its local copy, while "2" against "2" skips it.
                                fileItem.version?.let { version ->
                                    sharedPrefItem?.version?.let { sharedPrefItemVersion ->
                                        if (sharedPrefItemVersion.isNotEmpty() && version.toInt() > sharedPrefItemVersion.toInt()) {
                                            AppLogger.d(
                                                "FetchAllConfigFilesUseCase",
                                                "Need to download ${fileItem.name}"
                                            )

                                            downloadableFileList_temp.add(fileItem)
                                            downloadRepository.deleteFile(fileName)
                                        }
                                    }
                                }

                            }
                        }
                    }

                    // An empty pick list means no downloads, and downloadFilesFromUrlList then
                    // returns Success with an empty list, since 0 >= 0.
                    if(downloadableFileList_temp.isEmpty()){
                        downloadableFileList = ConfigFileUrlResponseList(emptyList())
                    }
                    else{
                        downloadableFileList = ConfigFileUrlResponseList(downloadableFileList_temp)
                    }
                }
                // The full server list, not just the picked entries, is stored before downloading,
                // so the next run compares against these versions whatever the download outcome.
                grpcSharedPrefRepository.saveConfigFileNames(toConfigFileNameList(configFileUrlList.successVal))

                val downloadableFiles : IConfigFileNameList = toConfigFileNameList(downloadableFileList)
                // This Either becomes the result of run.
                downloadFilesFromUrlList(downloadableFiles)
            }
        }
    }


    /**
     * take the url occurred from [getConfigFileUrlAndGetFileContent] and send each item to
     *[IDownloadRepository.startDownloadFromUrl] then collect each response as list and return Either
     * Success or error to FetchAllConfigFilesUseCase run method
     */
    private suspend fun downloadFilesFromUrlList(urlList: IConfigFileNameList):  Either<Failure, IDownloadedFileResponseList>{
        // Holds only responses whose file exists; its size is compared with the request count at
        // the end.
        val listOfFilesDownloadResponse = arrayListOf<IDownloadedFileResponse>()

        // Entries missing any of url, name, type, tag or model are skipped, but they are still
        // counted in the total at the end.
        urlList.configFileNameList.forEach {
            it.fileUrl?.let { fileUrl ->
                it.fileName?.let { fileName ->
                    it.fileType?.let { fileType ->
                        it.fileTag?.let { fileTag ->
                            it.fileModel?.let { fileModel ->
                                val fileUrl = StartDownloadRequestData(
                                    fileUrl = fileUrl,
                                    fileType = fileType,
                                    fileTag = fileTag,
                                    fileModel = fileModel,
                                    fileName = fileName
                                )
                                when (val initiateDownload = downloadRepository.startDownloadFromUrl(fileUrl)) {
                                    is Either.Success -> {
                                        // A Success without an existing file, like an Error, adds
                                        // nothing and so pushes the result toward Error.
                                        if (initiateDownload.successVal.fileContent.fileExists) {
                                            listOfFilesDownloadResponse.add(initiateDownload.successVal)

                                        }
                                    }
                                    is Either.Error -> {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: 3 entries with 3 existing files gives Success. If one entry lacked a tag or its
        // download failed, 2 >= 3 is false and the generic download error is returned.
        return if(listOfFilesDownloadResponse.size >= urlList.configFileNameList.size){
            Either.Success(DownloadedFileResponseList(listOfFilesDownloadResponse))
        }
        else{
            Either.Error(Failure.DisplayableErrors.Other(ErrorModel(GrpcConstant.ErrorMessageEnum.DOWNLOAD_ERROR_MESSAGE.errorMessage)))
        }
    }

    /**
     * builds the request model for the diagnostic config files that is passed to
     *[IConfigRepository.getConfigFileUrl]
     */
    private fun createConfigFileUrlRequestData():IConfigFileUrlRequestData {
        // Always the same request, since no input affects it.
        return ConfigFileUrlRequestData(type = GrpcConstant.ConfigFileTypeEnum.DIAGNOSTIC_TYPE.type,
            tags = arrayListOf("DIAGNOSTIC"), version = "1")
    }


    /**
     * take the given IConfigFileUrlResponseList and return IConfigFileNameList
     */
    private fun toConfigFileNameList(urlList: IConfigFileUrlResponseList):IConfigFileNameList {
        // Maps one-to-one, keeping the order and count of the input.
        return ConfigFileNameList(
            urlList.configFileUrlList.map {
                toConfigTypeAndNameModel(it)
            }
        )
    }

    /**
     * Renames fields: type to fileType, tags to fileTag, name to fileName, url to fileUrl and
     * model to fileModel; version keeps its name.
     */
    private fun toConfigTypeAndNameModel(model :IConfigFileUrlResponseData):ConfigTypeAndNameModel = ConfigTypeAndNameModel(
        fileType = model.type,
        fileTag = model.tags,
        fileName = model.name,
        fileUrl = model.url,
        fileModel = model.model,
        version = model.version
    )
}
