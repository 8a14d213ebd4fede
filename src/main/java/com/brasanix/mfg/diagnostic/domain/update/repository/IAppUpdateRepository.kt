/*
 * Declares a suspending app-update lookup that takes the version code as a String and returns an
 * IFailure or an AppUpdateResponse.
 */
package com.brasanix.mfg.diagnostic.domain.update.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.domain.update.model.AppUpdateResponse
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface IAppUpdateRepository {
    suspend fun getAppUpdate(appVersionCode: String): Either<IFailure, AppUpdateResponse>
}
