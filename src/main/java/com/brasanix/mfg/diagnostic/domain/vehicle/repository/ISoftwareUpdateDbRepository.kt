/*
 * Contract for software-update records: add one SoftwareUpdateData, fetch all of them as a
 * SoftwareUpdateDataList, or clear them; each call suspends and returns Either.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface ISoftwareUpdateDbRepository {
    suspend fun addSoftwareUpdateDetails(softwareUpdateData: Models.SoftwareUpdateData): Either<IFailure, Unit>
    suspend fun getAllSoftwareUpdateDetails(): Either<IFailure, Models.SoftwareUpdateDataList>
    suspend fun clearSoftwareUpdateData(): Either<IFailure, Unit>
}
