/*
 * Logs the user out by reading the session id and login type concurrently and calling the remote
 * logout only when both yield a success value. Cookies and stored preferences are then cleared in
 * every case.
 */
package com.brasanix.cidm.domain.usecase

import com.evvevel.domain.common.Either
import com.evvevel.domain.common.unitSuccess
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.cidm.domain.repository.ICidmSharedPrefRepository
import com.brasanix.cidm.domain.user.reposiitory.IAuthRepository

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class CidmLogOutUseCase(
    private val authRepository: IAuthRepository,
    internal val sharedPrefRepository: ICidmSharedPrefRepository
) : UseCase<Unit, Unit>() {

    override suspend fun run(params: Unit): Either<IFailure, Unit> = coroutineScope {
        val sessionId = async { sharedPrefRepository.getSessionId() }
        val loginType = async { sharedPrefRepository.getLoginType() }

        // If the login type is missing, the session id is never awaited, yet coroutineScope still
        // waits for that child before returning.
        val loginTypeVal = loginType.await().successValue()
        if (loginTypeVal != null) {
            val sessionIdVal = sessionId.await().successValue()
            if (sessionIdVal != null){
                authRepository.logOut(sessionIdVal,loginTypeVal)
            }
        }
        // The logOut result is ignored, so the use case always returns Success.
        clearData()
    }

    private suspend fun clearData(): Either<IFailure, Unit> {
        authRepository.clearCookie()
        authRepository.clearSharedPref()
        return unitSuccess
    }
}
