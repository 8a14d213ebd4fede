/*
 * Declares a store for the login type, software version, session id, vehicle variant, VIN, config
 * file names and per-file download requests and versions. Every operation returns Either, with
 * IFailure on the failure side, so callers branch on the result instead of catching exceptions.
 * Most operations are suspend functions.
 */
package com.brasanix.mfg.grpc.domain

import com.evvevel.domain.common.Either
import com.brasanix.mfg.grpc.domain.config.models.IConfigFileNameList
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface IGrpcSharedPrefRepository {

    suspend fun getLoginType(): Either<IFailure, Int>
    suspend fun saveLoginType(loginType: Int): Either<IFailure, Unit>

    suspend fun getSoftwareVersion(): Either<IFailure, String>
    suspend fun saveSoftwareVersion(version: String): Either<IFailure, Unit>

    /**
     * Download requests are keyed by file name, with one Int value stored per name.
     */
    suspend fun saveDownloadingFileRequest(fileName: String, request: Int): Either<IFailure, Unit>

    suspend fun getDownloadingFileRequest(fileName: String): Either<IFailure, Int>

    suspend fun deleteDownloadingFileRequest(fileName: String): Either<IFailure, Unit>

    /**
     * Unlike saveSessionId, this read is not suspending, so code outside a coroutine can call it,
     * as it can both vehicle variant calls.
     */
    fun getSessionId(): Either<IFailure, String>
    suspend fun saveSessionId(sessionId: String): Either<IFailure, Unit>

    fun saveVehicleVariant(variant: String): Either<IFailure, Unit>
    fun getVehicleVariant(): Either<IFailure, String>

    suspend fun getVinNo(): Either<IFailure, String>

    suspend fun saveVinNo(vinNo: String): Either<IFailure, Unit>

    suspend fun saveConfigFileNames(fileNameList: IConfigFileNameList?): Either<IFailure, Unit>

    suspend fun getConfigFileNames(): Either<IFailure, IConfigFileNameList>

    suspend fun clearConfigFileNamesList(): Either<IFailure, Unit>

    suspend fun getDownloadSoftwareFileVersion(fileType: String): Either<IFailure, String>

    suspend fun saveDownloadSoftwareFileVersion(fileType: String, fileVersion: String): Either<IFailure, Unit>
}
