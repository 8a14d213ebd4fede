/*
 * Holds the state for a motor replacement flow: test status, vehicle identity and version fields,
 * the step list shown to the user, and LiveData streams for upload progress and the trigger
 * result. Navigation calls hand a Bundle to the NavigationRouter, and navigateToPartsReplacement
 * first resets the step list, position and flash flag. Two template step lists are kept, while
 * stepList starts empty and is only ever reset here, never filled from them. sendTriggerCommand
 * and onProgressUpdate report through postValue, so they may run off the main thread.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.motorreplacement

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.base.SingleLiveData
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ProgressType
import com.brasanix.mfg.diagnostic.presentation.views.fragments.replacementtype.ReplacementStepNew
import com.brasanix.mfg.grpc.domain.vehicle.usecases.SaveVinNoUseCase
import com.brasanix.mfg.grpc.domain.vehicle.usecases.VehicleActionUseCase
import com.brasanix.mfg.logging.AppLogger

class MotorReplacementViewModel(
    private val router: NavigationRouter,
    private val vehicleActionUseCase: VehicleActionUseCase,
    private val saveVinNoUseCase: SaveVinNoUseCase
) : BaseViewModel() {
    val stepNumber: MutableLiveData<Int> = SingleLiveData<Int>()
    var status: String = "AutoTest"
    /**
     * Latches to "Fail" once setTestStatus receives "Fail", and nothing in this class sets it back
     * to "Pass".
     */
    var overallStatus: String = "Pass"
    var motorType = ""
    var vehicleVin: String = ""
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var variantCheckVin: String
    var base_sw_version: String? = null
    var bcmVersion: String? = null
    var bmsVersion: String? = null
    var mcuVersion: String? = null
    var bleVersion: String? = null
    var currentPosition = 0
    var isMcuFlashed = false
    var isVehicleGen3 = false

    /**
     * status always takes the latest value, but overallStatus moves one way only: calls with Pass,
     * Fail, Pass leave status "Pass" and overallStatus "Fail".
     */
    fun setTestStatus(status : String){
        this.status = status
        if(status == "Fail"){
            overallStatus = "Fail"
        }
    }

    fun navigateToPartsReplacement() {
        // Clearing these before navigating means the next run starts with an empty step list at
        // position 0 and no MCU flash recorded.
        stepList = mutableListOf()
        currentPosition = 0
        isMcuFlashed = false
        // Both callbacks are empty, so the save result is ignored and navigation does not wait for
        // it.
        invoke(saveVinNoUseCase, "", {
        }, {
        })
        router.goto(Destination.PartsReplacementFragment)
    }

    fun navigateToScanPasscode() {
        val args = Bundle()
        router.goto(Destination.ScanPasscodeFragment, args)
    }

    fun navigateToMotorTypeSelectDialogFragment(showOlaMotor: Boolean) {
        val args = Bundle()
        // The dialog fragment has to read the flag back under this same key.
        args.putBoolean("SHOW_OLA_MOTOR_IN_MOTOR_SELECTION", showOlaMotor)
        router.goto(Destination.MotorTypeSelectDialogFragment, args)
    }

    fun onBackPressed() {
    }

    private val _uploadPercentage = SingleLiveData<Int>()
    /**
     * Read-only view of the private stream, so only this class can publish progress.
     */
    val uploadPercentage: LiveData<Int> = _uploadPercentage

    private val _sendTriggerCommand = SingleLiveData<Boolean>()
    val sendTriggerCommand: LiveData<Boolean> = _sendTriggerCommand

    var stepList: MutableList<ReplacementStepNew> = mutableListOf()
    /**
     * Seven steps numbered 1 to 7 in list order; steps 4 and 7 share a name, so a step cannot be
     * found by name alone.
     */
    val initialList = mutableListOf(
        ReplacementStepNew(
            1,
            "MCU SW & Vehicle Variant Check",
            "NotTested",
            ProgressType.NotStarted.toString(),
            null
        ),
        ReplacementStepNew(
            2,
            "MCU SW File Push",
            "NotTested",
            ProgressType.NotStarted.toString(),
            null
        ),
        ReplacementStepNew(
            3,
            " MCU SW File Flashing",
            "NotTested",
            ProgressType.NotStarted.toString(),
            null
        ),
        ReplacementStepNew(
            4,
            "Rebooting the scooter",
            "NotTested",
            ProgressType.NotStarted.toString(),
            null
        ),
        ReplacementStepNew(
            5,
            "Auto Tuning start",
            "NotTested",
            ProgressType.NotStarted.toString(),
            null
        ),
        ReplacementStepNew(
            6,
            "Calibration Failure check",
            "NotTested",
            ProgressType.NotStarted.toString(),
            null
        ),
        ReplacementStepNew(
            7,
            "Rebooting the scooter",
            "NotTested",
            ProgressType.NotStarted.toString(),
            null
        ),
    )
    /**
     * Step numbers run 1, 2, 5, so the displayed number is not the item's position; code indexing
     * this list must use positions 0 to 2.
     */
    val initialListForS1XPlus = mutableListOf(
        ReplacementStepNew(
            1,
            "MCU SW & Vehicle Variant Check",
            "NotTested",
            ProgressType.NotStarted.toString(),
            null
        ),
        ReplacementStepNew(
            2,
            "Software OTA Trigger",
            "NotTested",
            ProgressType.NotStarted.toString(),
            null
        ),
        ReplacementStepNew(
            5,
            "Install Start Check",
            "NotTested",
            ProgressType.NotStarted.toString(),
            null
        ),
    )

    /**
     * Posts true after a successful response and false on error, logging either; observers see
     * only the outcome, not the response text.
     */
    fun sendTriggerCommand() {
        invoke(vehicleActionUseCase,"000006BC080000000F00000000000000" , {
            AppLogger.i("devtag", it.response)
            _sendTriggerCommand.postValue(true)
        },{
            AppLogger.i("devtag", it.errorMessage)
            _sendTriggerCommand.postValue(false)
        })
    }

    fun onProgressUpdate(percentage: Int) {

        // If several percentages are posted before the main thread runs, observers receive only
        // the latest one.
        _uploadPercentage.postValue(percentage)
        AppLogger.d("update percentage", "File Progress: $percentage")
    }

}
