/*
 * Fetches vehicle information for a VIN through the repository and passes a successful result
 * through unchanged. Any repository failure, whatever its cause, is replaced by one displayable
 * error, so callers see a fixed message rather than the underlying failure.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.cappsetup.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.cappsetup.models.VehicleInfoResultData
import com.brasanix.mfg.diagnostic.domain.vehicle.cappsetup.repository.IVehicleInfoRepository
import com.brasanix.mfg.retrofit.network.networkerror.ErrorModel
import com.brasanix.mfg.retrofit.network.networkerror.Failure

class GetBluetoothIdFromCloudUseCase(
    private val vehicleInfoRepository: IVehicleInfoRepository,
) : UseCase<String, VehicleInfoResultData>() {
    override suspend fun run(params: String): Either<IFailure, VehicleInfoResultData> {
        // The repository's own failure is dropped here, not wrapped, so its details never reach
        // the caller.
        return when (val vehicleData = vehicleInfoRepository.getVehicleInfo(params)) {
            is Either.Error -> Either.Error(
                Failure.DisplayableErrors.Other(
                    ErrorModel("Could not fetch Vehicle Details")
                )
            )

            is Either.Success -> vehicleData
        }
    }
}
