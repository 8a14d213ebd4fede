/*
 * Declares two Retrofit suspend calls whose inputs all travel as HTTP headers, with no body or
 * query parameters. A GET returns UTM details for a device and VIN, and a PUT sets a whitelist
 * value for a phone.
 */
package com.brasanix.mfg.diagnostic.data.vehicle.repository.cappsetup.services

import com.brasanix.mfg.diagnostic.data.vehicle.repository.cappsetup.models.UTMResult
import com.brasanix.mfg.diagnostic.data.vehicle.repository.cappsetup.models.WhitelistPhoneResult

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PUT

interface WhitelistPhoneApiInterface {

    @GET("/thor/v2/avatar/device/user/id")
    suspend fun getUTMDetails(
        @Header(value = "X-Device-ID") deviceId: String,
        @Header(value = "X-REQ-VIN") vin: String,
        @Header(value = "X-Request-ID") requestId: String,
    ): UTMResult

    /**
     * Retrofit turns the Int whitelist value into its text form, since header values are sent as
     * strings.
     */
    @PUT("/thor/v1/user/whitelist/phone")
    suspend fun whitelistPhone(
        @Header(value = "X-Device-ID") deviceId: String,
        @Header(value = "X-Request-ID") requestId: String,
        @Header(value = "X-UTM-UUID") utmId: String,
        @Header(value = "X-WHITELIST-VALUE") whitelistValue: Int,
        @Header(value = "email") email: String,
        @Header(value = "tenant") tenant: String,
    ): WhitelistPhoneResult

}
