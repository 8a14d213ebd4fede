/*
 * Contract for saving live-signal time and value data and collecting it back as a per-signal
 * min/max list; both calls suspend and wrap their outcome in Either.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface ILiveSignalsDbRepository {
    suspend fun addSignalDetails(signalLiveSignalTimeValueData: Models.LiveSignalTimeValueData): Either<IFailure, Unit>
    suspend fun collectAllSignalDetails(): Either<IFailure, Models.ISignalWiseMinMaxValueList>
}
