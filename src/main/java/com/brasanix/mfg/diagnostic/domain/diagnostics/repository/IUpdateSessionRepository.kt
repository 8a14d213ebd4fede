/*
 * Declares the suspend contract for updating a session; unlike the create contract, its IFailure
 * comes from the retrofit network-error package rather than the domain error package.
 */
package com.brasanix.mfg.diagnostic.domain.diagnostics.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.ISessionDataModel
import com.brasanix.mfg.diagnostic.domain.diagnostics.model.UpdateSessionBody
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface IUpdateSessionRepository {
    suspend fun updateSession(updateSessionBody: UpdateSessionBody): Either<IFailure, ISessionDataModel>
}
