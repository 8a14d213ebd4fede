/*
 * Groups DtcEntity lists that Gson reads from the JSON keys "BMS", "VCU" and "MCU".
 */
package com.brasanix.dataparserengine.uds.domain

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Each list defaults to null, so a missing key yields null rather than an empty list.
 */
data class DtcEntitiesList(
                                @SerializedName("BMS")
                                val bmsDtcList: List<DtcEntity>? = null,

                                @SerializedName("VCU")
                                val vcuDtcList: List<DtcEntity>? = null,

                                @SerializedName("MCU")
                                val mcuDtcList: List<DtcEntity>? = null
                            ) : Serializable
