/*
 * Gson maps the JSON keys "private" and "public" into this pair of strings.
 */
package com.brasanix.mfg.diagnostic.data.update.models

import com.google.gson.annotations.SerializedName

data class adbVendor (
    @SerializedName("private") val private: String,
    @SerializedName("public")  val public: String
)
