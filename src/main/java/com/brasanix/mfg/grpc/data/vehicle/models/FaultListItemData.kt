/*
 * Mutable fault record whose defaults of null and false allow building it with no arguments.
 */
package com.brasanix.mfg.grpc.data.vehicle.models

data class FaultListItemData(
    var faultID: String? = null,
    var subDetails: String? = null,
    var active: Boolean = false,
    var inactive: Boolean = false,
    var ecuId: String? = null,
)
