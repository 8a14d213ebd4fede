/*
 * Sorts eligible vehicle configuration JSON items into per-variant lists, offers only the vehicle
 * versions that have matching items, and writes the chosen variant's configs to files. The usual
 * path runs through createVersionConversionList, which fills the lists and then calls
 * loadVehicleVersions. updateList records the user's pick as a WriteType, and storeJsonFile writes
 * that variant's files, announcing each one through flashFileData. The same view model provisions
 * VIN and country data, fetches config lists from a backend, starts a config update, and sends the
 * trigger and reboot vehicle commands. Results reach the UI through LiveData fields.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.updateVehicleConfigs

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brasanix.dataparserengine.uds.data.WriteType
import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.base.SingleLiveData
import com.brasanix.mfg.diagnostic.domain.update.model.Models
import com.brasanix.mfg.diagnostic.domain.update.usecase.ConfigBackendUpdateUseCase
import com.brasanix.mfg.diagnostic.domain.update.usecase.GetJsonConfigFilesUseCase
import com.brasanix.mfg.diagnostic.domain.update.usecase.VehicleVersionsUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.VehicleConstants
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models.UdsRequestData
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.UdsRequestDbUseCase
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter
import com.brasanix.mfg.grpc.domain.vehicle.usecases.ConfigUpdateUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.GetVinNoUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.VehicleActionUseCase
import com.brasanix.mfg.grpc.managers.GrpcManager
import com.brasanix.mfg.logging.AppLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import tortatix.Tortatix
import java.io.File

/**
 * All vehicle, backend and navigation work goes to injected use cases and the router. The class
 * itself only holds selection state and the variant lists that several methods share.
 */
class UpdateVehicleConfigsViewModel(
    private val vehicleVersionsUseCase: VehicleVersionsUseCase,
    private val udsRequestDbUseCase: UdsRequestDbUseCase,
    private val getVinNoUseCase: GetVinNoUseCase,
    private val configUpdateUseCase: ConfigUpdateUseCase,
    private val configBackendUpdateUseCase: ConfigBackendUpdateUseCase,
    private val getJsonConfigFilesUseCase: GetJsonConfigFilesUseCase,
    private val navigationRouter: NavigationRouter,
    private val vehicleActionUseCase: VehicleActionUseCase,
    ) : BaseViewModel() {

    companion object {
        /**
         * simpleName is nullable, so toString() keeps the tag a non-null String.
         */
        private val TAG = UpdateVehicleConfigsViewModel::class.simpleName.toString()
    }

    /**
     * Read by onVinChange, which does nothing while this is null.
     */
    var vinValue: String? = null

    var variantCheckVin: String? = null

    /**
     * Set only by updateList from the selected vehicle type, and exposed through
     * getVehicleWriteType.
     */
    private var writeType: WriteType? = null

    /**
     * Starts empty and is overwritten only by saveCountryInfo when it gets a non-empty VIN.
     */
    var countryCode = ""

    val vehicleVersionsData: MutableLiveData<List<Models.SessionControlItem>> = SingleLiveData()

    /**
     * Each value pairs a file just written by writeFile with the bare file name it was given.
     */
    var flashFileData : MutableLiveData<Pair<File,String>> = MutableLiveData()

    /**
     * These lists are filled by createVersionConversionList. loadVehicleVersions checks whether
     * they are empty, and storeJsonFile picks one of them. Nothing here clears them, so each call
     * to createVersionConversionList adds to what earlier calls put in.
     */
    internal val s1ListWithUpgrade = mutableListOf<Models.eligibleCotaJsonItem>()
    internal val s1ListWithoutUpgrade = mutableListOf<Models.eligibleCotaJsonItem>()
    internal val s1List = mutableListOf<Models.eligibleCotaJsonItem>()
    internal val s12List2kW = mutableListOf<Models.eligibleCotaJsonItem>()
    internal val S1AirList = mutableListOf<Models.eligibleCotaJsonItem>()
    internal val S1ProGen2List = mutableListOf<Models.eligibleCotaJsonItem>()
    internal val S1XPlusList = mutableListOf<Models.eligibleCotaJsonItem>()
    internal val S1ProGen3_3kWList = mutableListOf<Models.eligibleCotaJsonItem>()
    internal val S1ProGen3_4kWList = mutableListOf<Models.eligibleCotaJsonItem>()
    internal val S1ProPlusGen3_4kWList = mutableListOf<Models.eligibleCotaJsonItem>()

    private val _sendTriggerCommand = SingleLiveData<Boolean>()
    val sendTriggerCommand: LiveData<Boolean> = _sendTriggerCommand

    private val _scooterReboot = SingleLiveData<Boolean>()
    val scooterReboot: LiveData<Boolean> = _scooterReboot

    /**
     * The use case result is cast to a MutableList so entries can be removed in place before it is
     * published.
     */
    fun loadVehicleVersions() {
        invoke(vehicleVersionsUseCase, Unit, onSuccess = {
            val vehicleVersionList = it as MutableList<Models.SessionControlItem>
            Log.e(TAG, "s1List -> ${s1List}")
            Log.e(TAG, "s1ListWithUpgrade -> ${s1ListWithUpgrade}")
            Log.e(TAG, "s1ListWithoutUpgrade -> ${s1ListWithoutUpgrade}")
            Log.e(TAG, "S1List2KW -> ${s12List2kW}")
            Log.e(TAG, "S1AirList -> ${S1AirList}")
            Log.e(TAG, "S1ProGen2 -> ${S1ProGen2List}")
            Log.e(TAG, "S1XPlusList -> ${S1XPlusList}")
            Log.e(TAG, "S1XPlusList -> ${S1XPlusList}")
            Log.e(TAG, "S1ProGen3_3kWList -> ${S1ProGen3_3kWList}")
            Log.e(TAG, "S1ProGen3_4kWList -> ${S1ProGen3_4kWList}")
            Log.e(TAG, "S1ProPlusGen3_4kWList -> ${S1ProPlusGen3_4kWList}")

            if (s1List.isEmpty()) {
                // A vehicle type stays on offer only if its matching list holds at least one item.
                // For example, if no item had variant "5.0", S1AirList is empty and the Air entry
                // is removed here.
                vehicleVersionList.removeIf { it.typeValue == VehicleConstants.Type.OLA_S1.value }
            }
            if (s1ListWithUpgrade.isEmpty()) {
                vehicleVersionList.removeIf { it.typeValue == VehicleConstants.Type.OLA_S1_PRO_UPGRADE.value }
            }
            if (s1ListWithoutUpgrade.isEmpty()) {
                vehicleVersionList.removeIf { it.typeValue == VehicleConstants.Type.OLA_S1_PRO.value }
            }
            if (s12List2kW.isEmpty()) {
                vehicleVersionList.removeIf { it.typeValue == VehicleConstants.Type.OLA_S1_2KW.value }
            }
            if (S1AirList.isEmpty()) {
                vehicleVersionList.removeIf { it.typeValue == VehicleConstants.Type.OLA_S1_AIR.value }
            }
            if (S1ProGen2List.isEmpty()) {
                vehicleVersionList.removeIf { it.typeValue == VehicleConstants.Type.OLA_S1_PRO_GEN2.value }
            }
            if (S1XPlusList.isEmpty()) {
                vehicleVersionList.removeIf { it.typeValue == VehicleConstants.Type.OLA_S1_X_PLUS_3KWH.value }
            }
            if (S1ProGen3_3kWList.isEmpty()) {
                vehicleVersionList.removeIf { it.typeValue == VehicleConstants.Type.OLA_S1_PRO_GEN3_3KWH.value }
            }
            if (S1ProGen3_4kWList.isEmpty()) {
                vehicleVersionList.removeIf { it.typeValue == VehicleConstants.Type.OLA_S1_PRO_GEN3_4KWH.value }
            }
            if (S1ProPlusGen3_4kWList.isEmpty()) {
                vehicleVersionList.removeIf { it.typeValue == VehicleConstants.Type.OLA_S1_PRO_PLUS_GEN3_4KWH.value }
            }
            vehicleVersionList.removeIf { it.typeValue == VehicleConstants.Type.OLA_S1_X_PLUS_4KWH.value }
            vehicleVersionList.removeIf { it.typeValue == VehicleConstants.Type.OLA_S1_X_PLUS_PHASE_2_3KWH.value }
            vehicleVersionList.removeIf { it.typeValue == VehicleConstants.Type.OLA_S1_X_PLUS_PHASE_2_4KWH.value }
            AppLogger.e("mg", "vehicleVersionList -> $vehicleVersionList")
            vehicleVersionsData.value = vehicleVersionList
        })
    }

    /**
     * The writeType parameter hides the private field of the same name, so only the argument
     * decides which list is written. A null or unmapped value launches a coroutine that writes
     * nothing.
     */
    fun storeJsonFile(writeType: WriteType?,directory: File?) {
        viewModelScope.launch {
            when (writeType) {
                WriteType.VERSION_OLA_S1 -> {storeVehicleVersionFiles(s1List, directory)}
                WriteType.VERSION_OLA_S1_PRO -> {
                    storeVehicleVersionFiles(s1ListWithoutUpgrade, directory)
                }
                WriteType.VERSION_OLA_S1_PRO_UPGRADE -> {
                    storeVehicleVersionFiles(s1ListWithUpgrade, directory)
                }
                WriteType.VERSION_OLA_S1_2KW -> {storeVehicleVersionFiles(s12List2kW, directory)}
                WriteType.VERSION_OLA_S1_AIR -> {storeVehicleVersionFiles(S1AirList, directory)}
                WriteType.VERSION_OLA_S1_PRO_GEN2 -> {storeVehicleVersionFiles(S1ProGen2List, directory)}
                WriteType.VERSION_OLA_S1_X -> {storeVehicleVersionFiles(S1XPlusList, directory)}
                WriteType.VERSION_OLA_S1_PRO_GEN3_3KW -> {storeVehicleVersionFiles(S1ProGen3_3kWList, directory)}
                WriteType.VERSION_OLA_S1_PRO_GEN3_4KW -> {storeVehicleVersionFiles(S1ProGen3_4kWList, directory)}
                WriteType.VERSION_OLA_S1_PRO_PLUS_GEN3 -> {storeVehicleVersionFiles(S1ProPlusGen3_4kWList, directory)}
                else -> {}
            }
        }
    }

    /**
     * Files are written in list order. Each configType maps to one fixed file name, and items with
     * any other configType are skipped. Two items of the same type write to the same file, so the
     * later item's JSON replaces the earlier one.
     */
    suspend fun storeVehicleVersionFiles(
        eligleListForVehicleWriteType: List<Models.eligibleCotaJsonItem>,
        directory: File?
    ) {
        for (item in eligleListForVehicleWriteType) {
            when (item.configType) {
                "SERVICE" -> {
                    writeFile("som_service_config.json", item.jsonData, directory)
                    AppLogger.d(TAG, "stored file for service in ${item.configType}")
                    // The pause after each write gives the main thread time to deliver each
                    // flashFileData post. Without it, several postValue calls made close together
                    // could be merged, and observers would see only the last file.
                    delay(500)
                }
                "ECU" -> {
                    writeFile("som_ecu_config.json", item.jsonData, directory)
                    AppLogger.d(TAG, "stored file for ecu in ${item.configType}")
                    delay(500)
                }
                "SOM" -> {
                    writeFile("som_platform_config.json", item.jsonData, directory)
                    AppLogger.d(TAG, "stored file for som in ${item.configType}")
                    delay(500)
                }
                "APPS" -> {
                    writeFile("som_application_config.json", item.jsonData, directory)
                    AppLogger.d(TAG, "stored file for apps in ${item.configType}")
                    delay(500)
                }
            }
        }
    }

    /**
     * A null directory gives a path relative to the process working directory. writeBytes replaces
     * any existing file content.
     */
    private fun writeFile(fileName: String,jsonData:String,directory: File?) {
        Log.d("File_Write", "writeFile: $fileName, jsonData: $jsonData")
        val file = File(directory,fileName)
        AppLogger.d(TAG, file.toString())
        file.writeBytes(jsonData.toByteArray())
        // postValue is used because the file has already been written by the time observers hear
        // about it. Observers can then act on the file straight away.
        flashFileData.postValue(Pair(file,fileName))
    }

    fun getVehicleWriteType() = writeType

    fun goToUpgradeSoftwareScreen() {
        navigationRouter.goto(Destination.VcuReplacementFragment)
    }

    /**
     * Items are routed by vehicleVariant. Variant "2.0" goes to s1ListWithoutUpgrade only when its
     * label is exactly "DEFAULT", and otherwise goes to s1ListWithUpgrade. Variant "3.0" always
     * goes to s1ListWithUpgrade. Unknown variants are dropped, and a null list adds nothing.
     */
    fun createVersionConversionList(eligleList: List<Models.eligibleCotaJsonItem>?)  {
        AppLogger.d(TAG, eligleList.toString())

        eligleList?.forEach {
            when (it.vehicleVariant) {
                "1.0" -> s1List.add(it)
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
                "7.0" -> {
                    S1XPlusList.add(it)
                }
                "24.0" -> {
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
        AppLogger.d(TAG, S1XPlusList.toString())
        AppLogger.d(TAG, S1ProGen3_3kWList.toString())
        AppLogger.d(TAG, S1ProGen3_4kWList.toString())
        AppLogger.d(TAG, S1ProPlusGen3_4kWList.toString())

        // This call has to follow the sorting, because loadVehicleVersions filters the offered
        // versions by whether these lists are empty.
        loadVehicleVersions()
    }

    /**
     * Both the success and failure callbacks of getConfigJsons set this to true, so it only
     * signals that the request finished. errorConfigJsonData holds "success" or "failure" to tell
     * which.
     */
    var configJsonValue = MutableLiveData<Boolean>()
    var errorConfigJsonData = MutableLiveData<String>()
    var vehicalType = ""

    private val _eligbleList = MutableLiveData<List<Models.eligibleCotaJsonItem>>()
    var eligbleList: LiveData<List<Models.eligibleCotaJsonItem>> = _eligbleList

    /**
     * Clears every isSelected flag and then marks the tapped row, so only one row stays selected.
     * position must be a valid index into vehicleVersionsData. A type with no branch below leaves
     * writeType as it was.
     */
    fun updateList(position: Int) {
        vehicleVersionsData.value?.let { list ->
            for (i in list.indices) {
                list[i].isSelected = false
            }
            list[position].isSelected = true
        }
        when (vehicleVersionsData.value?.get(position)?.typeValue) {
            // Each shown vehicle type maps to the WriteType that storeJsonFile uses to choose the
            // matching list. For example, the S1 X Plus 3 kWh type maps to VERSION_OLA_S1_X, which
            // selects S1XPlusList.
            VehicleConstants.Type.OLA_S1.value -> writeType = WriteType.VERSION_OLA_S1
            VehicleConstants.Type.OLA_S1_PRO.value -> writeType = WriteType.VERSION_OLA_S1_PRO
            VehicleConstants.Type.OLA_S1_PRO_UPGRADE.value -> writeType = WriteType.VERSION_OLA_S1_PRO_UPGRADE
            VehicleConstants.Type.OLA_S1_2KW.value -> writeType = WriteType.VERSION_OLA_S1_2KW
            VehicleConstants.Type.OLA_S1_AIR.value -> writeType = WriteType.VERSION_OLA_S1_AIR
            VehicleConstants.Type.OLA_S1_PRO_GEN2.value -> writeType = WriteType.VERSION_OLA_S1_PRO_GEN2
            VehicleConstants.Type.OLA_S1_X_PLUS_3KWH.value -> writeType = WriteType.VERSION_OLA_S1_X
            VehicleConstants.Type.OLA_S1_PRO_GEN3_3KWH.value -> writeType = WriteType.VERSION_OLA_S1_PRO_GEN3_3KW
            VehicleConstants.Type.OLA_S1_PRO_GEN3_4KWH.value -> writeType = WriteType.VERSION_OLA_S1_PRO_GEN3_4KW
            VehicleConstants.Type.OLA_S1_PRO_PLUS_GEN3_4KWH.value -> writeType = WriteType.VERSION_OLA_S1_PRO_PLUS_GEN3
        }
    }
    val eligibleListLiveData = MutableLiveData<Flow<Models.eligibleCotaJsonItem>>()

    /**
     * The VIN is provisioned through GrpcManager first. It is then recorded as a "Vin Write" UDS
     * request through udsRequestDbUseCase.
     */
    fun onVinChange() {
        vinValue?.let { vin ->

            GrpcManager.provisionVin(vin)

            val udsRequest = UdsRequestData("Vin Write", vin)
            invoke(udsRequestDbUseCase, udsRequest)
        }
    }

    /**
     * The backend update is not reported to the UI. Success and failure are only logged, and a
     * null VIN skips the call.
     */
    fun versionConfigUpdateToBackend(vin: String?) {
        vin?.let {
            configBackendUpdateUseCase.invoke(viewModelScope, it, onSuccess = {
                AppLogger.d(TAG, "VersionConfigUpdateToBackend Success : $it")
            }, {
                AppLogger.d(TAG, "VersionConfigUpdateToBackend Fails")
            })
        }

    }

    /**
     * The result is whatever vinNumber holds when invoke returns. It is null unless onSuccess has
     * already run by then.
     */
    fun getVin(): String? {
        var vinNumber : String? = null
        getVinNoUseCase.invoke(
                viewModelScope,
                Unit,
                onSuccess = {
                    vinNumber = it
                })
        return vinNumber
    }

    /**
     * A non-empty VIN needs at least six characters, because index 5 is read directly. When that
     * sixth character is 'E' the code becomes "NEP", and any other character gives "IND". A null
     * or empty VIN keeps the previous countryCode, which starts as "", and that value is still
     * provisioned.
     */
    fun saveCountryInfo(vin: String?) {
        AppLogger.d(TAG, vin.toString())
        if (vin != null) {
            AppLogger.d(TAG, vin.toString())
            if (vin.isNotEmpty()) {
                // The VIN character at index 5 selects the country code
                if (vin[5] == 'E') {
                    countryCode = "NEP"
                } else if (vin[5]  != 'E') {
                    countryCode = "IND"
                }
            }
        }
        AppLogger.d(TAG, "provision country code success $countryCode")

        GrpcManager.provisionConfig(countryCode)
    }

    /**
     * A null VIN sends no request, so neither configJsonValue nor errorConfigJsonData changes. On
     * success the vehicle type is stored, and the eligible items are posted to eligbleList for the
     * caller to pass on.
     */
    fun getConfigJsons(base_sw_version: String,vin: String?) {
        vin?.let { nonNullVin ->
            AppLogger.d(TAG, "base version : ${base_sw_version}, vin : $vin")
            invoke(
                getJsonConfigFilesUseCase,
                Models.configJsonRequest(base_sw_version, nonNullVin),
                onSuccess = { data ->
                    vehicalType = data.vehicleType
                    _eligbleList.postValue(data.eligibleCotaJsonList)
                    AppLogger.d(TAG,"${vehicalType}" +  ",  "   + data.eligibleCotaJsonList)
                    configJsonValue.postValue(true)
                    errorConfigJsonData.postValue("success")
                },
                onFailure = { failure ->
                    AppLogger.d(TAG,"Failure")
                    configJsonValue.postValue(true)
                    errorConfigJsonData.postValue("failure")
                }
            )
        }
    }

    /**
     * The use case runs in a coroutine on the IO dispatcher, with that coroutine as its scope. The
     * caller's onSuccess receives the config update response directly. Failures are only logged,
     * so onSuccess is never called for them.
     */
    fun configUpdate(onSuccess: (Tortatix.ConfigUpdateResp) -> Unit){
        Log.d(TAG, "Got in here to start update")
        viewModelScope.launch(Dispatchers.IO) {
            configUpdateUseCase.invoke(
                this,
                Unit,
                onSuccess = onSuccess,
                onFailure = {
                    Log.d("ADB", "failure from configUpdate $it")
                }
            )
        }
    }

    /**
     * Sends a fixed command string through vehicleActionUseCase. Success posts true and failure
     * posts false, so observers get an outcome either way.
     */
    fun sendTriggerCommand() {
        invoke(vehicleActionUseCase, "000006BC080000000F00000000000000", onSuccess = {
            AppLogger.i("robin", it.response)
            _sendTriggerCommand.postValue(true)
        }, onFailure = {
            AppLogger.i("robin", it.errorMessage)
            _sendTriggerCommand.postValue(false)
        })
    }

    /**
     * Follows the same pattern as sendTriggerCommand with a different fixed command string, and
     * reports the outcome through scooterReboot.
     */
    fun rebootScooter() {
        invoke(vehicleActionUseCase, "000006BC080000001100000000000000", onSuccess = {
            AppLogger.i("robin", it.response)
            _scooterReboot.postValue(true)
        }, onFailure = {
            AppLogger.i("robin", it.errorMessage)
            _scooterReboot.postValue(false)
        })
    }
}
