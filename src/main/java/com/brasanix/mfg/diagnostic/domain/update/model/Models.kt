/*
 * Plain data holders for the update domain: user roles, session-control selections, a nested
 * Gson-mapped configuration JSON response, its request body, and a Parcelable configuration
 * parameter. The response nests in three levels. A status sits beside an envelope holding code and
 * message, and that envelope's data carries a vehicle type and a list of eligible configuration
 * items. ConfigurationParameterItem can pass through a Parcel, which works only while its read
 * order matches its write order.
 */
package com.brasanix.mfg.diagnostic.domain.update.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Models {

    data class UserRoleDetails(
        var userId: String,
        var membershipList: List<String>
    )

    data class SessionControlItem(
        var type: String,
        var isSelected: Boolean,
        var typeValue: Int = -1
    )

    /**
     * The outer "data" key maps to configJsonData, whose own "data" key maps to jsonDataResponse,
     * so one response has two nested "data" levels.
     */
    data class configJsonDataResponse(@SerializedName("status") val status:String,@SerializedName("data") val data: configJsonData)
    data class configJsonData(
        @SerializedName("code") val code: Int,
        @SerializedName("message") val message: String,
        @SerializedName("data") val data: jsonDataResponse,
    )

    data class jsonDataResponse(
        @SerializedName("vehicleType") val vehicleType: String,
        @SerializedName("eligibleCotaJsonList") val eligibleCotaJsonList: List<eligibleCotaJsonItem>
    )

    data class eligibleCotaJsonItem(
        @SerializedName("id") val id: Int,
        @SerializedName("configType") val configType: String,
        @SerializedName("label") val label: String,
        @SerializedName("version") val version: String,
        @SerializedName("jsonData") val jsonData: String,
        @SerializedName("vehicleVariant") val vehicleVariant: String
    )

    data class configJsonRequest(
        val base_sw_version:String,
        val vin:String
    )

    data class ConfigurationParameterItem(
        val parameterName: String?,
        val parameterDescription: String?,
        var isSelected: Boolean,
        var value: String?,
    ) : Parcelable {
        /**
         * Reads the fields in the same order writeToParcel writes them. Any nonzero byte comes
         * back as isSelected true.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readByte() != 0.toByte(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(parameterName)
            parcel.writeString(parameterDescription)
            parcel.writeByte(if (isSelected) 1 else 0)
            parcel.writeString(value)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<ConfigurationParameterItem> {
            override fun createFromParcel(parcel: Parcel): ConfigurationParameterItem {
                return ConfigurationParameterItem(parcel)
            }

            override fun newArray(size: Int): Array<ConfigurationParameterItem?> {
                return arrayOfNulls(size)
            }
        }
    }

}
