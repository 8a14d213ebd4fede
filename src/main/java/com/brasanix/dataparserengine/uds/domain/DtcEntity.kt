/*
 * Pairs a DTC code string with its description, read from "DTC Code" and "Description".
 */
package com.brasanix.dataparserengine.uds.domain

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DtcEntity(
    @SerializedName("DTC Code")
    val dtcCode: String,
    @SerializedName("Description")
    val dtcFault: String
) : Serializable
