/*
 * Defines the contract the use case calls to send a post-installation report.
 */
package com.brasanix.mfg.diagnostic.domain.postinstallation.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.domain.postinstallation.models.PostInstallRequestData
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface ISendPostInstallationReportRepository {

    /**
     * Yields either an IFailure or Unit, so success carries no data.
     */
    suspend fun sendPostInstallationReport(postInstallationReport: PostInstallRequestData):Either<IFailure,Unit>

}
