/*
 * Gson maps the "chain", "private" and "cert" JSON keys into three strings.
 */
package com.brasanix.mfg.diagnostic.data.update.models

import com.google.gson.annotations.SerializedName

data class grpcVendor (
    @SerializedName("chain") val chain: String,
    @SerializedName("private") val private: String,
    @SerializedName("cert") val cert: String

        )
