/*
 * Gson model that holds two strings, serialized under the JSON keys private and public.
 */
package com.brasanix.mfg.diagnostic.domain.update.model

import com.google.gson.annotations.SerializedName

data class adbVendor(
    @SerializedName("private") val `private` : String,
    @SerializedName("public") val `public` : String
)
