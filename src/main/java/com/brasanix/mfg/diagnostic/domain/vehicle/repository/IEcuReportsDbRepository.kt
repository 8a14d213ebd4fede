/*
 * Contract for storing ECU test reports grouped by a test name string; every call suspends and
 * returns an Either holding either an IFailure or the result.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface IEcuReportsDbRepository {
    suspend fun addEcuTestReport(ecuTestReportData: Models.EcuTestReport): Either<IFailure, Unit>

    suspend fun clearEcuTestReportUsingTestName(testName: String): Either<IFailure, Unit>

    suspend fun getEcuTestReportList(testName: String): Either<IFailure, Models.EcuTestReportList>
}
