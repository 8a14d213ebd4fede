/*
 * Runs the gRPC ADB key request through IAdbRepository, logs whether it succeeded or failed, and
 * hands the repository's Either back to the caller untouched.
 */
package com.brasanix.mfg.diagnostic.domain.update.usecase

import android.util.Log
import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.update.model.AdbKeyGrpcRequest
import com.brasanix.mfg.diagnostic.domain.update.model.AdbKeyGrpcResult
import com.brasanix.mfg.diagnostic.domain.update.repository.IAdbRepository
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISharedPrefRepository

class GetAdbGrpcUseCase(
    private val adbRepository: IAdbRepository,
    private val sharedPrefRepository: ISharedPrefRepository,
) : UseCase<AdbKeyGrpcRequest, AdbKeyGrpcResult>() {

    override suspend fun run(params: AdbKeyGrpcRequest): Either<IFailure, AdbKeyGrpcResult> {
        // Awaits the suspending repository call on the caller's dispatcher; unlike
        // GetAdbKeyUseCase, no switch to Dispatchers.IO happens here.
        val adbKeyGrpcData = adbRepository.getAdbGrpcKey(params)
        // Only the outcome flags are logged; the branch has no effect on what run returns.
        if(adbKeyGrpcData.isSuccess){
            Log.e("key", "adbKeyGrpcData is success")
        }else{
            Log.e("key", "adbKeyGrpcData error -> ${adbKeyGrpcData.isError}")
        }

        // Returned as is, so a failure reaches the caller as the same IFailure object the
        // repository produced.
        return adbKeyGrpcData
    }


}
