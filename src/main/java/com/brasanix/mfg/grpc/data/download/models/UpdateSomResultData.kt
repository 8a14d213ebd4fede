/*
 * Gson model that reads the JSON "data" field into an UpdateSomResultData2.
 */
package com.brasanix.mfg.grpc.data.download.models

import com.google.gson.annotations.SerializedName

data class UpdateSomResultData(
    @SerializedName("data")
    val data: UpdateSomResultData2
)
