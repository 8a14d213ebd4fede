package com.brasanix.mfg.grpc.data.download.models

import com.google.gson.annotations.SerializedName

/**
 * Reply of POST trigger/diagnostic/lookupCheck: the trigger under "data".
 */
data class OtaTriggerResponseMoveOS3(
    @SerializedName("data")
    val data: OtaTriggerMoveOS3DataResponse
)
