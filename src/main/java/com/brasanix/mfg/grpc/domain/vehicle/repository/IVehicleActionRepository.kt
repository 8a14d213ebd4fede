/*
 * Contract for sending a command string to the vehicle and getting its response. It has separate
 * TCP and gRPC methods, plus one method that names no transport.
 */
package com.brasanix.mfg.grpc.domain.vehicle.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleAction
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface IVehicleActionRepository {

    suspend fun getVehicleActionTCP(command: String): Either<IFailure, VehicleAction>
    suspend fun getVehicleActionGRPC(command: String): Either<IFailure, VehicleAction>
    suspend fun getVehicleAction(command: String): Either<IFailure, VehicleAction>
}
