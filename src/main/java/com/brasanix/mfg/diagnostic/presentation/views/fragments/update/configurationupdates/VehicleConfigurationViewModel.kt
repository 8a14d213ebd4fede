/*
 * Drives a vehicle configuration screen by sorting eligible configuration items into per-variant
 * lists, trimming the selectable vehicle types to those that have items, and recording the user's
 * pick as a WriteType. It then writes that type's JSON items to files and announces each written
 * file through flashFileData. The calls must come in order: createVersionConversionList fills the
 * lists and triggers loadVehicleVersions, updateList needs vehicleVersionsData already set, and
 * storeJsonFile reads the lists filled earlier. Other methods provision the VIN and country code,
 * request a configuration update, send fixed vehicle commands and log analytics events.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.configurationupdates

import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.brasanix.dataparserengine.uds.data.WriteType
import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.base.SingleLiveData
import com.brasanix.mfg.daignostic.analytics.EventParams
import com.brasanix.mfg.diagnostic.domain.analytics.usecases.AnalyticUseCase
import com.brasanix.mfg.diagnostic.domain.update.model.Models.SessionControlItem
import com.brasanix.mfg.diagnostic.domain.update.model.Models.eligibleCotaJsonItem
import com.brasanix.mfg.diagnostic.domain.update.usecase.ConfigBackendUpdateUseCase
import com.brasanix.mfg.diagnostic.domain.update.usecase.VehicleVersionsUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.VehicleConstants.Type
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models.UdsRequestData
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.UdsRequestDbUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.ConfigUpdateUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.GetVinNoUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.VehicleActionUseCase
import com.brasanix.mfg.grpc.managers.GrpcManager
import com.brasanix.mfg.logging.AppLogger

import java.io.File

import kotlin.Pair

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow

import tortatix.Tortatix

/**
 * Holds the per-variant item lists and the current selection as shared state, so all of these
 * methods must run on the same instance; most use-case calls go through BaseViewModel's invoke
 * helper.
 */
class VehicleConfigurationViewModel constructor(
    private val vehicleVersionsUseCase: VehicleVersionsUseCase,
    private val udsRequestDbUseCase: UdsRequestDbUseCase,
    private val getVinNoUseCase: GetVinNoUseCase,
    private val configUpdateUseCase: ConfigUpdateUseCase,
    private val configBackendUpdateUseCase: ConfigBackendUpdateUseCase,
    private val analyticUseCase: AnalyticUseCase,
    private val vehicleActionUseCase: VehicleActionUseCase
) : BaseViewModel() {

    /**
     * Holds the selectable vehicle types after loadVehicleVersions has trimmed them; updateList
     * changes selection flags on these items in place.
     */
    val vehicleVersionsData = MutableLiveData<List<SessionControlItem>>()
    /**
     * Set only by updateList and read back through getVehicleWriteType; it stays null until a type
     * with a known typeValue is selected.
     */
    private var writeType: WriteType? = null
    var vinValue: String? = null
    /**
     * Filled by saveCountryInfo from the VIN; if no usable VIN is given, it keeps its previous
     * value.
     */
    var countryCode: String = ""
    /**
     * Receives a file and its name after each write in writeFile, so observers see one post per
     * stored config file.
     */
    var flashFileData = MutableLiveData<Pair<File, String>>()
    /**
     * Each of these lists collects the items for one vehicleVariant group in
     * createVersionConversionList, and storeJsonFile picks one of them by WriteType.
     */
    private val s1ListWithUpgrade = mutableListOf<eligibleCotaJsonItem>()
    private val s1ListWithoutUpgrade = mutableListOf<eligibleCotaJsonItem>()
    private val s1List = mutableListOf<eligibleCotaJsonItem>()
    private val s12List2kW = mutableListOf<eligibleCotaJsonItem>()
    private val S1AirList = mutableListOf<eligibleCotaJsonItem>()
    private val S1ProGen2List = mutableListOf<eligibleCotaJsonItem>()
    private val S1XList = mutableListOf<eligibleCotaJsonItem>()
    private val S1ProGen3_3kWList = mutableListOf<eligibleCotaJsonItem>()
    private val S1ProGen3_4kWList = mutableListOf<eligibleCotaJsonItem>()
    private val S1ProPlusGen3_4kWList = mutableListOf<eligibleCotaJsonItem>()
    /**
     * A SingleLiveData that carries true or false depending on which callback of the reboot
     * command ran.
     */
    var rebootDone: MutableLiveData<Boolean> = SingleLiveData()



    companion object {
        private val TAG = VehicleConfigurationViewModel::class.java.simpleName
    }


    val eligibleListLiveData = MutableLiveData<Flow<eligibleCotaJsonItem>>()

    /**
     * Fetches all vehicle types and removes each type whose matching item list is empty, so the
     * screen offers only types that have configuration data. For example, if only variant "5.0"
     * items were received, every type checked here except the one paired with S1AirList is
     * removed.
     */
    fun loadVehicleVersions() {
        invoke(vehicleVersionsUseCase, Unit, { result ->
            val vehicleVersionList = result as MutableList<SessionControlItem>
            Log.e(TAG,"s1List -> $s1List")
            Log.e(TAG,"s1ListWithUpgrade -> $s1ListWithUpgrade")
            Log.e(TAG,"s1ListWithoutUpgrade -> $s1ListWithoutUpgrade")
            Log.e(TAG,"S1List2KW -> $s12List2kW")
            Log.e(TAG,"S1AirList -> $S1AirList")
            Log.e(TAG,"S1ProGen2 -> $S1ProGen2List")
            Log.e(TAG,"S1XPlus -> $S1XList")
            Log.e(TAG,"S1ProGen3_3kWList -> $S1ProGen3_3kWList")
            Log.e(TAG,"S1ProGen3_4kWList -> $S1ProGen3_4kWList")
            Log.e(TAG,"S1ProPlusGen3_4kWList -> $S1ProPlusGen3_4kWList")

            // The empty checks must run after createVersionConversionList has filled the lists,
            // otherwise every checked type is removed.
            if (s1List.isEmpty()){
                vehicleVersionList.removeAll { it.typeValue==Type.OLA_S1.value }
            }
            if (s1ListWithUpgrade.isEmpty()){
                vehicleVersionList.removeAll { it.typeValue==Type.OLA_S1_PRO_UPGRADE.value }
            }
            if (s1ListWithoutUpgrade.isEmpty()){
                vehicleVersionList.removeAll { it.typeValue==Type.OLA_S1_PRO.value }
            }
            if (s12List2kW.isEmpty()){
                vehicleVersionList.removeAll { it.typeValue==Type.OLA_S1_2KW.value }
            }
            if (S1AirList.isEmpty()){
                vehicleVersionList.removeAll { it.typeValue==Type.OLA_S1_AIR.value }
            }
            if (S1ProGen2List.isEmpty()){
                vehicleVersionList.removeAll { it.typeValue==Type.OLA_S1_PRO_GEN2.value }
            }
            if (S1XList.isEmpty()){
                vehicleVersionList.removeAll { it.typeValue==Type.OLA_S1_X_PLUS_3KWH.value }
            }
            if (S1ProGen3_3kWList.isEmpty()){
                vehicleVersionList.removeAll { it.typeValue==Type.OLA_S1_PRO_GEN3_3KWH.value }
            }
            if (S1ProGen3_4kWList.isEmpty()){
                vehicleVersionList.removeAll { it.typeValue==Type.OLA_S1_PRO_GEN3_4KWH.value }
            }
            if (S1ProPlusGen3_4kWList.isEmpty()){
                vehicleVersionList.removeAll { it.typeValue==Type.OLA_S1_PRO_PLUS_GEN3_4KWH.value }
            }

            // These three types are removed whatever the lists hold, so they are never offered.
            vehicleVersionList.removeAll { it.typeValue==Type.OLA_S1_X_PLUS_4KWH.value }
            vehicleVersionList.removeAll { it.typeValue==Type.OLA_S1_X_PLUS_PHASE_2_3KWH.value }
            vehicleVersionList.removeAll { it.typeValue==Type.OLA_S1_X_PLUS_PHASE_2_4KWH.value }

            // Setting value instead of posting publishes the list synchronously, which requires
            // this callback to run on the main thread.
            vehicleVersionsData.value = vehicleVersionList
        })
    }


    /**
     * Chooses the item list paired with the given WriteType and writes its items to files in a
     * coroutine. A null or unlisted type writes nothing; the parameter shadows the writeType
     * field, so the stored selection is not used unless the caller passes it.
     */
    fun storeJsonFile(writeType: WriteType?, directory: File?) {
        viewModelScope.launch {
            when (writeType) {
                WriteType.VERSION_OLA_S1 -> {
                    storeVehicleVersionFiles(s1List, directory)
                }
                WriteType.VERSION_OLA_S1_PRO -> {
                    storeVehicleVersionFiles(s1ListWithoutUpgrade, directory)
                }
                WriteType.VERSION_OLA_S1_PRO_UPGRADE -> {
                    storeVehicleVersionFiles(s1ListWithUpgrade, directory)
                }
                WriteType.VERSION_OLA_S1_2KW -> {
                    storeVehicleVersionFiles(s12List2kW, directory)
                }
                WriteType.VERSION_OLA_S1_AIR -> {
                    storeVehicleVersionFiles(S1AirList, directory)
                }
                WriteType.VERSION_OLA_S1_PRO_GEN2 ->{
                    storeVehicleVersionFiles(S1ProGen2List, directory)

                }
                WriteType.VERSION_OLA_S1_X ->{
                    storeVehicleVersionFiles(S1XList, directory)
                }
                WriteType.VERSION_OLA_S1_PRO_GEN3_3KW ->{
                    storeVehicleVersionFiles(S1ProGen3_3kWList, directory)
                }
                WriteType.VERSION_OLA_S1_PRO_GEN3_4KW -> {
                    storeVehicleVersionFiles(S1ProGen3_4kWList, directory)
                }
                WriteType.VERSION_OLA_S1_PRO_PLUS_GEN3 -> {
                    storeVehicleVersionFiles(S1ProPlusGen3_4kWList, directory)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Writes each item to a fixed file name chosen by its configType, with a 500 ms pause after
     * each write. Items with any other configType are skipped. Because the name depends only on
     * configType, a later item of the same type overwrites the earlier file. Four items take about
     * two seconds.
     */
    suspend fun storeVehicleVersionFiles(eligleListForVehicleWriteType: List<eligibleCotaJsonItem>, directory: File?) {
        for (jsonData in eligleListForVehicleWriteType) {
            when (jsonData.configType) {
                "SERVICE" -> {
                    writeFile("som_service_config.json", jsonData.jsonData, directory)
                    AppLogger.d(
                        TAG,
                        "stored file for service in ${jsonData.configType}"
                    )
                    // LiveData.postValue delivers only the latest value if several posts arrive
                    // before the main thread runs, so this pause gives each file post a chance to
                    // reach observers.
                    delay(500)
                }
                "ECU" -> {
                    writeFile("som_ecu_config.json", jsonData.jsonData, directory)
                    AppLogger.d(TAG, "stored file for ecu in ${jsonData.configType}")
                    delay(500)
                }
                "SOM" -> {
                    writeFile("som_platform_config.json", jsonData.jsonData, directory)
                    AppLogger.d(TAG, "stored file for som in ${jsonData.configType}")
                    delay(500)
                }
                "APPS" -> {
                    writeFile("som_application_config.json", jsonData.jsonData, directory)
                    AppLogger.d(
                        TAG,
                        "stored file for apps in ${jsonData.configType}"
                    )
                    delay(500)

                }
            }
        }
    }

    /**
     * Overwrites any existing file of that name with the UTF-8 bytes of the JSON text, then posts
     * the file. A null directory makes the name resolve as a relative path.
     */
    private fun writeFile(fileName: String, jsonData: String, directory: File?) {
        Log.d("File_Write", "writeFile: $fileName, jsonData: $jsonData")
        val file = File(directory, fileName)
        AppLogger.d(TAG, file.toString())
        // Any I/O failure throws here, so the file is not posted and no later items in the loop
        // are written.
        file.writeBytes(jsonData.toByteArray())
        flashFileData.postValue(file to fileName)
    }

    /**
     * Sends a fixed command string through the vehicle action use case; both callbacks ignore the
     * result.
     */
    fun stopPeriodicMessage() {
        invoke(vehicleActionUseCase,
            "00000AAA080000000000000000000000",
            onSuccess = {

            },
            onFailure = {

            })
    }

    /**
     * Same call as stopPeriodicMessage but with a different command string; the outcome is
     * likewise ignored.
     */
    fun startPeriodicMessage() {
        invoke(vehicleActionUseCase,
            "00000AAA080000000100000000000000",
            onSuccess = {

            },
            onFailure = {

            })
    }

    /**
     * Sorts each item into a list by its vehicleVariant, then reloads the type list so the empty
     * checks see the new contents. Variant "2.0" is split by label: "DEFAULT" goes to
     * s1ListWithoutUpgrade and anything else to s1ListWithUpgrade, while "3.0" always joins
     * s1ListWithUpgrade. Unlisted variants are dropped. A null list adds nothing but still
     * triggers the reload.
     */
    fun createVersionConversionList(eligleList: List<eligibleCotaJsonItem>?) {
        AppLogger.d(TAG, eligleList.toString())
        // Items are only appended here and nothing in this class clears the lists, so calling this
        // again adds to what earlier calls stored.
        eligleList?.forEach {
            when (it.vehicleVariant) {
                "1.0" -> {
                    s1List.add(it)
                }
                "2.0" -> {
                    if (it.label == "DEFAULT") {
                        s1ListWithoutUpgrade.add(it)
                    } else {
                        s1ListWithUpgrade.add(it)
                    }
                }
                "3.0" -> {
                    s1ListWithUpgrade.add(it)
                }
                "4.0" -> {
                    s12List2kW.add(it)
                }
                "5.0" -> {
                    S1AirList.add(it)
                }
                "6.0" -> {
                    S1ProGen2List.add(it)
                }
                "7.0" ->{
                    S1XList.add(it)
                }
                "24.0" ->{
                    S1ProGen3_3kWList.add(it)
                }
                "25.0" -> {
                    S1ProGen3_4kWList.add(it)

                }
               "26.0" -> {
                   S1ProPlusGen3_4kWList.add(it)
                }
            }
        }
        AppLogger.d(TAG, s1List.toString())
        AppLogger.d(TAG, s1ListWithUpgrade.toString())
        AppLogger.d(TAG, s1ListWithoutUpgrade.toString())
        AppLogger.d(TAG, s12List2kW.toString())
        AppLogger.d(TAG, S1AirList.toString())
        AppLogger.d(TAG, S1ProGen2List.toString())
        AppLogger.d(TAG, S1XList.toString())
        AppLogger.d(TAG, S1ProGen3_3kWList.toString())
        AppLogger.d(TAG, S1ProGen3_4kWList.toString())
        AppLogger.d(TAG, S1ProPlusGen3_4kWList.toString())
        // Runs last so the type list is trimmed against the lists just filled.
        loadVehicleVersions()
    }

    /**
     * Clears isSelected on every item and then marks the item at position, so at most one item
     * stays selected. It then maps that item's typeValue to the matching WriteType; an unlisted
     * typeValue leaves writeType at its previous value.
     */
    fun updateList(position: Int) {
        vehicleVersionsData.value?.forEachIndexed { index, _ ->
            vehicleVersionsData.value?.get(index)?.isSelected = false
        }
        vehicleVersionsData.value?.get(position)?.isSelected = true
        // The variant with typeValue OLA_S1_X_PLUS_3KWH maps to VERSION_OLA_S1_X, which
        // storeJsonFile pairs with S1XList.
        when (vehicleVersionsData.value?.get(position)?.typeValue) {
            Type.OLA_S1.value -> {
                writeType = WriteType.VERSION_OLA_S1
            }
            Type.OLA_S1_PRO.value -> {
                writeType = WriteType.VERSION_OLA_S1_PRO
            }
            Type.OLA_S1_PRO_UPGRADE.value -> {
                writeType = WriteType.VERSION_OLA_S1_PRO_UPGRADE
            }
            Type.OLA_S1_2KW.value -> {
                writeType = WriteType.VERSION_OLA_S1_2KW
            }
            Type.OLA_S1_AIR.value ->{
                writeType = WriteType.VERSION_OLA_S1_AIR
            }
            Type.OLA_S1_PRO_GEN2.value ->{
                writeType = WriteType.VERSION_OLA_S1_PRO_GEN2
            }
            Type.OLA_S1_X_PLUS_3KWH.value ->{
                writeType = WriteType.VERSION_OLA_S1_X
            }
            Type.OLA_S1_PRO_GEN3_3KWH.value ->{
                writeType = WriteType.VERSION_OLA_S1_PRO_GEN3_3KW
            }
            Type.OLA_S1_PRO_GEN3_4KWH.value ->{
                writeType = WriteType.VERSION_OLA_S1_PRO_GEN3_4KW
            }
            Type.OLA_S1_PRO_PLUS_GEN3_4KWH.value ->{
                writeType = WriteType.VERSION_OLA_S1_PRO_PLUS_GEN3
            }
        }
    }

    fun getVehicleWriteType(): WriteType? {
        return writeType
    }

    /**
     * Does nothing while vinValue is null. Otherwise it provisions the VIN and stores a UDS
     * request record labelled "Vin Write" holding it.
     */
    fun onVinChange() {
        vinValue?.let {
            GrpcManager.provisionVin(it)
            val udsRequestData = UdsRequestData("Vin Write", it)
            invoke(udsRequestDbUseCase, udsRequestData)
        }
    }

    /**
     * A null vin skips the call; success and failure are only logged.
     */
    fun versionConfigUpdateToBackend(vin: String?) {
        vin?.let {
            configBackendUpdateUseCase.invoke(
                viewModelScope,
                it,
                {
                    AppLogger.d(TAG, "VersionConfigUpdateToBackend Success : $it")
                },
                {
                    AppLogger.d(TAG, "VersionConfigUpdateToBackend Fails")
                }
            )
        }
    }

    /**
     * Returns the local variable after starting the use case; the value is non-null only if
     * onSuccess has already run by the time the return executes.
     */
    fun getVin(): String? {
        var vinNumber: String? = null
        getVinNoUseCase.invoke(viewModelScope, Unit, onSuccess = {
            vinNumber = it
        })
        return vinNumber
    }

    /**
     * Derives the country code from the character at index 5 of the VIN: 'E' gives "NEP" and any
     * other character gives "IND". For example, a VIN whose sixth character is 'E' yields "NEP". A
     * null or empty VIN leaves countryCode unchanged, and provisionConfig is called with
     * countryCode in every case.
     */
    fun saveCountryInfo(vin: String?) {
        AppLogger.d(TAG, vin.toString())
        vin?.let {
            AppLogger.d(TAG, vin.toString())
            if (it.isNotEmpty()) {
                countryCode = when (it[5]) {
                    'E' -> "NEP"
                    else -> "IND"
                }
            }
        }
        AppLogger.d(TAG, "provision country code success $countryCode" )
        GrpcManager.provisionConfig(countryCode)
    }
    /**
     * Runs the update use case on the IO dispatcher with the launched coroutine as its scope. The
     * caller's onSuccess receives the response, while failures are only logged.
     */
    fun configUpdate(onSuccess: (Tortatix.ConfigUpdateResp) -> Unit) {
        Log.d(TAG,"Got in here to start update")
        viewModelScope.launch(Dispatchers.IO) {
            configUpdateUseCase.invoke(
                this,
                Unit,
                onSuccess,
                {
                    Log.d(TAG, "failure from configUpdate $it")
                }
            )
        }
    }

    /**
     * Logs an analytics event with the current vinValue; a null vinValue is sent as the text
     * "null" because of toString().
     */
    fun vinSetupCompleteEvent() {
        viewModelScope.launch(Dispatchers.IO) {
            analyticUseCase.invoke(
                viewModelScope,
                EventParams().apply {
                    eventName =  "update_vin_setup_complete_ok_clicked"
                    properties = hashMapOf("vehicle_vin" to vinValue.toString())
                }
            )
        }
    }


    /**
     * Sends a fixed command string and reports the outcome through rebootDone: true on success and
     * false on failure. In each case the response or error message is logged.
     */
    fun rebootTheScooter() {
        AppLogger.d("RebootTcp","test")
        invoke(vehicleActionUseCase,"000007C1080000000000000000000000",
            onSuccess = {
                rebootDone.postValue(true)
                AppLogger.i(TAG,it.response)
            },
            onFailure = {
                rebootDone.postValue(false)
                AppLogger.i(TAG,it.errorMessage)
            })
    }

    /**
     * Works like vinSetupCompleteEvent but logs the delete-confirm event name with the current
     * vinValue.
     */
    fun vinDeleteCompleteEvent() {
        viewModelScope.launch(Dispatchers.IO) {
            analyticUseCase.invoke(
                viewModelScope,
                EventParams().apply {
                    eventName =  "update_vin_delete_vin_confirm clicked"
                    properties = hashMapOf("vehicle_vin" to vinValue.toString())
                }
            )
        }
    }
}
