/*
 * Carries the download details found under a package record's meta_data key: package and SAS URLs,
 * file name and file size. Only the manifest URL is declared nullable.
 */
package com.brasanix.mfg.grpc.data.download.models

import com.google.gson.annotations.SerializedName

data class GetSoftwareDownloadUrlResultMetaData(
    @SerializedName("plain_package_url")
    val packageUrl: String,
    @SerializedName("plain_sas_uri")
    val packageSasUrl: String,
    @SerializedName("manifest_json_sas_url")
    val manifestJsonSasUrl: String?,
    @SerializedName("file_name")
    val fileName: String,
    @SerializedName("file_size")
    val fileSize: Long
)
