/*
 * Holds one parameter description that Gson reads from JSON, binding each property to its JSON key
 * through @SerializedName. It is Serializable, so instances can pass through Java serialization.
 */
package com.brasanix.dataparserengine.uds.domain

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is nullable, so a key missing from the JSON leaves null, and readers must check
 * each one. Keys such as "Size (Bits)" contain spaces and must match the JSON exactly. byteOffset
 * is read from "Byte Order". Bit sizes and start bits are Double, so 8 arrives as 8.0.
 */
data class AttachedDataEntity(
                              @SerializedName("Parameter_no")
                              val parameterSeqNo: Int?,
                              @SerializedName("Parameter")
                              val parameterName: String?,
                              @SerializedName("Encoding")
                              val encoding: String?,
                              @SerializedName("DataType")
                              val dataType: String?,
                              @SerializedName("Size (Bits)")
                              val bitSize: Double?,
                              @SerializedName("StartBit")
                              val startBit : Double?,
                              @SerializedName("Unit")
                              val unit: String?,
                              @SerializedName("Resolution")
                              val resolution: Double?,
                              @SerializedName("Offset")
                              val offset: Double?,
                              @SerializedName("Physical Minimum")
                              val min: Double?,
                              @SerializedName("Physical Maximum")
                              val max: Double?,
                              @SerializedName("Byte Order")
                              val byteOffset: String?,
                              ) : Serializable
