/*
 * Use case that requests a configuration update through the shared GrpcManager and hands back its
 * response.
 */
package com.brasanix.mfg.grpc.domain.vehicle.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.common.toSuccess
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.grpc.managers.GrpcManager
import kotlin.Unit
import tortatix.Tortatix

class ConfigUpdateUseCase : UseCase<Unit, Tortatix.ConfigUpdateResp>() {
    /**
     * No failure branch is built here; the response is passed straight to toSuccess.
     */
    override suspend fun run(params: Unit): Either<IFailure, Tortatix.ConfigUpdateResp> =
        GrpcManager.configUpdate().toSuccess()
}
