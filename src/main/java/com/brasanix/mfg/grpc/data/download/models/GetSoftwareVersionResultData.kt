/*
 * Pairs a response message with the package list that Gson parses from the data key.
 */
package com.brasanix.mfg.grpc.data.download.models

import com.google.gson.annotations.SerializedName

data class GetSoftwareVersionResultData(
    @SerializedName("message")
    val message: String,
    @SerializedName("data")
    val data: PackageList
)
