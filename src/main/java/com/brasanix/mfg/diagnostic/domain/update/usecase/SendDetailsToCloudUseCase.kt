/*
 * Forwards a SendWifiDetailsToCloud request to the versions repository's sendDetailsToCloud and
 * returns the response or failure as is; the return type is inferred from that call and must match
 * Either<IFailure, SendWifiDetailsResponse>.
 */
package com.brasanix.mfg.diagnostic.domain.update.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.update.model.SendWifiDetailsResponse
import com.brasanix.mfg.diagnostic.domain.update.model.SendWifiDetailsToCloud
import com.brasanix.mfg.diagnostic.domain.update.repository.IVehicleVersionsRepository

class SendDetailsToCloudUseCase(private val versionsRepository: IVehicleVersionsRepository) :
    UseCase<SendWifiDetailsToCloud, SendWifiDetailsResponse>() {

    override suspend fun run(params: SendWifiDetailsToCloud) =
        versionsRepository.sendDetailsToCloud(params)
}
