/*
 * Declares file operations for downloads, each returning an Either whose error side is an
 * IFailure. Every method except downloadFileFromUrl is a suspend function, so that one runs on the
 * caller's thread until it returns. FetchJsonClassUseCase uses startDownloadFromUrl to get the
 * content of a cached config file.
 */
package com.brasanix.mfg.grpc.domain.download.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.grpc.domain.config.models.ICheckAndReadFileIfExistsResponse
import com.brasanix.mfg.grpc.domain.config.models.ReadFileRequestModel
import com.brasanix.mfg.grpc.domain.download.models.IDownloadedFileResponse
import com.brasanix.mfg.grpc.domain.download.models.IStartDownloadRequestData
import com.brasanix.mfg.retrofit.network.networkerror.IFailure
import java.io.File

interface IDownloadRepository {

    suspend fun startDownloadFromUrl(startDownloadRequestData: IStartDownloadRequestData) : Either<IFailure,IDownloadedFileResponse>

    suspend fun deleteFile(fileName : String) : Either<IFailure,Boolean>

    fun downloadFileFromUrl(fileUrl : String,fileName : String,targetDirectory : File) : Either<IFailure,Unit>

    suspend fun checkIfFileExists(fileName: String) : Either<IFailure,Boolean>

    suspend fun checkAndReadFileIfExists(readFileRequestModel: ReadFileRequestModel) : Either<IFailure,ICheckAndReadFileIfExistsResponse>
}
