/*
 * Declares storage for the login type and session id, each returning an Either so callers can
 * branch on failure; only the login-type calls suspend.
 */
package com.brasanix.cidm.domain.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface ICidmSharedPrefRepository {


    suspend fun saveLoginType(loginType: Int): Either<IFailure, Unit>

    suspend fun getLoginType(): Either<IFailure, Int>

    fun saveSessionId(sessionId: String): Either<IFailure, Unit>

    fun getSessionId(): Either<IFailure, String>

    fun clear(): Either<IFailure, Unit>
}
