/*
 * Asks the vehicle versions repository for a vehicle's cloud connectivity and reduces the answer
 * to a pair: whether the reported connection status matches ONLINE, and the OTA status text.
 */
package com.brasanix.mfg.diagnostic.domain.update.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.update.model.IVehicleCloudConnectivityResponseData
import com.brasanix.mfg.diagnostic.domain.update.repository.IVehicleVersionsRepository

class GetVehicleCloudConnectivityUseCase(private val vehicleVersionsRepository: IVehicleVersionsRepository) :
    UseCase<String, Pair<Boolean, String>>() {

    /**
     * A repository error becomes Success(Pair(false, "")), so this use case never returns
     * Either.Error.
     */
    override suspend fun run(params: String): Either<IFailure, Pair<Boolean, String>> =
        when (val result = vehicleVersionsRepository.getVehicleCloudConnectivity(params)) {
            is Either.Success -> Either.Success(
                result.successVal.let {
                    Pair(
                        isConnected(it.isConnected()),
                        it.otaStatus
                    )
                })

            is Either.Error -> Either.Success(Pair(false, ""))
        }

    companion object {
        private const val ONLINE = "CONNECTED"
        private const val OFFLINE = "OFFLINE"
    }

    /**
     * The match ignores case, so "connected" or "Connected" gives true and any other text gives
     * false.
     */
    private fun isConnected(connected: String) = connected.equals(ONLINE, true)
}
