/*
 * Gson-mapped body bundling file name, file version, VIN and a nested PostInstallReport sent as
 * sanity_report, with version defaulting to 1.0.
 */
package com.brasanix.mfg.diagnostic.data.postinstallation.models

import com.google.gson.annotations.SerializedName

data class PostInstallRequestBody(
    @SerializedName("file_name") val fileName: String,
    @SerializedName("file_version") val fileVersion: String,
    @SerializedName("vin") val vin: String,
    @SerializedName("sanity_report") val sanityReport: PostInstallReport,
    @SerializedName("version") val version: String = "1.0"
)
