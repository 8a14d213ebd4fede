/*
 * Holds one profile record that Gson reads from JSON, with each property bound to the snake_case
 * key in its SerializedName annotation. PushProfileResponse nests it as
 * profile_push_data_response.
 */
package com.brasanix.mfg.grpc.data.download.models

import com.google.gson.annotations.SerializedName

/**
 * Every property is non-null. The two ids are typed Int, while timestamps, UUIDs, pin and passcode
 * are kept as raw strings with no parsing.
 */
data class ProfilePushDataResponse(
    @SerializedName("avatar_id")
    val avatar_id: Int,
    @SerializedName("avatar_type")
    val avatar_type: String,
    @SerializedName("avatar_uuid")
    val avatar_uuid: String,
    @SerializedName("created_at")
    val created_at: String,
    @SerializedName("device_uuid")
    val device_uuid: String,
    @SerializedName("member_id")
    val member_id: Int,
    @SerializedName("passcode")
    val passcode: String,
    @SerializedName("pin")
    val pin: String,
    @SerializedName("profile_name")
    val profile_name: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("tenant")
    val tenant: String,
    @SerializedName("uda_uuid")
    val uda_uuid: String,
    @SerializedName("user_tenant_uuid")
    val user_tenant_uuid: String,
    @SerializedName("vehicle_variant")
    val vehicle_variant: String
)
