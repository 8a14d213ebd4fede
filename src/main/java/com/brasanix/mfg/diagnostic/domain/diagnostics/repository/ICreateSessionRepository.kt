/*
 * Declares the suspend contract for creating a session from a CreateSessionBody; callers get back
 * either an IFailure or the resulting session model.
 */
package com.brasanix.mfg.diagnostic.domain.diagnostics.repository

import com.evvevel.domain.common.Either
import com.evvevel.domain.error.IFailure
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.CreateSessionBody
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.ISessionDataModel

interface ICreateSessionRepository {
    suspend fun createSession(createSessionRequestBody: CreateSessionBody): Either<IFailure, ISessionDataModel>
}
