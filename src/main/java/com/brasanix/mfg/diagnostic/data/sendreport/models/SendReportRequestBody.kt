/*
 * Gson request body made of a version string plus a payload of any type, which is serialized under
 * the JSON key object.
 */
package com.brasanix.mfg.diagnostic.data.sendreport.models

import com.google.gson.annotations.SerializedName

data class SendReportRequestBody(
    @SerializedName(value = "version")
    val version: String,
    @SerializedName(value = "object")
    val data: Any?
)
