/*
 * Holds the firmware entries that Gson parses from the firmware_info_list JSON array.
 */
package com.brasanix.mfg.grpc.data.download.models

import com.google.gson.annotations.SerializedName

data class OtaRoot(
    @SerializedName("firmware_info_list")
    val firmwareInfoList: List<FirmwareInfoList>
)
