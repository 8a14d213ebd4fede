/*
 * Fetches the list of software update items from the update-data repository, passing the string
 * and boolean pair through unchanged.
 */
package com.brasanix.mfg.grpc.domain.vehicle.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.grpc.domain.download.models.SoftwareUpdateItem
import com.brasanix.mfg.grpc.domain.vehicle.repository.ISoftwareUpdateDataRepository

class SoftwareUpdateDataUseCase(
    private val iSoftwareUpdateDataRepository: ISoftwareUpdateDataRepository
) : UseCase<Pair<String, Boolean>, List<SoftwareUpdateItem>>(){
    override suspend fun run(params: Pair<String, Boolean>): Either<IFailure, List<SoftwareUpdateItem>> {
        // The repository already returns an Either, so its success or failure reaches the caller
        // as is, with no mapping here.
        return iSoftwareUpdateDataRepository.getUpdateTypes(params)
    }

}
