/*
 * Use case that asks GrpcManager for a QR string.
 */
package com.brasanix.mfg.grpc.domain.vehicle.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.common.toSuccess
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.grpc.managers.GrpcManager
import kotlin.Unit

class RequestQrUseCase : UseCase<Unit, String>() {
    /**
     * The returned string is wrapped by toSuccess without any failure branch.
     */
    override suspend fun run(params: Unit): Either<IFailure, String> = GrpcManager.requestQR().toSuccess()
}
