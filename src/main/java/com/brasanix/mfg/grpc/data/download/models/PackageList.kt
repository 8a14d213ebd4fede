package com.brasanix.mfg.grpc.data.download.models

import com.google.gson.annotations.SerializedName

/**
 * The release packages listed by GET release/package.
 */
data class PackageList(
    @SerializedName("releasePackage")
    val releasePackage: List<String>
)
