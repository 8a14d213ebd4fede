/*
 * Contract for diagnostic auto-test data access: running a test chosen by enum, setting the
 * operation mode, reading, pushing and deleting a profile by vin, and reporting an app issue.
 * Every method reports problems as an IFailure on the left side of Either.
 */
package com.brasanix.mfg.grpc.domain.vehicle.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.grpc.Constants
import com.brasanix.mfg.grpc.data.download.models.ReportAppIssueRequest
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleAction
import com.brasanix.mfg.retrofit.network.networkerror.IFailure
import java.io.IOException
import kotlin.Unit
import tortatix.Tortatix

interface IDiagAutoTestRepository {

    /**
     * Sets the operation mode of the vehicle.
     * */
    fun setVehicleOperationMode(vehicleOperationState: Tortatix.VehicleOperationState): Either<IFailure, Unit>

    suspend fun getTestResponse(param: Constants.DiagAutoTestEnum): Either<IFailure, VehicleAction>

    /**
     * The profile calls also declare IOException, so Java callers must handle that exception as
     * well as Either failures.
     */
    @Throws(IOException::class)
    suspend fun getProfile(vin: String): Either<IFailure, String>

    @Throws(IOException::class)
    suspend fun pushProfile(vin: String): Either<IFailure, String>

    @Throws(IOException::class)
    suspend fun deleteProfile(vin: String): Either<IFailure, String>

    suspend fun reportAppIssue(reportIssueRequest: ReportAppIssueRequest): Either<IFailure, String>
}
