/*
 * Holds one software package record that Gson parses from JSON: version text, a numeric version
 * value, a deletion flag, created and modified timestamps, package and component types, and a
 * nested metadata object with the download details.
 */
package com.brasanix.mfg.grpc.data.download.models

import com.google.gson.annotations.SerializedName

data class GetSoftwareDownloadUrlResultData(
    @SerializedName("version")
    val version: String,
    @SerializedName("is_deleted")
    val isDeleted: Boolean,
    @SerializedName("created_at")
    val createdAt: Long,
    @SerializedName("modified_at")
    val modifiedAt: Long,
    @SerializedName("package_type")
    val packageType: String,
    @SerializedName("component_type")
    val componentType: String,
    @SerializedName("version_value")
    val versionValue: Int,
    @SerializedName("meta_data")
    val metaData:GetSoftwareDownloadUrlResultMetaData
)
