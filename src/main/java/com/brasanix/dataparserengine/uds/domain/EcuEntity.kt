/*
 * Holds one diagnostic command row that Gson reads from JSON, with each annotated field bound to
 * the exact JSON key it names and nested parameter entries kept as a list. Command, description,
 * parentCommandId and routines are mutable, so rows can be relabelled or linked to a parent
 * command after parsing.
 */
package com.brasanix.dataparserengine.uds.domain

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin emits a no-arg constructor; Gson then keeps
 * these defaults, including both CAN ids, for keys absent from the JSON.
 */
data class EcuEntity(
    @SerializedName("Command")
    var command: String? = null,
    @SerializedName("Description")
    var description: String? = null,
    @SerializedName("RequestFormat")
    val requestFormat: String? = null,
    @SerializedName("ResponseFormat")
    val responseFormat: String? = null,
    @SerializedName("RequestAttachedData")
    val requestAttachedData: Double? = null,
    @SerializedName("ResponseAttachedData")
    val responseAttachedData: Double? = null,
    @SerializedName("AttachedDatalength (Bytes)")
    val dataLength: Double? = null,
    @SerializedName("ECUTest")
    val ecuTest: Int? = null,
    @SerializedName("ECUTestTemplate")
    val ecuTestTemplate: Int? = null,
    @SerializedName("Parameters")
    val parameters: List<AttachedDataEntity>? = null,
    val requestCanId: String = "078E",
    val responseCanId: Int = 1969,
    var parentCommandId: String? = null
) : Serializable {
    // Outside the constructor, so equals/hashCode/toString skip it: an MCU routine row lists itself among its routines.
    var routines: List<EcuEntity>? = null
}
