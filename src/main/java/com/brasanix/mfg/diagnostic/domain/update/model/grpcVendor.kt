/*
 * Gson model of three strings under the JSON keys chain, private and cert, nested inside
 * adbGrpcData.
 */
package com.brasanix.mfg.diagnostic.domain.update.model

import com.google.gson.annotations.SerializedName

data class grpcVendor(
    @SerializedName("chain") val chain : String,
    @SerializedName("private") val `private` : String,
    @SerializedName("cert") val cert : String
)
