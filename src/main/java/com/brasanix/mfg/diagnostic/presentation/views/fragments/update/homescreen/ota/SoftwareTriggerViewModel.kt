/*
 * Drives a step-by-step software update flow. It loads a list of step labels, tracks the current
 * step index, and publishes LiveData that the screen observes for step success, errors and
 * completion. OTA triggers are built from the VIN, an MCU pin type taken from a CAN snapshot
 * value, and the software version reported by GrpcManager. A successful trigger stores its id, and
 * sendNotes needs that id before it can attach notes. QR scans return IP/port pairs or a passcode
 * through LiveData, and updateSomByGrpc reads board ids through a diagnostic auto test call.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.ota

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson
import com.brasanix.dataparserengine.can.data.CanSignalSnapshot
import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.base.SingleLiveData
import com.brasanix.mfg.diagnostic.domain.passcode.models.PasscodeRequestData
import com.brasanix.mfg.diagnostic.domain.passcode.usecases.GetPasscodeUseCase
import com.brasanix.mfg.diagnostic.domain.update.usecase.GetUpdateHomeItemUseCase
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementAutoTestViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.SomDetails
import com.brasanix.mfg.grpc.Constants
import com.brasanix.mfg.grpc.data.download.models.AddNotesToOtaRequest
import com.brasanix.mfg.grpc.data.download.models.OtaTriggerRequest
import com.brasanix.mfg.grpc.data.download.models.OtaTriggerRequestFullData
import com.brasanix.mfg.grpc.data.download.models.OtaTriggerRequestMoveOs3Update
import com.brasanix.mfg.grpc.domain.download.usecases.AddNotesToOtaTriggerUseCase
import com.brasanix.mfg.grpc.domain.download.usecases.OtaTriggerMoveOs3useCase
import com.brasanix.mfg.grpc.domain.download.usecases.OtaTriggerUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.DiagAutoTestUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.GetVinNoUseCase
import com.brasanix.mfg.grpc.managers.GrpcManager
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.scanner.barcodescanner.VehicleQrCodeDetails
import com.brasanix.mfg.scanner.fragments.QrCodeScanFragment

class SoftwareTriggerViewModel(
    private val diagAutoTestUseCase: DiagAutoTestUseCase,
    private val navigationRouter: NavigationRouter,
    private val getVinNoUseCase: GetVinNoUseCase,
    private val updateHomeItemUseCase: GetUpdateHomeItemUseCase,
    private val otaTriggerUseCase: OtaTriggerUseCase,
    private val addNotesToOtaTriggerUseCase: AddNotesToOtaTriggerUseCase,
    private val getPasscodeUseCase: GetPasscodeUseCase,
    private val otaTrigger3UseCase: OtaTriggerMoveOs3useCase
) : BaseViewModel(), SoftwareTriggerAdapter.ButtonClicked{


    private val gtm_list = MutableLiveData<List<String>>()
    private val vin_no = MutableLiveData<String>()
    private val mcu_pin_type = MutableLiveData<String>()
    val step_count = MutableLiveData<Int>()
    /**
     * oldSomGrpcResult reports the outcome of updateSomByGrpc(oldBoard = true), and somGrpcResult
     * reports every other call, so old and new board reads can be told apart.
     */
    var oldSomGrpcResult: MutableLiveData<Boolean> = SingleLiveData()
    var somGrpcResult: MutableLiveData<Boolean> = SingleLiveData()
    private val curr_success = SingleLiveData<Boolean>()
    private val done_work = MutableLiveData<Boolean>()
    private val error_occured = SingleLiveData<Boolean>()
    private val trigger_id = MutableLiveData<String>()
    private val passcode_value = MutableLiveData<String>()
    private val ip_port_value = MutableLiveData<String>()
    private val _scannedIpPort = SingleLiveData<Pair<String, String>>()
    val scannedIpPort: LiveData<Pair<String, String>> get() = _scannedIpPort
    /**
     * Ta100Id and somId stay null until a successful updateSomByGrpc response fills them.
     */
    var Ta100Id: String? = null
    var somId: String? = null

    /**
     * Filled either by a QR scan of type 4000 or by the passcode returned from getPasscodeValue.
     */
    val passcode: LiveData<String> get() = passcode_value

    companion object {
        private val TAG = SoftwareTriggerViewModel::class.java.simpleName
    }

    fun getGtmList(): LiveData<List<String>> {
        return gtm_list
    }

    fun getVinNo(): LiveData<String> {
        return vin_no
    }

    fun getMcuPinTypeLD(): LiveData<String> {
        return mcu_pin_type
    }

    fun getStepCount(): LiveData<Int> {
        return step_count
    }

    fun getCurrSuccess(): LiveData<Boolean> {
        return curr_success
    }

    fun getErrorStep(): LiveData<Boolean> {
        return error_occured
    }

    // The property forms callers use for the getters above.
    @get:JvmName("gtmListLiveData") val gtmList: LiveData<List<String>> get() = gtm_list
    /**
     * The JvmName annotations give each property getter its own JVM name, because the default
     * names such as getVinNo would clash with the explicit getter functions above.
     */
    @get:JvmName("vinNoLiveData") val vinNo: LiveData<String> get() = vin_no
    @get:JvmName("mcuPinTypeLiveData") val mcuPinTypeLD: LiveData<String> get() = mcu_pin_type
    @get:JvmName("stepCountLiveData") val stepCount: LiveData<Int> get() = step_count
    @get:JvmName("currSuccessLiveData") val currSuccess: LiveData<Boolean> get() = curr_success
    @get:JvmName("errorStepLiveData") val errorStep: LiveData<Boolean> get() = error_occured


    /**
     * At the last index this sets done_work instead of advancing. Otherwise it moves one step
     * forward and resets curr_success to false, so the next step must report success again. With
     * three steps (indices 0, 1, 2), a call at index 2 marks the work done. gtm_list must already
     * hold a value because it is read with !!.
     */
    fun increment_step() {
        if (step_count.value == gtm_list.value!!.size - 1) {
            done_work.value = true
        } else {
            var count = step_count.value
            count = count?.plus(1)
            step_count.value = count
            curr_success.value = false
        }
    }

    /**
     * Call this before increment_step: a null step_count never equals the last index, and
     * count?.plus keeps it null.
     */
    fun init_step_size() {
        step_count.value = 0
        done_work.value = false
    }

    fun setCurrSuccess() {
        curr_success.value = true
    }

    fun loadStepsList() {

        // The label "GTM trigger" is the use case parameter, and the size of the returned list
        // sets the number of steps.
        invoke(updateHomeItemUseCase, "GTM trigger", onSuccess = {
            gtm_list.value = it
        })
    }

    fun readVinNo() {
        invoke(getVinNoUseCase, Unit, onSuccess = {
            vin_no.value = it
        }, onError = {
            AppLogger.i(TAG, it.errorMessage)
        })
    }


    // Maps the MCU software version to its pin type
    fun getMcuPinType() {
        val code = CanSignalSnapshot.sharedVarMap["mcu_software_version"]
        if(code!=null){
            // Only 82 and 92 are mapped. A missing key or any other value leaves mcu_pin_type
            // unchanged.
            val codeInt = code.toInt()
            when(codeInt) {
                82 -> {
                    mcu_pin_type.value = "100"
                }
                92 -> {
                    mcu_pin_type.value = "80"
                }
            }
        }
    }


    /**
     * Builds the package name from the first line of the reported software version and the pin
     * type. For example, version "1.0.30" with pin "80" gives "MoveOS-2.0.0-f-80", and "1.0.8"
     * with pin "100" gives "1.0.16-p-100pin". An unlisted version returns false without sending
     * anything. True only means the request was dispatched, and the result arrives later through
     * curr_success or error_occured.
     */
    fun sendOtaTrigger(vin: String, mcu_pin_type: String) : Boolean{

        var packageVersion = "MoveOS-2.0.0-"
        // A null version becomes " ", which matches no branch, so the method returns false.
        val swVersion = GrpcManager.swVersion?.split("\n")?.get(0)?.trim() ?: " "
        AppLogger.d(TAG, "softwareVersion : $swVersion + mcupin : $mcu_pin_type")
        when (swVersion) {
            "1.0.16" -> {
                packageVersion += "p-$mcu_pin_type"
            }
            "1.0.30" -> {
                packageVersion += "f-$mcu_pin_type"
            }
            "1.0.8" -> {
                packageVersion = "1.0.16-p-${mcu_pin_type}pin"
            }
            "1.0.4" -> {
                packageVersion = "1.0.16-p-${mcu_pin_type}pin"
            }
            "2.0-beta-1" -> {
                packageVersion += "p-${mcu_pin_type}"
            }
            "2.0-beta-3" -> {
                packageVersion += "f-$mcu_pin_type"
            }
            "2.0-beta-2" -> {
                packageVersion += "p-$mcu_pin_type"
            }
            else-> {
                return false
            }
        }

        val data = OtaTriggerRequest(
            "YOUR_OPERATOR_CODE",
            packageVersion,
            "DIAGNOSTIC_APP",
            "NORMAL",
            "FULL",
            "",
            vin,
            "",
            "",
            ""
        )

        // The trigger id saved on success is what later lets sendNotes attach notes to this
        // trigger.
        invoke(otaTriggerUseCase, data, onSuccess = {
            trigger_id.value = it
            AppLogger.d(TAG, "Response from OTA trigger $it")
            curr_success.value = true
        }, onError = {
            AppLogger.d(TAG, "Error in OTA trigger $it")
            error_occured.value = true
        })

        return true
    }

    /**
     * Unlike sendOtaTrigger, the caller supplies every component version directly, and they are
     * wrapped with the auto download and auto install flags. There is no version check, so nothing
     * is returned.
     */
    fun sendOtaTriggerMoveOs3(
            vin: String,
            base_sw_version: String,
            bcmVersion: String,
            bmsVersion: String,
            mcuVersion: String,
            bleVersion: String,
            is_auto_download: Boolean,
            is_auto_install: Boolean
    ) {
        val data = OtaTriggerRequestMoveOs3Update(
                base_sw_version,
                bcmVersion,
                bmsVersion,
                mcuVersion,
                "TESTING",
                "DIAGNOSTIC_APP",
                "NORMAL",
                "FULL",
                vin,
                bleVersion
        )
        val moveOs3Data = OtaTriggerRequestFullData(data, is_auto_download, is_auto_install)

        invoke(otaTrigger3UseCase, moveOs3Data, onSuccess = {
            trigger_id.value = it
            AppLogger.d(TAG, "Response from OTA trigger $it")
            curr_success.value = true
        }, onError = {
            AppLogger.d(TAG, "Failure")
            error_occured.value = true
        })

    }

    /**
     * Adapter callback: yes marks the current step successful, and no raises the error flag.
     */
    override fun buttonClicked(yes_no: Boolean) {
        if (yes_no) {
            curr_success.value = true
        } else {
            error_occured.value = true
        }
    }

    fun launchQrCodeScan(scanType: Int){
        val bundle = QrCodeScanFragment.getScanTypeBundle(scanType)
        navigationRouter.goto(
                Destination.QrCodeScanFragment,
                bundle
        )
    }

    // Scan type 1000 carries "ip_port", scan type 4000 carries the passcode
    fun onQrCodeScanned(qrCodeDetails: VehicleQrCodeDetails?){
        // Both the details and their raw value must be non-null, since both are dereferenced with
        // !! before the scan type is checked.
        AppLogger.i(TAG, qrCodeDetails!!.rawValue!!)
        if ((qrCodeDetails).scanType == 1000){
            val scannedQrCode = qrCodeDetails.rawValue
            if(!scannedQrCode.isNullOrEmpty()){
                // "host_9000" becomes ("host", "9000"). A value with no underscore, or with more
                // than one, does not split into exactly two parts and is ignored.
                val qrCodeArray = scannedQrCode.split("_")
                if (qrCodeArray.size == 2){
                    _scannedIpPort.value = qrCodeArray[0] to qrCodeArray[1]
                }
            }
        }
        else if ((qrCodeDetails).scanType == 4000){
            // Stores the raw scanned value as the passcode, unlike getPasscodeValue, which
            // resolves it through the use case.
            passcode_value.value = qrCodeDetails.rawValue!!
            AppLogger.i(TAG, qrCodeDetails.rawValue!!)
        }
    }

    fun getPasscodeValue(qrValue: String){
        // The scanned value is trimmed before the request. On failure the current passcode stays
        // unchanged.
        invoke(getPasscodeUseCase, PasscodeRequestData(qrValue.trim()), onSuccess = {
            passcode_value.value = it.passcode
        }, onError = {
            AppLogger.d(TAG, "Failure")
        })
    }

    fun onBackPressed(){
        navigationRouter.goto(
                Destination.HomeFragment
        )
    }

    /**
     * Puts each note on its own line after a leading newline, then adds the comments. Notes ["a",
     * "b"] with comments "ok" give "\na\nb\nComments: ok".
     */
    fun sendNotes(notes:List<String>,comments: String){
        var note = ""
        for (index in notes.indices){
            note+= "\n${notes[index]}"
        }
        note += "\nComments: $comments"

        AppLogger.d(TAG, "Notes that is being sent is $note")

        // Without a trigger id nothing is sent and no navigation happens. With an id, the screen
        // goes home after either outcome.
        if (trigger_id.value != null){
            val data = AddNotesToOtaRequest(trigger_id.value!!, note)
            invoke(addNotesToOtaTriggerUseCase, data, onSuccess = {
                AppLogger.d(TAG, "Success in hitting notes API")
                onBackPressed()
            }, onError = {
                AppLogger.d(TAG, "Failure in hitting notes API")
                onBackPressed()
            })
        }
    }

    fun updateSomByGrpc(
            oldBoard: Boolean = false
    ){
        // The RMT_CMD_VIN response is JSON that is parsed into SomDetails to read the board ids.
        invoke(diagAutoTestUseCase, Constants.DiagAutoTestEnum.RMT_CMD_VIN, { it ->
            val somDetails = Gson().fromJson(it.response, SomDetails::class.java)
            AppLogger.d(ReplacementAutoTestViewModel.TAG, "Update Som by Grpc ${it.response}")
            Ta100Id = somDetails.TA100_ID
            somId = somDetails.SOM_ID
            if(oldBoard){
                // postValue is used for both results, and the error path posts false to the same
                // LiveData that oldBoard selects here.
                oldSomGrpcResult.postValue(true)
            }else{
                somGrpcResult.postValue(true)
            }
        }, {
            if(oldBoard){
                oldSomGrpcResult.postValue(false)
            }else{
                somGrpcResult.postValue(false)
            }
        })
    }
}
