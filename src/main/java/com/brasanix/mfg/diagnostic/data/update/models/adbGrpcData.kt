/*
 * Groups two nested vendor objects, each built by Gson from the JSON object under grpc_vendor or
 * adb_vendor.
 */
package com.brasanix.mfg.diagnostic.data.update.models

import com.google.gson.annotations.SerializedName

data class adbGrpcData (
    @SerializedName ("grpc_vendor")
    val grpc_vendor: grpcVendor,
    @SerializedName ("adb_vendor")
    val adb_vendor: adbVendor
    )
