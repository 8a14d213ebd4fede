/*
 * Groups EcuEntity lists under the JSON keys "BMS", "VCU" and "MCU", in the same shape as
 * DtcEntitiesList.
 */
package com.brasanix.dataparserengine.uds.domain

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * All three lists default to null when absent, so callers must null-check before iterating.
 */
data class EcuEntitiesList(
                                @SerializedName("BMS")
                                val bmsCommandList: List<EcuEntity>? = null,

                                @SerializedName("VCU")
                                val vcuCommandList: List<EcuEntity>? = null,

                                @SerializedName("MCU")
                                val mcuCommandList: List<EcuEntity>? = null
                            ) : Serializable
