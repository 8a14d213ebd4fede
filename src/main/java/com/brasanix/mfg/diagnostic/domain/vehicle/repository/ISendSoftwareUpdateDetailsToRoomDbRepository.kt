/*
 * Contract for software-update items kept in a local store: add a RoomDBSoftwareUpdateItems batch,
 * read one back, or run a delete, with each call suspending and returning Either.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface ISendSoftwareUpdateDetailsToRoomDbRepository {
    suspend fun deleteSoftwareUpdateFromCloud(): Either<IFailure, Unit>
    suspend fun addSoftwareUpgradeItems(params: Models.RoomDBSoftwareUpdateItems): Either<IFailure, Unit>
    suspend fun getSoftwareUpdateData(): Either<IFailure, Models.RoomDBSoftwareUpdateItems>
}
