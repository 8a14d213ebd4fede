/*
 * Contract for two suspending remote calls: UTM details for a device and VIN, then whitelisting
 * with the returned UTM id.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.cappsetup.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.domain.vehicle.cappsetup.models.UTMResultData
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface IWhiteListPhoneNumberRepository {
    suspend fun getUTMDetails(
        deviceId: String,
        vin: String,
        requestId: String,
    ): Either<IFailure, UTMResultData>

    /**
     * The success value is a status string, and WhitelistPhoneNumberUseCase accepts only the exact
     * value "success".
     */
    suspend fun whitelistPhoneNumber(
        deviceId: String,
        requestId: String,
        utmId: String,
        email: String,
        tenant: String,
    ): Either<IFailure, String>
}
