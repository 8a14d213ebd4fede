/*
 * Wraps a pushed profile's data together with a status string, mapped from JSON keys.
 */
package com.brasanix.mfg.grpc.data.download.models

import com.google.gson.annotations.SerializedName

data class PushProfileResponse(
    @SerializedName("profile_push_data_response")
    val profile_push_data_response: ProfilePushDataResponse,
    @SerializedName("status")
    val status: String
)
