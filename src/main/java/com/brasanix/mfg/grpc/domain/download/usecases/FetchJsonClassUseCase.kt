/*
 * Loads a config object of type T, preferring a copy cached through the download repository.
 * Otherwise it uses fetchJsonClassRepository.fetchJsonClass, which the log messages call the raw
 * source. run looks up the entry for params.configFileModel in the shared-preference file-name
 * list, turns it into a download request, fetches the file through startDownloadFromUrl and parses
 * the text with fetchJsonClassFromDownloadedFile. A failure at any step switches to the raw fetch,
 * so the caller sees a failure only when that fetch also fails. The helpers keep no state and
 * share only the three injected repositories.
 */
package com.brasanix.mfg.grpc.domain.download.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.grpc.domain.IGrpcSharedPrefRepository
import com.brasanix.mfg.grpc.domain.config.models.FetchJsonClass
import com.brasanix.mfg.grpc.domain.config.models.IConfigFileNameList
import com.brasanix.mfg.grpc.domain.config.models.IConfigTypeAndNameModel
import com.brasanix.mfg.grpc.domain.config.repostory.IFetchJsonClassRepository
import com.brasanix.mfg.grpc.domain.download.models.IDownloadedFileResponse
import com.brasanix.mfg.grpc.domain.download.models.IStartDownloadRequestData
import com.brasanix.mfg.grpc.domain.download.models.StartDownloadRequestData
import com.brasanix.mfg.grpc.domain.download.repository.IDownloadRepository
import com.brasanix.mfg.grpc.utils.GrpcConstant.ConfigFileEnum
import com.brasanix.mfg.grpc.utils.GrpcConstant.ErrorMessageEnum
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.retrofit.network.networkerror.ErrorModel
import com.brasanix.mfg.retrofit.network.networkerror.Failure
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

class FetchJsonClassUseCase<T>(
    private val downloadRepository: IDownloadRepository,
    private val grpcSharedPrefRepository: IGrpcSharedPrefRepository,
    private val fetchJsonClassRepository: IFetchJsonClassRepository
) : UseCase<FetchJsonClass<T>, T>() {

    companion object {
        private val TAG : String = FetchJsonClass::class.java.simpleName
    }

    /**
     * Each fallback calls fetchJsonClass with the same params, and the only path that returns
     * cached data is a successful parse of non-blank content. Example: a matched entry with all
     * fields set, whose file text is only whitespace, reaches the blank check and is loaded from
     * raw instead of being parsed.
     */
    override suspend fun run(params: FetchJsonClass<T>): Either<IFailure, T> {
        val fileModel = this.getFileName(params.configFileModel)
        return when (fileModel) {
            is Either.Error -> {
                AppLogger.d(TAG,"get file name $params is error -> getting from raw ${fileModel.errorVal.errorMessage}")
                this.fetchJsonClassRepository.fetchJsonClass(params)
            }
            is Either.Success -> {
                val fileContent = this.getFileContent(fileModel.successVal)
                return when (fileContent) {
                    is Either.Error -> {
                        AppLogger.d(TAG,"get file content of $params is error -> getting from raw")
                        this.fetchJsonClassRepository.fetchJsonClass(params)
                    }
                    is Either.Success -> {
                        AppLogger.d(TAG,"get file content from cache dir for $params is success -> trying now to parse it")
                        // Null text and whitespace-only text both take the raw path, and this
                        // check is what lets the next call assert the content non-null with !!.
                        if (fileContent.successVal.fileContent.fileContent.isNullOrBlank()){
                            AppLogger.d(TAG,"get file content of $params is null or blank -> getting from raw")
                            this.fetchJsonClassRepository.fetchJsonClass(params)
                        } else {
                                val fetchedJson = this.fetchJsonClassRepository.fetchJsonClassFromDownloadedFile(params,fileContent.successVal.fileContent.fileContent!!)
                                // Any Error from parsing is dropped in favour of the raw fetch; a
                                // Success is returned as it is.
                                return when {
                                    fetchedJson is Either.Error -> {
                                        AppLogger.d(TAG,"get file json of $params is error -> getting from raw")
                                        this.fetchJsonClassRepository.fetchJsonClass(params)
                                    }
                                    else -> {
                                        AppLogger.d(TAG,"get file content of $params is success -> getting from cache directory")
                                        fetchedJson
                                    }

                                }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns FILE_NOT_FOUND without calling the download repository when the entry is null or
     * incomplete. Otherwise the repository's Either is returned unchanged, and run decides whether
     * to fall back.
     */
    private suspend fun getFileContent(fileData: IConfigTypeAndNameModel?) : Either<IFailure,IDownloadedFileResponse> {
        val startDownloadRequestData = getStartDownloadRequestData(fileData)
        return if (startDownloadRequestData != null){
            AppLogger.d(TAG,"fetching from cache ${fileData?.fileName}")
            downloadRepository.startDownloadFromUrl(startDownloadRequestData)
        } else {
            Either.Error(
                Failure.DisplayableErrors.Other(
                    ErrorModel(errorValue = ErrorMessageEnum.FILE_NOT_FOUND.errorMessage)
                )
            )
        }
    }

    private fun getStartDownloadRequestData(fileData: IConfigTypeAndNameModel?): IStartDownloadRequestData? {
        // The entry and all five of its fields must be non-null. A single null field yields null
        // rather than a partial request.
        return if(fileData != null && fileData.fileUrl != null && fileData.fileModel != null && fileData.fileName != null && fileData.fileTag != null && fileData.fileType != null)
            StartDownloadRequestData(fileData.fileUrl!!,fileData.fileName!!,fileData.fileModel!!,fileData.fileTag!!,fileData.fileType!!)
        else
            null
    }

    /**
     * An Error from here means the list was read but held no matching entry. A failed read of the
     * list becomes Success(null) instead.
     */
    private suspend fun getFileName(model: ConfigFileEnum): Either<IFailure, IConfigTypeAndNameModel?> {
        return when (val listOfModels = this.grpcSharedPrefRepository.getConfigFileNames()) {
            is Either.Error -> {
                // A null file lets getFileContent fail, so run falls back to the raw file
                return Either.Success(null)
            }
            is Either.Success -> this.extractFileFromList(model, listOfModels.successVal)
        }
    }

    /**
     * Scans in list order and returns the first entry whose fileModel equals currFileModel.model.
     * For a list [a, b, c] where b and c match, b is returned and c is never checked. An empty
     * list, or one with no match, ends in FILE_NOT_FOUND.
     */
    private fun extractFileFromList(
        currFileModel: ConfigFileEnum,
        listOfModels: IConfigFileNameList
    ): Either<IFailure, IConfigTypeAndNameModel?> {
        listOfModels.configFileNameList.forEach {
            when {
                it.fileModel == currFileModel.model -> {
                    return Either.Success(it)
                }
                else -> {
                    Either.Error(
                        Failure.DisplayableErrors.Other(
                            ErrorModel(errorValue = ErrorMessageEnum.FILE_NOT_FOUND.errorMessage)
                        )
                    )
                }
            }
        }
        return Either.Error(
            Failure.DisplayableErrors.Other(
                ErrorModel(errorValue = ErrorMessageEnum.FILE_NOT_FOUND.errorMessage)
            )
        )
    }
}
