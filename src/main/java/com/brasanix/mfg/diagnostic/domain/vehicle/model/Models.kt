/*
 * Holds the data models for a vehicle diagnostic app: software-update and UDS request logs, live
 * CAN signal definitions read from JSON through Gson, signal min/max and time-series samples, ECU
 * test reports, and software update items. Most list models pair a one-property interface with a
 * data class that implements it, so callers can depend on the interface. LiveSignal is the only
 * model with logic: it turns its raw conversion table into a map keyed by integers.
 */
package com.brasanix.mfg.diagnostic.domain.vehicle.model

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.LinkedTreeMap

class Models {

    interface ISoftwareUpdateDataList {
        val softwareUpdateReports: MutableList<SoftwareUpdateData>
    }

    data class SoftwareUpdateDataList(override val softwareUpdateReports: MutableList<SoftwareUpdateData>) :
        ISoftwareUpdateDataList

    data class SoftwareUpdateData(
        var userName: String,
        var userId: String,
        var vinNo: String,
        var ecuFlashed: String,
        var vehicleVariant: String,
        var dateTime: String
    ) {
        /**
         * Fills only the ECU name and leaves user, user id, VIN, variant and time as empty
         * strings, so callers must set those through the var properties before the record is
         * complete.
         */
        constructor(ecuFlashed: String) : this("", "", "", ecuFlashed, "", "")
    }

    interface IUdsRequestDataList {
        val udsRequests: MutableList<UdsRequestData>
    }

    data class UdsRequestDataList(override val udsRequests: MutableList<UdsRequestData>) :
        IUdsRequestDataList

    data class UdsRequestData(
        var userName: String,
        var userId: String,
        var vinNo: String,
        var udsAction: String,
        var udsCommand: String,
        var dateTime: String
    ) {
        /**
         * As with SoftwareUpdateData, only the action and command are set here; the user, VIN and
         * time fields start empty and are meant to be assigned afterwards.
         */
        constructor(udsAction: String, udsCommand: String) : this(
            "",
            "",
            "",
            udsAction,
            udsCommand,
            ""
        )
    }

    /**
     * Gson fills each list from the upper-case JSON keys named in the annotations, so the JSON
     * must use exactly those keys.
     */
    data class LiveMessages(
        @SerializedName("BMS") val bms: List<LiveSignal>,
        @SerializedName("MCU") val mcu: List<LiveSignal>,
        @SerializedName("VCU") val vcu: List<LiveSignal>
    )

    /**
     * Each field is bound to a JSON key that contains spaces. conversionData is typed Any? so Gson
     * keeps whatever shape the JSON has; a JSON object arrives as a LinkedTreeMap, which
     * getConversionMap relies on.
     */
    data class LiveSignal(
        @SerializedName("Parameter Name") val parameterName: String?,
        @SerializedName("Source") val source: String?,
        @SerializedName("CAN ID (Hex)") val CANIDHex: String?,
        @SerializedName("CAN ID (Dec)") val CANID: String?,
        @SerializedName("Resolution") val resolution: String?,
        @SerializedName("offset") val offset: String?,
        @SerializedName("Physical Minimum") val phyMin: String?,
        @SerializedName("Physical Maximum") val phyMax: String?,
        @SerializedName("Unit") val unit: String?,
        @SerializedName("Conversion") private val conversionData: Any?,
        @SerializedName("DBC Name") val dbcName: String,

        ) {
        // Keys of the conversion table are hex strings; they are parsed to ints.
        fun getConversionMap(): HashMap<Int, String> {
            println("Conversion data : $conversionData")
            // Only CAN-sourced signals that carry a table produce entries; any other source, or a
            // missing table, yields an empty map rather than null.
            if (source == "CAN" && conversionData != null) {
                val conversionJsonData =
                    conversionData as LinkedTreeMap<String, Any?>
                println("Conversion Json data : $conversionJsonData")
                val map: HashMap<Int, String> = HashMap()
                conversionJsonData.keys.toList().forEach { key: String ->
                    println("Conversion Json data : (key) : $key")
                    // For example, key "1A" becomes 26. Gson reads untyped JSON numbers as Double,
                    // so a value of 3 is stored as "3.0", and a JSON null becomes "null". A key
                    // that is not hex throws NumberFormatException, and keys such as "0A" and "a"
                    // both parse to 10, so the later one overwrites the earlier.
                    map[key.toInt(16)] = conversionJsonData[key].toString()
                }
                return map
            }
            return HashMap()
        }
    }

    data class ScooterInfo(val scooterName: String, val scooterImage: String)

    data class SignalWiseMinMaxValue(
        override val signalName: String,
        override val maxValue: String,
        override val minValue: String
    ) : ISignalWiseMinMaxValue

    interface ISignalWiseMinMaxValue {
        val signalName: String
        val maxValue: String
        val minValue: String
    }

    interface ISignalWiseMinMaxValueList {
        val signalWiseMinMaxValueList: List<ISignalWiseMinMaxValue>
    }

    data class SignalWiseMinMaxValueList(override val signalWiseMinMaxValueList: List<ISignalWiseMinMaxValue>) :
        ISignalWiseMinMaxValueList

    data class TimeValue(var time: String, var value: String)

    /**
     * Unlike TimeValue, each sample carries its VIN and signal name, so samples from different
     * signals can sit in one list.
     */
    data class LiveSignalTimeValue(val vin: String, var time: String, var value: String, val signalName: String)

    /**
     * min and max are mutable strings, and timeValueList may be null, so readers must handle a
     * signal that has no samples.
     */
    data class LiveSignalData(
        val signalName: String,
        var min: String,
        var max: String,
        val timeValueList: MutableList<TimeValue>?
    )

    interface ILiveSignalTimeValueData {
        val timeValueList: MutableList<LiveSignalTimeValue>
    }

    data class LiveSignalTimeValueData(override val timeValueList: MutableList<LiveSignalTimeValue>) :
        ILiveSignalTimeValueData

    data class VehicleAction(val response: String)

    /**
     * routine maps a name to its list of parameter name/value pairs. The status fields are
     * nullable strings and stay null until they are set.
     */
    data class EcuTestReport(
        var testName: String,
        var testDescription: String?,
        var testSequence: Int?,
        var commandName: String,
        var templateNumber: Int,
        var udsRequestType: String?,
        var routine: Map<String, List<RoutineParamModel>>,
        var executeStatus: String?,
        var returnControl: String?,
        var resultStatus: String?,
        var refreshStatus: String?
    )

    data class RoutineParamModel(val name: String, val value: String)

    data class CreateAndSendReportModel(
        val context: Context, val ecuNames: List<String>
    )

    interface IGetEcuTestReportList {
        val ecuTestReportList: MutableList<GetEcuTestReport>
    }

    data class EcuTestReportList(override val ecuTestReportList: MutableList<GetEcuTestReport>) :
        IGetEcuTestReportList

    /**
     * Unlike EcuTestReport, routine is kept as a single nullable string, and the model adds a
     * command description and a command sequence. Only executeStatus can be reassigned.
     */
    data class GetEcuTestReport(
        val testName: String,
        val testDescription: String?,
        val testSequence: Int?,
        val commandDescription: String?,
        val commandSequence: Int?,
        val commandName: String,
        val templateNumber: Int,
        val udsRequestType: String?,
        val routine: String?,
        var executeStatus: String?,
        val returnControl: String?,
        val resultStatus: String?,
        val refreshStatus: String?
    )

    /**
     * userID is the only mutable property, so it can be assigned after the item is built, while
     * every other field is fixed at creation.
     */
    interface IRoomDBSoftwareUpdateItems {
        val fileName: String
        val currentDate: String
        val currentTime: String
        val fileVersion: String
        val vinNo: String
        val scooterVariant: String
        var userID: String
    }

    data class RoomDBSoftwareUpdateItems(
        override val fileName: String,
        override val currentDate: String,
        override val currentTime: String,
        override val fileVersion: String,
        override val vinNo: String,
        override val scooterVariant: String,
        override var userID: String
    ) : IRoomDBSoftwareUpdateItems
}
