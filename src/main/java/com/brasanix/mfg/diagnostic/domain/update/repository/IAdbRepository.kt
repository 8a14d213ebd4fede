/*
 * Declares the ADB key source: two suspending lookups, each returning an IFailure or its result
 * through Either.
 */
package com.brasanix.mfg.diagnostic.domain.update.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.domain.update.model.AdbKeyGrpcRequest
import com.brasanix.mfg.diagnostic.domain.update.model.AdbKeyGrpcResult
import com.brasanix.mfg.diagnostic.domain.update.model.IAdbKeyRequestData
import com.brasanix.mfg.diagnostic.domain.update.model.IAdbKeyResponseData
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface IAdbRepository {
    /**
     * GetAdbKeyUseCase calls this only when the cached URL is empty, then stores adbKeyUrl from
     * the success value.
     */
    suspend fun getAdbKeyUrl(adbKeyRequestData: IAdbKeyRequestData): Either<IFailure, IAdbKeyResponseData>
    suspend fun getAdbGrpcKey(adbGrpcKeyRequest: AdbKeyGrpcRequest): Either<IFailure, AdbKeyGrpcResult>
}
