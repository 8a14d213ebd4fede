/*
 * Saves software update items to the Room database through its repository, then reports plain
 * success.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.common.unitSuccess
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISendSoftwareUpdateDetailsToRoomDbRepository
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISharedPrefRepository

class SendSoftwareUpdateDetailsToRoomDBUseCase constructor(
    val sharedPrefRepository: ISharedPrefRepository,
    val sendSoftwareUpdateDetailsToRoomDbRepository: ISendSoftwareUpdateDetailsToRoomDbRepository) : UseCase<Models.RoomDBSoftwareUpdateItems, Unit>() {

    override suspend fun run(params: Models.RoomDBSoftwareUpdateItems): Either<IFailure, Unit> {
        // This code does not check anything the repository call returns. run reports unitSuccess
        // whenever addSoftwareUpgradeItems finishes without throwing. An exception is not turned
        // into an Either.Error here.
        sendSoftwareUpdateDetailsToRoomDbRepository.addSoftwareUpgradeItems(params)
        return unitSuccess
    }

}
