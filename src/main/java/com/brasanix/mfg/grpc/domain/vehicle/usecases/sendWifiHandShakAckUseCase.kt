/*
 * Sends a handshake acknowledgement via GrpcManager.sendHandshakeAck and wraps the returned
 * Tortatix.Response as a success; it takes no input.
 */
package com.brasanix.mfg.grpc.domain.vehicle.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.common.toSuccess
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.grpc.managers.GrpcManager

import tortatix.Tortatix

class sendWifiHandShakAckUseCase: UseCase<Unit,Tortatix.Response>() {
    override suspend fun run(params: Unit): Either<IFailure,Tortatix.Response> {
        // As in the other GrpcManager use cases, errors are not mapped to a Failure and propagate
        // as exceptions.
        return GrpcManager.sendHandshakeAck().toSuccess()
    }


}
