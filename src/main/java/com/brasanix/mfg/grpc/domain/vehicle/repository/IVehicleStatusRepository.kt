/*
 * Synchronous contract that reports whether the vehicle is connected or disconnected, or returns a
 * failure.
 */
package com.brasanix.mfg.grpc.domain.vehicle.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface IVehicleStatusRepository {

    fun getVehicleStatus(): Either<IFailure, VehicleStatus>
}
