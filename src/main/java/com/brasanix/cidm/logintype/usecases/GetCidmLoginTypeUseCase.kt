/*
 * Use case that reads the saved login type from the shared-preferences repository and passes that
 * call's failure or integer result through unchanged.
 */
package com.brasanix.cidm.logintype.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.cidm.domain.repository.ICidmSharedPrefRepository

class GetCidmLoginTypeUseCase(
    private val sharedPrefRepository: ICidmSharedPrefRepository
) :
    UseCase<Unit, Int>() {

    override suspend fun run(params: Unit): Either<IFailure, Int> {
        return sharedPrefRepository.getLoginType()
    }

}
