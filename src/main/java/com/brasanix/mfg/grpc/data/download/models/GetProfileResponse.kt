/*
 * Gson model for status and Profile_status; key matching is case-sensitive, so the capital P
 * matters.
 */
package com.brasanix.mfg.grpc.data.download.models

import com.google.gson.annotations.SerializedName

data class GetProfileResponse(
    @SerializedName("status")
    val status: String,
    @SerializedName("Profile_status")
    val profile_status: String
)
