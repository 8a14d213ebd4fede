/*
 * Forwards a string parameter to GrpcManager.sendOTP and wraps the Tortatix.Response it returns as
 * a success.
 */
package com.brasanix.mfg.grpc.domain.vehicle.usecases

import com.evvevel.domain.common.toSuccess
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.common.Either
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.grpc.managers.GrpcManager

import tortatix.Tortatix

class SendOtpUseCase: UseCase<String, Tortatix.Response>() {
    override suspend fun run(params: String): Either<IFailure, Tortatix.Response> {
        // No failure branch exists here, so an error from sendOTP propagates as an exception.
        return GrpcManager.sendOTP(params).toSuccess()
    }
}
