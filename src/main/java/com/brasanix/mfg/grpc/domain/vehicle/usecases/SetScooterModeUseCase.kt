/*
 * Asks GrpcManager to switch to scooter mode and wraps the returned Tortatix.Response as a
 * success; the Unit parameter carries nothing.
 */
package com.brasanix.mfg.grpc.domain.vehicle.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.common.toSuccess
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.grpc.managers.GrpcManager

import tortatix.Tortatix

class SetScooterModeUseCase : UseCase<Unit, Tortatix.Response>() {
    override suspend fun run(params: Unit): Either<IFailure, Tortatix.Response> {
        // Errors from setScooterModeUpdate are not caught in run, so they reach the caller as
        // exceptions.
        return GrpcManager.setScooterModeUpdate().toSuccess()
    }
}
