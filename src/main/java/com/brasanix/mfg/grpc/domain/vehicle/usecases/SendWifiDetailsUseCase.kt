/*
 * Unpacks a WifiInfo into its separate fields and passes them to GrpcManager.sendWifiInfo,
 * wrapping the returned string as a success.
 */
package com.brasanix.mfg.grpc.domain.vehicle.usecases

import com.evvevel.domain.common.Either
import com.evvevel.domain.common.toSuccess
import com.evvevel.domain.error.IFailure
import com.evvevel.domain.interactor.UseCase
import com.brasanix.mfg.grpc.domain.vehicle.models.WifiInfo
import com.brasanix.mfg.grpc.managers.GrpcManager

class SendWifiDetailsUseCase: UseCase<WifiInfo, String>(){
    override suspend fun run(params: WifiInfo): Either<IFailure, String> {
        // The arguments go in positionally as SSID, password, mode, flag, signed value, then VIN,
        // so a change to this order would put values into the wrong parameters.
        return GrpcManager.sendWifiInfo(
            params.wifiSsid,
            params.wifiPassword,
            params.mode,
            params.flag,
            params.signedValue,
            params.vin
        ).toSuccess()
    }

}
