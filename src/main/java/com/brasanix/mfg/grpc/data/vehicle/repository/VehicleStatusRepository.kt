/*
 * Reports link status by asking whichever manager the global connection type selects. A true
 * result from isConnected maps to CONNECTED and false maps to DISCONNECTED.
 */
package com.brasanix.mfg.grpc.data.vehicle.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.grpc.Constants
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.domain.vehicle.repository.IVehicleStatusRepository
import com.brasanix.mfg.grpc.managers.GrpcManager
import com.brasanix.mfg.grpc.managers.TcpManager
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

class VehicleStatusRepository : IVehicleStatusRepository {
    override fun getVehicleStatus(): Either<IFailure, VehicleStatus> {
        // Both outcomes are Success, so a disconnected link is reported as data rather than as an
        // error.
        return if (if (Constants.TYPE_OF_SERVICE == Constants.ConnectionType.TCP)
                TcpManager.isConnected()
            else GrpcManager.isConnected()
        ) {
            Either.Success(VehicleStatus.CONNECTED)
        } else {
            Either.Success(VehicleStatus.DISCONNECTED)
        }
    }
}
