/*
 * Gson payload holding one URL string read from adb_key_url.
 */
package com.brasanix.mfg.diagnostic.data.update.models

import com.google.gson.annotations.SerializedName

data class AdbKeyResultData(
    @SerializedName("adb_key_url")   val adbKeyUrl: String
)
