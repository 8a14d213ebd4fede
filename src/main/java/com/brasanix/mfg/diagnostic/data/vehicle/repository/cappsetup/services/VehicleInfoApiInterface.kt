/*
 * Declares a Retrofit suspend call that fetches vehicle information by GET, passing the VIN only
 * in the X-REQ-VIN header, not in the URL.
 */
package com.brasanix.mfg.diagnostic.data.vehicle.repository.cappsetup.services

import com.brasanix.mfg.diagnostic.data.vehicle.repository.cappsetup.models.VehicleInfoResult

import retrofit2.http.GET
import retrofit2.http.Header

interface VehicleInfoApiInterface {

    @GET("/thor/v1/testride-admin/vehicleEOL/getVehicle")
    suspend fun getVehicleInfo(@Header(value = "X-REQ-VIN") vin: String): VehicleInfoResult

}
