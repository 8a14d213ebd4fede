/*
 * Abstracts session handling: remote calls fetch user details or log out for a session id plus an
 * integer login type, while local calls save, read and clear the stored session id. Every call
 * reports failure or success through Either.
 */
package com.brasanix.cidm.domain.user.reposiitory

import com.evvevel.domain.common.Either
import com.brasanix.cidm.domain.user.model.Models
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface IAuthRepository {

    suspend fun clearCookie(): Either<IFailure, Unit>

    suspend fun logOut(sessionId: String, loginType: Int): Either<IFailure, Unit>

    /**
     * Local
     */

    suspend fun saveSessionId(sessionId:String): Either<IFailure, Unit>

    /**
     * The success value is nullable, so a successful read can still carry no session id.
     */
    suspend fun getSessionId(): Either<IFailure, String?>

    suspend fun clearSharedPref(): Either<IFailure, Unit>

    /**
     * Remote
     */

    suspend fun getLoggedInDetails(sessionId: String, loginType: Int): Either<IFailure, Models.IUserDetails>

}
