/*
 * Gson model holding the issue_uuid string from a response body.
 */
package com.brasanix.mfg.grpc.data.download.models

import com.google.gson.annotations.SerializedName

data class DataResponse(
    @SerializedName("issue_uuid")
    val issue_uuid: String
)
