/*
 * Looks up user details for the session id passed as params, using the stored login type, and
 * persists that id only after the lookup succeeds.
 */
package com.brasanix.cidm.domain.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.interactor.UseCase
import com.brasanix.cidm.domain.repository.ICidmSharedPrefRepository
import com.brasanix.cidm.domain.user.model.Models
import com.brasanix.cidm.domain.user.reposiitory.IAuthRepository
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

class CidmLoggedInInfoUseCase(
    private val sharedPrefRepository: ICidmSharedPrefRepository,
    private val authRepository: IAuthRepository
) : UseCase<String, Models.IUserDetails>() {

    override suspend fun run(params: String): Either<IFailure, Models.IUserDetails> {
        // A failed login-type read is returned unchanged and no lookup is made.
        when (val loginType = sharedPrefRepository.getLoginType()) {
            is Either.Error -> return loginType
            is Either.Success -> {

                val loginDetails = authRepository.getLoggedInDetails(params, loginType.successVal)
                when (loginDetails) {
                    is Either.Error -> {

                    }
                    is Either.Success -> {
                        // A failed lookup leaves any earlier stored id in place, and the result of
                        // this save is ignored.
                        sharedPrefRepository.saveSessionId(params)
                    }
                }
                return loginDetails
            }
        }
    }


}
