/*
 * Fetches Prediction values for a FindMyScooterLocationRequest by passing the request unchanged to
 * the repository's getEcuSdcFfList. The Either holding the list or an IFailure is returned without
 * mapping, so an empty list still comes back as a success.
 */
package com.brasanix.mfg.diagnostic.domain.findmyscooter.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.findmyscooter.IFindMyScooterRepository
import com.brasanix.mfg.diagnostic.domain.findmyscooter.model.FindMyScooterLocationRequest
import com.brasanix.mfg.diagnostic.domain.findmyscooter.model.Prediction

class GetServiceCenterSdcListUseCase constructor(
    private val  findMyScooterRepository: IFindMyScooterRepository
) : UseCase<FindMyScooterLocationRequest, List<Prediction>>() {

    override suspend fun run(params: FindMyScooterLocationRequest): Either<IFailure, List<Prediction>> {
        return findMyScooterRepository.getEcuSdcFfList(params)
    }
}
