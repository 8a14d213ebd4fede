package com.brasanix.mfg.grpc.data.download.models

import com.google.gson.annotations.SerializedName

/**
 * Reply of POST trigger/diagnostic: the id of the OTA trigger created.
 */
data class OtaTriggerResult(
    @SerializedName("ota_trigger_result_data")
    val ota_trigger_result_data: OtaTriggerResultData
)

data class OtaTriggerResultData(
    @SerializedName("ota_trigger_id")
    val ota_trigger_id: String
)
