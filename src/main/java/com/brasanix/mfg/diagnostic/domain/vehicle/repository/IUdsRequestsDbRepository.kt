/*
 * Contract for UDS request records with the same add-one, get-all and clear shape as the
 * software-update store; each call suspends and returns Either.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface IUdsRequestsDbRepository {
    suspend fun addUdsRequestDetails(udsRequestData: Models.UdsRequestData): Either<IFailure, Unit>
    suspend fun getAllUdsRequestDetails(): Either<IFailure, Models.UdsRequestDataList>
    suspend fun clearUdsRequestData(): Either<IFailure, Unit>
}
