/*
 * Fetches UTM details by unpacking a device id, VIN and request id from a Triple and handing them
 * to the whitelist repository. A success passes through as is, and any failure becomes a single
 * displayable error that discards the original cause.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.cappsetup.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.cappsetup.models.UTMResultData
import com.brasanix.mfg.diagnostic.domain.vehicle.cappsetup.repository.IWhiteListPhoneNumberRepository
import com.brasanix.mfg.retrofit.network.networkerror.ErrorModel
import com.brasanix.mfg.retrofit.network.networkerror.Failure

class GetUTMDetailsUseCase(
    private val whiteListPhoneNumberRepository: IWhiteListPhoneNumberRepository,
) : UseCase<Triple<String, String, String>, UTMResultData>() {
    /**
     * Triple order matters: first is the device id, second the VIN, third the request id. Swapping
     * positions still compiles but sends the wrong values.
     */
    override suspend fun run(params: Triple<String, String, String>): Either<IFailure, UTMResultData> {
        val deviceId = params.first
        val vin = params.second
        val requestId = params.third

        return when (val utmData =
            whiteListPhoneNumberRepository.getUTMDetails(deviceId, vin, requestId)) {
            is Either.Error -> Either.Error(
                Failure.DisplayableErrors.Other(
                    ErrorModel("Could not fetch User Details")
                )
            )

            is Either.Success -> utmData
        }
    }
}
