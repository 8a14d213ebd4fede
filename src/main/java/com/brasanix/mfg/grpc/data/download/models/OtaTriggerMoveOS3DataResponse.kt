/*
 * Reads an OTA trigger reply from JSON: an integer trigger id and an integer cardinality value.
 */
package com.brasanix.mfg.grpc.data.download.models

import com.google.gson.annotations.SerializedName

data class OtaTriggerMoveOS3DataResponse(
    @SerializedName("ota_trigger_id")
    val ota_trigger_id: Int,
    @SerializedName("cardinality")
    val cardinality: Int
)
