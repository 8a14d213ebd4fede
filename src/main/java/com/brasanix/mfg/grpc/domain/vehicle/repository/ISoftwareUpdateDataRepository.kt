/*
 * Contract that builds the list of software update items from a string and boolean pair, or
 * returns a failure.
 */
package com.brasanix.mfg.grpc.domain.vehicle.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.grpc.domain.download.models.SoftwareUpdateItem
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface ISoftwareUpdateDataRepository {
    fun getUpdateTypes(fromDownload: Pair<String, Boolean>) : Either<IFailure, List<SoftwareUpdateItem>>
}
