/*
 * Use case that runs the repository's deleteSoftwareUpdateFromCloud and then returns the unit
 * success from getUnitSuccess, rather than the Either that the delete call produced.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.common.getUnitSuccess
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.repository.ISendSoftwareUpdateDetailsToRoomDbRepository

class ClearSoftwareUpdateReportRoomDBUseCase(val sendSoftwareUpdateDetailsToRoomDbRepository: ISendSoftwareUpdateDetailsToRoomDbRepository): UseCase<Unit,Unit>() {
    override suspend fun run(params: Unit): Either<IFailure, Unit> {
        sendSoftwareUpdateDetailsToRoomDbRepository.deleteSoftwareUpdateFromCloud()
        return getUnitSuccess()
    }
}
