/*
 * Adapts IJsonRepository.getJsonConfigFiles to the UseCase base class: run hands the
 * Models.configJsonRequest over as is and returns the repository's Either, with no validation or
 * mapping in between.
 */
package com.brasanix.mfg.diagnostic.domain.update.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.update.model.Models
import com.brasanix.mfg.diagnostic.domain.update.repository.IJsonRepository

class GetJsonConfigFilesUseCase(private val jsonRepo: IJsonRepository) :
    UseCase<Models.configJsonRequest, Models.jsonDataResponse>() {

    override suspend fun run(params: Models.configJsonRequest): Either<IFailure, Models.jsonDataResponse> =
        jsonRepo.getJsonConfigFiles(params)
}
