/*
 * Declares a single suspending OTA trigger for OtaTriggerRequestMoveOs3 requests, giving a String
 * on success or an IFailure.
 */
package com.brasanix.mfg.grpc.domain.download.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.grpc.data.download.models.OtaTriggerRequestMoveOs3
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface ISoftwareUpdateRepositoryMoveOs3 {
    suspend fun otaTrigger(otaRequest: OtaTriggerRequestMoveOs3) : Either<IFailure,String>
}
