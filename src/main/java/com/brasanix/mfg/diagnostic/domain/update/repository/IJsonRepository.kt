/*
 * Declares a suspending fetch of JSON configuration files: a Models.configJsonRequest goes in, and
 * a Models.jsonDataResponse or an IFailure comes back.
 */
package com.brasanix.mfg.diagnostic.domain.update.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.domain.update.model.Models
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface IJsonRepository {
    suspend fun getJsonConfigFiles(
        params: Models.configJsonRequest
    ): Either<IFailure, Models.jsonDataResponse>
}
