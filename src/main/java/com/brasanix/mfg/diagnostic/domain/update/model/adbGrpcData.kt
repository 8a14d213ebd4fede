/*
 * Gson model that groups the gRPC and ADB vendor records under the snake_case JSON keys
 * grpc_vendor and adb_vendor.
 */
package com.brasanix.mfg.diagnostic.domain.update.model

import com.google.gson.annotations.SerializedName

data class adbGrpcData(
    @SerializedName("grpc_vendor") val grpc_vendor : grpcVendor,
    @SerializedName("adb_vendor") val adb_vendor : adbVendor
)
