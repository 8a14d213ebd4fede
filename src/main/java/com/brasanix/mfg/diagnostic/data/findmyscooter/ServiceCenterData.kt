/*
 * Payload of the service-center reply, holding Prediction items, paging Meta and error messages,
 * each nullable.
 */
package com.brasanix.mfg.diagnostic.data.findmyscooter

import com.google.gson.annotations.SerializedName

data class ServiceCenterData(
    @SerializedName("items")


    val items: List<Prediction>? = null,
    val meta: Meta? = null,
    val error_message: List<String>? = null
)
