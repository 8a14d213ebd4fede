/*
 * Declares a suspending lookup that turns config file URL request data into either a list of URL
 * responses or a failure.
 */
package com.brasanix.mfg.grpc.domain.config.repostory

import com.evvevel.domain.common.Either
import com.brasanix.mfg.grpc.domain.config.models.IConfigFileUrlRequestData
import com.brasanix.mfg.grpc.domain.config.models.IConfigFileUrlResponseList
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface IConfigRepository {
    suspend fun getConfigFileUrl(configFileUrlRequestData: IConfigFileUrlRequestData): Either<IFailure, IConfigFileUrlResponseList>
}
