/*
 * Passes its string parameter straight to the update home item repository and returns that
 * repository's list of strings, or its failure, without changing either.
 */
package com.brasanix.mfg.diagnostic.domain.update.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.diagnostic.domain.update.repository.IUpdateHomeItemRepositiory

class GetUpdateHomeItemUseCase(private val updateHomeItemRepository: IUpdateHomeItemRepositiory) :
    UseCase<String, List<String>>() {

    override suspend fun run(params: String): Either<IFailure, List<String>> {
        return updateHomeItemRepository.getUpdateItemList(params)
    }
}
