/*
 * Reports whether every config file named in shared preferences exists according to the download
 * repository. run reads the stored name list first and only then checks the files.
 * isFileListPresentInCache queries the repository for each name in order.
 */
package com.brasanix.mfg.grpc.domain.config.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.grpc.domain.IGrpcSharedPrefRepository
import com.brasanix.mfg.grpc.domain.config.models.IConfigFileNameList
import com.brasanix.mfg.grpc.domain.download.repository.IDownloadRepository
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

class ConfigFilesExistUseCase(private val downloadRepository: IDownloadRepository, private val grpcSharedPrefRepository: IGrpcSharedPrefRepository) : UseCase<Unit, Boolean>() {
    override suspend fun run(params: Unit): Either<IFailure, Boolean> {
        // A failed preference read is passed back as the Error itself, not turned into false.
        when (val configFileNameListEither = grpcSharedPrefRepository.getConfigFileNames()) {
            is Either.Error -> return configFileNameListEither
            is Either.Success -> {
                return Either.Success(isFileListPresentInCache(configFileNameListEither.successVal))
            }
        }
    }

    /**
     * Returns false at the first entry with a null name, a failed check or a missing file, and
     * true otherwise, including for an empty list.
     */
    private suspend fun isFileListPresentInCache(fileList: IConfigFileNameList):Boolean {
        for(configFileNameModel in fileList.configFileNameList) {
            configFileNameModel.fileName?.let { tag ->
                when(val isFileExistEither = downloadRepository.checkIfFileExists(tag)) {
                    is Either.Error -> return false
                    is Either.Success -> {
                        if (!isFileExistEither.successVal) {
                            return false
                        }
                    }
                }
            } ?: kotlin.run {
                return false
            }
        }
        return true
    }
}
