/*
 * Fetches the nearby VIN list for a NearByVinListRequest by passing the request unchanged to the
 * repository's getVinList. The resulting Either, holding a NearByVinList on success or an
 * IFailure, is returned as is, with no mapping or retry.
 */
package com.brasanix.mfg.diagnostic.domain.findmyscooter.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.findmyscooter.IFindMyScooterRepository
import com.brasanix.mfg.diagnostic.domain.findmyscooter.model.NearByVinList
import com.brasanix.mfg.diagnostic.domain.findmyscooter.model.NearByVinListRequest

class GetNearByVinListUseCase constructor(
    private val  findMyScooterRepository: IFindMyScooterRepository
) : UseCase<NearByVinListRequest, NearByVinList>() {

    override suspend fun run(params: NearByVinListRequest): Either<IFailure, NearByVinList> {
        return findMyScooterRepository.getVinList(params)
    }
}
