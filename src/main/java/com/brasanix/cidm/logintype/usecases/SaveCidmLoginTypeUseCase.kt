/*
 * Use case that stores the given integer login type through the shared-preferences repository and
 * returns that call's result as is, without checking the value against the declared constants.
 */
package com.brasanix.cidm.logintype.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.cidm.domain.repository.ICidmSharedPrefRepository

class SaveCidmLoginTypeUseCase(
    private val sharedPrefRepository: ICidmSharedPrefRepository
) :
    UseCase<Int, Unit>() {

    override suspend fun run(params: Int): Either<IFailure, Unit> {
        return sharedPrefRepository.saveLoginType(params)
    }

}
