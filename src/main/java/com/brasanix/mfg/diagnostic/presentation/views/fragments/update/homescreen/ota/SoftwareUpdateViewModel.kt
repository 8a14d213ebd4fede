/*
 * Runs the software update screen. It loads the update types offered for the installed software
 * version, lists the downloaded update files, and turns a chosen type into a data file, its
 * signature file and, for SOM, four open streams. It compares file versions with the vehicle and
 * records a finished update to the local database and the cloud. It also polls live CAN values to
 * report whether the vehicle is fit to update. Results reach the view through LiveData fields.
 * Call order matters: the file list must be posted before a type is chosen, and compareVersions
 * must have returned before sendSoftwareUpdateDetailsToRoomDB reads fileVersion.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.ota

import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.brasanix.dataparserengine.can.data.CanSignalSnapshot
import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.base.SingleLiveData
import com.brasanix.mfg.diagnostic.domain.sendreport.models.SendSoftwareUpdateReportRequestModel
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.FetchSoftwareUpdateDataFromRoomDBAndSendToCloudUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.GetUploadFileVersionUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.SoftwareUpdateDbUseCase
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter
import com.brasanix.mfg.diagnostic.presentation.utils.PresentationConstants
import com.brasanix.mfg.grpc.domain.ForeverFlowUseCase
import com.brasanix.mfg.grpc.domain.download.models.SoftwareUpdateItem
import com.brasanix.mfg.grpc.domain.download.usecases.GetSoftwareFileVersionUseCase
import com.brasanix.mfg.grpc.domain.download.usecases.GetSoftwareUpdateFilesListUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.SoftwareUpdateDataUseCase
import com.brasanix.mfg.logging.AppLogger
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import kotlinx.coroutines.launch

class SoftwareUpdateViewModel(
    private val navigationRouter: NavigationRouter,
    private val getDownloadSoftwareUpdateFileUseCase: GetSoftwareUpdateFilesListUseCase,
    private val softwareUpdateDbUseCase: SoftwareUpdateDbUseCase,
    private val softwareUpdateDataUseCase: SoftwareUpdateDataUseCase,
    private val uploadFileVersionUseCase: GetUploadFileVersionUseCase,
    private val fetchSoftwareUpdateDataFromRoomDBAndSendToCloudUseCase: FetchSoftwareUpdateDataFromRoomDBAndSendToCloudUseCase,
    private val foreverFlowUseCase: ForeverFlowUseCase,
    private val getSoftwareFileVersionUseCase: GetSoftwareFileVersionUseCase,
) : BaseViewModel() {

    private val _scooterInfo = MutableLiveData<Models.ScooterInfo?>()
    val scooterInfo: LiveData<Models.ScooterInfo?> = _scooterInfo

    var adbActionType = 0
    var selectedFile: File? = null
    var selectedSigFile: File? = null
    private val mShowMainLoader = SingleLiveData<Boolean>()
    val showMainLoader: LiveData<Boolean> = mShowMainLoader
    private val _progress = SingleLiveData<Boolean>()
    val progress: LiveData<Boolean> = _progress
    private val _fileUploadVersion = SingleLiveData<Boolean>()
    val fileUploadVersion: LiveData<Boolean> = _fileUploadVersion
    private val _uploadPercentage = SingleLiveData<Int>()
    val uploadPercentage: LiveData<Int> = _uploadPercentage
    private val _swUpdateTypes = SingleLiveData<List<SoftwareUpdateItem>>()
    val swUpdateTypes: LiveData<List<SoftwareUpdateItem>> = _swUpdateTypes
    private val _fileUploadComplete = SingleLiveData<Boolean>()
    val fileUploadComplete: LiveData<Boolean> = _fileUploadComplete
    private val _softwareUpdateFilesList = SingleLiveData<List<File>>()
    val softwareUpdateFilesList: LiveData<List<File>> = _softwareUpdateFilesList
    private val _triggerUpdate = SingleLiveData<Boolean>()
    val triggerUpdate: LiveData<Boolean> = _triggerUpdate
    /**
     * Set only in compareVersions' callback and read by sendSoftwareUpdateDetailsToRoomDB; reading
     * it before that callback has run throws UninitializedPropertyAccessException.
     */
    lateinit var fileVersion: String
    /**
     * Only the SOM branch of setSwUpdateType assigns these four streams; choosing any other type
     * leaves them as they were.
     */
    var somUpdateStream: InputStream? = null
    var somCommandSshStream: InputStream? = null
    var somUpdateSigStream: InputStream? = null
    var somCommandSshSigStream: InputStream? = null
    lateinit var vinNo: String
    /**
     * Set by setSwUpdateType for SOM, BCM, BLE, BMS, and for MCU only when the vehicle MCU version
     * is 92 or 82; compareVersions needs it set first.
     */
    lateinit var selectedFileTypeToUpload: String
    /**
     * Limits onUpdateSuccess to one database record per ViewModel; onCleared resets it.
     */
    private var isReportLogged = false
    var filename: String? = null
    var sigFilename: String? = null
    var selectedUpdateType: SoftwareUpdateItem? = null
    var fileNameOfUploading: String? = null

    /**
     * While true, compareVersions stores the version but posts no comparison result.
     */
    var allSelectedFileBool = true
    private var softwareVersion = ""

    /**
     * isReachedMaxRetry tests updateRetry with equality, so it is true only when the count is
     * exactly 3.
     */
    var updating = false
    var updateRetry = 0
    /**
     * Plain MutableLiveData, so a newly attached observer is sent the latest validity state at
     * once.
     */
    private val _vehicleInvalid = MutableLiveData<WrongOnes>()
    val vehicleInvalid: LiveData<WrongOnes>
        get() = _vehicleInvalid

    /**
     * Polling starts as soon as the ViewModel is built and runs in viewModelScope, so it stops
     * when the ViewModel is cleared.
     */
    init {
        //Check Vehicle ParkMode Voltage and SOC
        checkVehicleValidity()
    }

    fun isReachedMaxRetry(): Boolean = updateRetry == RETRY_COUNT

    @SuppressLint("CheckResult")
    private fun loadSWUpdateTypes(version: String) {
        invoke(
            softwareUpdateDataUseCase,
            Pair(version, false)
        ) {
            _swUpdateTypes.postValue(it)
        }
    }

    /**
     * Chains two use cases: the installed software version is fetched and cached, then passed on
     * to load the update types that fit it.
     */
    fun loadSwUpdateTypes() {
        invoke(getSoftwareFileVersionUseCase, Unit) {
            softwareVersion = it
            loadSWUpdateTypes(it)
        }
    }

    fun onProgressUpdate(percentage: Int) {
        _uploadPercentage.postValue(percentage)
        AppLogger.i(TAG,"File Progress: $percentage")
    }

    /**
     * foreverFlowUseCase is given a 5000 ms result delay and hands back a flow. Every emission
     * re-reads the shared CAN snapshot. A missing key makes its check null, and null == true is
     * false, so an absent signal counts as valid.
     */
    private fun checkVehicleValidity() {
        foreverFlowUseCase(
            resultDelay = 5000L,
            scope = viewModelScope
        ) { foreverFlow ->
            viewModelScope.launch {
                foreverFlow.collect {
                    // Any non-zero Discharge_Mode marks park mode as wrong.
                    val isParkModeVoltageInvalid =
                        CanSignalSnapshot.sharedVarMap["Discharge_Mode"]
                            ?.let { it.toInt() != 0 } == true
                    // SOC of 30 or less is wrong, 30 included. Example: Discharge_Mode 1 with SOC
                    // 45 gives WrongParkMode, and Discharge_Mode 0 with SOC 30 gives WrongSoc.
                    val isSOCFInvalid =
                        CanSignalSnapshot.sharedVarMap["Overall_SOC"]
                            ?.let { it <= 30 } == true


                    val validityType = if (isParkModeVoltageInvalid && isSOCFInvalid) {
                        AppLogger.d(TAG, "soc and park mode both are invalid")
                        WrongOnes.WrongBoth
                    } else if (isParkModeVoltageInvalid) {
                        AppLogger.d(TAG, "park mode is invalid")
                        WrongOnes.WrongParkMode
                    } else if (isSOCFInvalid) {
                        AppLogger.d(TAG, "soc is invalid")
                        WrongOnes.WrongSoc
                    } else {
                        AppLogger.d(TAG, "both soc and park mode are valid")
                        WrongOnes.Valid
                    }

                    _vehicleInvalid.postValue(validityType)
                }
            }
        }
    }

    /**
     * Maps the selected type to the key passed to uploadFileVersionUseCase. For MCU it makes the
     * same 92 to 80 and 82 to 100 choice as setSwUpdateType. Any other type, or any other MCU
     * version, falls to the else branch.
     */
    private fun getFileVersionType(): String {
        return when (selectedUpdateType?.type) {
            "MCU_80" -> "mcu-80-p"
            "MCU" -> when (PresentationConstants.VEHICLE_MCU_VERSION) {
                92 -> "mcu-80-p"
                82 -> "mcu-100-p"
                else -> ""
            }
            "BCM" -> "bcm-p"
            "BLE" -> "ble-p"
            "BMS" -> "bms-p"
            "SOM" -> "som-p"
            "MCU_100" -> "mcu-100-p"
            else -> ""
        }
    }


    /**
     * Appends the type, a hyphen and the returned version to the shared builder. Example: BCM with
     * version 1-2-3 appends BCM-1-2-3.
     */
    fun appendFileNameAndVersion() {
        val fileTypeForSharedPref = getFileVersionType()
        invoke(uploadFileVersionUseCase, fileTypeForSharedPref) {
            val scooterFileVersion = it
            PresentationConstants.updatedFilesNames.append(selectedUpdateType?.type)
                .append("-").append(scooterFileVersion)
        }
    }

    /**
     * Clears the previous file and signature selection first, so a type that finds nothing leaves
     * nothing selected rather than the last type's files. It reads the list posted by
     * getDownloadedFilesList. postValue only applies on the main thread, so the list must already
     * be applied. With no list, only the reset happens.
     */
    fun setSwUpdateType(
        swUpdateType: SoftwareUpdateItem?,
        currentFileForAllUpdate: File? = null
    ) {
        selectedUpdateType = swUpdateType
        val updateType = this.selectedUpdateType?.type
        val files = _softwareUpdateFilesList.value
        AppLogger.d(TAG, "update type = $updateType")
        AppLogger.d(TAG, "files = $files")
        selectedFile = null
        selectedSigFile = null
        filename = null
        sigFilename = null
        if (updateType == "SOM") {
            selectedFileTypeToUpload = "som-p"
            filename = "SOM"
            // Files are matched by case-insensitive substring, and FileInputStream opens each
            // found file at once. The caller owns these streams.
            selectedFile = files?.find { it.name.contains("update.zip.enc", true) }
            somUpdateStream = selectedFile?.let { FileInputStream(it) }
            somCommandSshStream =
                files?.find { it.name.contains("ota_command.sh.enc", true) }?.let { FileInputStream(it) }
            selectedSigFile = files?.find { it.name.contains("update.zip.enc.sig", true) }
            somUpdateSigStream = selectedSigFile?.let { FileInputStream(it) }
            somCommandSshSigStream =
                files?.find { it.name.contains("ota_command.sh.enc.sig", true) }?.let { FileInputStream(it) }
        } else files?.let {
            when (updateType) {
                "BCM" -> {
                    selectedFileTypeToUpload = "bcm-p"
                    if (currentFileForAllUpdate == null) {
                        selectedFile = files.find {
                            it.name.contains("BCM", true)
                        }
                        filename = selectedFile?.name
                        selectedSigFile = files.find {
                            it.name.contains("BCM", true) &&
                                it.name.contains("sig", true)
                        }
                        sigFilename = selectedSigFile?.name
                    }
                }
                "BLE" -> {
                    selectedFileTypeToUpload = "ble-p"
                    if (currentFileForAllUpdate == null) {
                        selectedFile = files.find {
                            it.name.contains("BLE", true)
                        }
                        filename = selectedFile?.name
                        selectedSigFile = files.find {
                            it.name.contains("BLE", true) &&
                                it.name.contains("sig", true)
                        }
                        sigFilename = selectedSigFile?.name
                    }
                }
                "BMS" -> {
                    selectedFileTypeToUpload = "bms-p"
                    if (currentFileForAllUpdate == null) {
                        selectedFile = files.find {
                            it.name.contains("BMS", true)
                        }
                        filename = selectedFile?.name
                        selectedSigFile = files.find {
                            it.name.contains("BMS", true) &&
                                it.name.contains("sig", true)
                        }
                        sigFilename = selectedSigFile?.name
                    }
                }
                "MCU" -> {
                    // VEHICLE_MCU_VERSION is filled from fileVersionMap only while it is null, so
                    // the first value read stays for the rest of the process.
                    val mcuVersionInMemory =
                        CanSignalSnapshot.sharedVarMap["mcu_software_version"]?.toInt()
                    val vehicleMcuVersion =
                        CanSignalSnapshot.fileVersionMap["mcu_software_version"]?.toInt()
                    if (PresentationConstants.VEHICLE_MCU_VERSION == null) {
                        PresentationConstants.VEHICLE_MCU_VERSION = vehicleMcuVersion
                    }
                    AppLogger.i(TAG, "Vehicle Mcu Version in memory = $vehicleMcuVersion")
                    AppLogger.i(TAG, "Vehicle Mcu Version $vehicleMcuVersion")
                    // Version 92 selects the file whose name holds both MCU and 80, and 82 selects
                    // MCU and 100. Any other version selects no file and leaves
                    // selectedFileTypeToUpload unchanged.
                    if (PresentationConstants.VEHICLE_MCU_VERSION == 92) {
                        selectedFileTypeToUpload = "mcu-80-p"
                        if (currentFileForAllUpdate == null) {
                            selectedFile = files.find {
                                it.name.contains("MCU", true) &&
                                    it.name.contains("80", true)
                            }
                            filename = selectedFile?.name
                            selectedSigFile = files.find {
                                it.name.contains("MCU", true) &&
                                    it.name.contains("80", true) &&
                                    it.name.contains("sig", true)
                            }
                            sigFilename = selectedSigFile?.name
                        }
                    } else if (PresentationConstants.VEHICLE_MCU_VERSION == 82) {
                        selectedFileTypeToUpload = "mcu-100-p"
                        if (currentFileForAllUpdate == null) {
                            selectedFile = files.find {
                                it.name.contains("MCU", true) &&
                                    it.name.contains("100", true)
                            }
                            filename = selectedFile?.name
                            selectedSigFile = files.find {
                                it.name.contains("MCU", true) &&
                                    it.name.contains("100", true) &&
                                    it.name.contains("sig", true)
                            }
                            sigFilename = selectedSigFile?.name
                        }
                    }
                }
            }
            // The signature is any listed file whose name contains the whole given file name and
            // sig. Example: BCM_v2.bin pairs with BCM_v2.bin.sig.
            if (currentFileForAllUpdate != null) {
                selectedFile = currentFileForAllUpdate
                filename = currentFileForAllUpdate.name
                selectedSigFile = files.find {
                    it.name.contains(
                        currentFileForAllUpdate.name,
                        true
                    ) && it.name.contains("sig", true)
                }
                sigFilename = selectedSigFile?.name
            }
        }
    }

    /**
     * fileUploadComplete posts true on success and false, from setFileTransferFail, on failure.
     */
    fun setFileTransferComplete() {
        _fileUploadComplete.postValue(true)
    }

    fun setFileTransferFail() {
        _fileUploadComplete.postValue(false)
    }

    /**
     * The posted list is what setSwUpdateType searches, so this must finish before a type is
     * chosen.
     */
    fun getDownloadedFilesList() {
        invoke(getDownloadSoftwareUpdateFileUseCase, Unit) {
            // Sorted, so each type's file comes before its .sig and setSwUpdateType's first match
            // is the file itself; listFiles gives no order.
            _softwareUpdateFilesList.postValue(it.sorted())
        }
    }

    fun onBackPressed() {
        navigationRouter.backPressed()
    }

    /**
     * checkedId is an index into the loaded update types, and an index outside that list throws
     * from get. The order of the checks matters: any type containing MCU, such as MCU_100, becomes
     * the plain MCU item, and its file is then picked by VEHICLE_MCU_VERSION, not by the 80 or 100
     * in the name.
     */
    fun setSelectedFileId(checkedId: Int) {
        //If Something is Selected
        if (checkedId != INVALID_INDEX) {
            val selectedSwUpdateType = _swUpdateTypes.value?.get(checkedId)?.type

            when {
                selectedSwUpdateType?.contains("MCU", true) == true -> {
                    setSwUpdateType(swUpdateType = SoftwareUpdateItem("MCU", 5))
                }
                selectedSwUpdateType?.contains("BLE", true) == true -> {
                    setSwUpdateType(swUpdateType = SoftwareUpdateItem("BLE", 4))
                }
                selectedSwUpdateType?.contains("BMS", true) == true -> {
                    setSwUpdateType(swUpdateType = SoftwareUpdateItem("BMS", 3))
                }
                selectedSwUpdateType?.contains("BCM", true) == true -> {
                    setSwUpdateType(swUpdateType = SoftwareUpdateItem("BCM", 2))
                }
                selectedSwUpdateType?.contains("SOM", true) == true -> {
                    setSwUpdateType(swUpdateType = SoftwareUpdateItem("SOM", 6))
                }
            }
        }
    }

    /**
     * filename must be set by a prior setSwUpdateType, because the !! throws on null. The flag is
     * set after the database call is issued, so later calls return early.
     */
    fun onUpdateSuccess() {
        if (isReportLogged) return
        invoke(
            softwareUpdateDbUseCase,
            Models.SoftwareUpdateData(
                ecuFlashed = filename!!
            )
        )
        isReportLogged = true
    }


    /**
     * Each call opens a new stream on the selected file, and the caller must close it. With no
     * file selected it returns null.
     */
    fun getFileInputStream(): InputStream? {
        return selectedFile?.let { FileInputStream(it) }
    }

    /**
     * Same as getFileInputStream, but for the paired signature file.
     */
    fun getSigFileInputStream(): InputStream? {
        return selectedSigFile?.let { FileInputStream(it) }
    }

    fun startSoftwareUpdate() {
        _triggerUpdate.postValue(true)
    }

    /**
     * Clears the report flag and drops the command-script stream reference when the ViewModel is
     * destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        isReportLogged = false
        somCommandSshStream = null
    }

    /**
     * Fetches the version stored for the selected upload key and keeps it in fileVersion. It then
     * compares that version, with hyphens turned into dots, against the vehicle's version in
     * fileVersionMap. Example: 1-4-2 becomes 1.4.2. Against 1.4.0 it posts true, and against 1.4.2
     * it posts false. A missing vehicle entry is null, which never equals the string, so it posts
     * true.
     */
    fun compareVersions() {
        AppLogger.d("filename in viewmodel", selectedFileTypeToUpload)
        invoke(uploadFileVersionUseCase, selectedFileTypeToUpload) {
            AppLogger.d(TAG, it)
            AppLogger.d("beforesplit", it)
            fileVersion = it
            val scooterFileVersion = CanSignalSnapshot.fileVersionMap[selectedFileTypeToUpload]
            AppLogger.d("scoooterfileversion", scooterFileVersion.toString())
            if (!allSelectedFileBool) {
                if (scooterFileVersion != fileVersion.replace("-", ".")) {
                    _fileUploadVersion.postValue(true)
                } else {
                    _fileUploadVersion.postValue(false)
                }
            }
        }
    }

    /**
     * fileName must be non-null, because the cast to String throws on null. fileVersion must
     * already be set by compareVersions. One record is built and passed to the use case under the
     * single category SOFTWARE_UPDATE.
     */
    fun sendSoftwareUpdateDetailsToRoomDB(
        fileName: String?,
        currentDate: String,
        currentTime: String,
        context: Context,
    ) {
        val variant = PresentationConstants.VARIANT
        val softwareUpdateDetails =
            "SOFTWARE_UPDATE"
        val softwareUpdateDetailsData = Models.RoomDBSoftwareUpdateItems(
            fileName as String, currentDate, currentTime, fileVersion, "Null", variant, "Null"
        )
        val softwareUpdateDetailsList = mutableListOf(softwareUpdateDetails)
        invoke(
            fetchSoftwareUpdateDataFromRoomDBAndSendToCloudUseCase,
            SendSoftwareUpdateReportRequestModel(
                softwareUpdateDetailsList,
                context,
                softwareUpdateDetailsData
            )
        ) {
            AppLogger.d(TAG, "Send successfully to cloud")
        }
    }


    fun displayMainLoader() {
        mShowMainLoader.postValue(true)
    }

    fun hideMainLoader() {
        mShowMainLoader.postValue(false)
    }

    companion object {
        internal val TAG = SoftwareUpdateViewModel::class.java.simpleName
        /**
         * Matches the value that setSelectedFileId treats as nothing selected.
         */
        private const val INVALID_INDEX = -1
        /**
         * isReachedMaxRetry compares updateRetry with this value.
         */
        private const val RETRY_COUNT = 3
    }

    /**
     * The four outcomes of checkVehicleValidity: both checks pass, both fail, or only SOC or only
     * park mode fails.
     */
    sealed class WrongOnes {
        object Valid : WrongOnes()
        object WrongBoth : WrongOnes()
        object WrongSoc : WrongOnes()
        object WrongParkMode : WrongOnes()
    }

}
