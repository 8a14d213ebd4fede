/*
 * Contract that updates SOM with a ta100Id, somId and VIN, and that saves or fetches a variant
 * string for a VIN; all calls suspend and return Either.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface IVehicleDetailRepository{
    suspend fun updateSom(ta100Id: String,somId:String,vinNumber:String): Either<IFailure, Unit>
    suspend fun saveVariantToCloud(vin: String,variant:String): Either<IFailure, Unit>
    suspend fun fetchVariantFromCloud(vin: String): Either<IFailure, String>
}
