/*
 * Returns the ECU variant list for a screen type by delegating to the variant list repository,
 * adding no logic of its own.
 */
package com.brasanix.mfg.diagnostic.domain.ecutest.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.ecutest.model.Models
import com.brasanix.mfg.diagnostic.domain.ecutest.model.repository.IEcuVariantListRepository
import com.brasanix.mfg.diagnostic.domain.vehicle.EcuVariantsScreen
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

class GetEcuVariantListUseCase(private val ecuVariantListRepository: IEcuVariantListRepository) :
    UseCase<EcuVariantsScreen, Models.EcuVariantList>() {

    override suspend fun run(params: EcuVariantsScreen): Either<IFailure, Models.EcuVariantList> {
        // The repository method is not suspend, so it runs directly inside this coroutine.
        return ecuVariantListRepository.getEcuVariantList(params)
    }
}
