/*
 * Holds the relative endpoint paths for vehicle lookup, device user id lookup and phone
 * whitelisting as compile-time constants.
 */
package com.brasanix.mfg.diagnostic.data.vehicle.repository.cappsetup

class ApiConstant {
    companion object {
        const val API_GET_VEHICLE_INFO = "/thor/v1/testride-admin/vehicleEOL/getVehicle"
        const val API_GET_UTM_DETAILS = "/thor/v2/avatar/device/user/id"
        const val API_WHITELIST_PHONE_NUMBER = "/thor/v1/user/whitelist/phone"
    }
}
