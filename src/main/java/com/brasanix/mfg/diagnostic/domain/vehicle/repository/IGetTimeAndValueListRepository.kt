/*
 * Contract for reading the live-signal time and value data for a VIN, getting it as a list of
 * minimum and maximum values ordered by signal name, and clearing it; all calls suspend and return
 * Either.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface IGetTimeAndValueListRepository {
    suspend fun getTimeAndValueListRepository(vin: String): Either<IFailure, Models.LiveSignalTimeValueData>
    suspend fun getMinMaxValueOrderedBySignalName(): Either<IFailure, Models.ISignalWiseMinMaxValueList>
    suspend fun clearAll(): Either<IFailure, Unit>
}
