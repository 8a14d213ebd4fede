/*
 * Contract for a suspending lookup of vehicle information by VIN, returning either a failure or
 * the result data.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.cappsetup.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.domain.vehicle.cappsetup.models.VehicleInfoResultData
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface IVehicleInfoRepository {
    suspend fun getVehicleInfo(vin: String): Either<IFailure, VehicleInfoResultData>
}
