/*
 * Pairs a status string with a ProfilePushDataResponse, which Gson builds from the nested
 * profile_push_data_response object.
 */
package com.brasanix.mfg.diagnostic.data.update.models

import com.google.gson.annotations.SerializedName

data class PushProfileResponse(
    @SerializedName("profile_push_data_response")
    val profile_push_data_response: ProfilePushDataResponse,
    @SerializedName("status")
    val status: String
)
