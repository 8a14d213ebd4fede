/*
 * Gson model that reads the JSON status key into the response property.
 */
package com.brasanix.mfg.diagnostic.data.sendreport.models

import com.google.gson.annotations.SerializedName

data class SendImageCapturedResponse(
    @SerializedName(value = "status")
    val response : String)
