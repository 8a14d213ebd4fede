/*
 * Declares vehicle version and cloud calls: getVersions answers synchronously with session control
 * items, while the Wi-Fi details, config-backend and connectivity calls suspend and take a request
 * object or a vin.
 */
package com.brasanix.mfg.diagnostic.domain.update.repository

import com.evvevel.domain.common.Either
import com.brasanix.mfg.diagnostic.domain.update.model.IVehicleCloudConnectivityResponseData
import com.brasanix.mfg.diagnostic.domain.update.model.Models
import com.brasanix.mfg.diagnostic.domain.update.model.SendWifiDetailsResponse
import com.brasanix.mfg.diagnostic.domain.update.model.SendWifiDetailsToCloud
import com.brasanix.mfg.retrofit.network.networkerror.IFailure

interface IVehicleVersionsRepository {
    /**
     * Shares Models.SessionControlItem with ISessionControlItemRepository's list.
     */
    fun getVersions(): Either<IFailure, List<Models.SessionControlItem>>
    suspend fun sendDetailsToCloud(sendWifiDetailsToCloud: SendWifiDetailsToCloud): Either<IFailure, SendWifiDetailsResponse>
    /**
     * ConfigBackendUpdateUseCase passes its String param straight in as vin and returns the String
     * result unchanged.
     */
    suspend fun updateConfigBackend(vin: String): Either<IFailure, String>
    suspend fun getVehicleCloudConnectivity(vin: String): Either<IFailure, IVehicleCloudConnectivityResponseData>
}
