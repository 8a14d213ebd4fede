/*
 * Backs the update home screen: it loads the menu labels, scooter info and the user's role, and
 * turns menu taps and QR scans into router destinations. Each load runs a use case through the
 * inherited invoke and writes the result into a private MutableLiveData, which the screen observes
 * through a read-only LiveData. The role is fetched once at construction, and navigateToFragment
 * expects the caller to pass that role string back in. getConfigJsons fills vehicalType and the
 * eligible config list, then signals completion through configJsonValue and errorConfigJsonData.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.base.SingleLiveData
import com.brasanix.mfg.diagnostic.domain.Constant
import com.brasanix.mfg.diagnostic.domain.update.usecase.GetJsonConfigFilesUseCase
import com.brasanix.mfg.diagnostic.domain.update.usecase.GetUpdateHomeItemUseCase
import com.brasanix.mfg.diagnostic.domain.update.usecase.GetUserRoleUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.VehicleConstants
import com.brasanix.mfg.diagnostic.domain.vehicle.model.Models
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.GetScooterInfoUseCase
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter
import com.brasanix.mfg.diagnostic.presentation.utils.PresentationConstants.ErrorMessage
import com.brasanix.mfg.grpc.domain.vehicle.usecases.VehicleActionUseCase
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.scanner.barcodescanner.VehicleQrCodeDetails

/**
 * Every use case here is run through invoke from BaseViewModel, and the router is the only way
 * this class changes screens.
 */
class UpdateViewModel(
    private val updateHomeItemUseCase: GetUpdateHomeItemUseCase,
    private val scooterInfoUseCase: GetScooterInfoUseCase,
    private val navigationRouter: NavigationRouter,
    private val getUserRoleUseCase: GetUserRoleUseCase,
    private val getJsonConfigFilesUseCase: GetJsonConfigFilesUseCase,
    private val vehicleActionUseCase: VehicleActionUseCase
) : BaseViewModel() {

    companion object {
        /**
         * Class simple name, used as the log tag for every AppLogger call in this class.
         */
        private val TAG = UpdateViewModel::class.java.simpleName
    }

    var vinValue: String? = null

    private val mUpdateHomeList = MutableLiveData<MutableList<String>>()
    private val mScooterInfo = MutableLiveData<Models.ScooterInfo>()
    /**
     * Every refusal in navigateToFragment posts NOT_ENGINEER_ERROR here; no other error value is
     * set in this class.
     */
    private val mToastString = SingleLiveData<ErrorMessage>()
    private val mUserRole = MutableLiveData<String>()

    /**
     * These read-only views expose the private mutable fields, so only this class can change them.
     */
    val updateHomeList: LiveData<MutableList<String>> = mUpdateHomeList
    val scooterInfo: LiveData<Models.ScooterInfo> = mScooterInfo
    val userRole: LiveData<String> = mUserRole
    val toastString: LiveData<ErrorMessage> = mToastString
    /**
     * This is posted true after both success and failure, so it only means the request finished;
     * errorConfigJsonData says how it ended.
     */
    var configJsonValue = MutableLiveData<Boolean>()
    var errorConfigJsonData = MutableLiveData<String>()
    /**
     * Stays empty until getConfigJsons succeeds, and keeps its last value after a later failure.
     */
    var vehicalType: String = ""

    private val _eligbleList = MutableLiveData<List<com.brasanix.mfg.diagnostic.domain.update.model.Models.eligibleCotaJsonItem>>()

    var eligbleList: LiveData<List<com.brasanix.mfg.diagnostic.domain.update.model.Models.eligibleCotaJsonItem>> =
        _eligbleList

    /**
     * The role request starts as soon as the ViewModel is built, so userRole has no value until
     * that callback runs.
     */
    init {
        loadUserRole()
    }

    fun loadScooterInfo() {
        invoke(scooterInfoUseCase, Unit, onSuccess = {
            mScooterInfo.value = it
        })
    }

    // Sends the vehicle action command that stops the periodic messages; the result is ignored
    fun stopPeriodicMessage(){
        invoke(vehicleActionUseCase, "00000AAA080000000000000000000000", { }, {})
    }

    fun loadUpdateHomeList() {
        // The result is cast unchecked to MutableList<String>; if the use case returns another
        // list type, the cast fails inside the callback.
        invoke(updateHomeItemUseCase, "Update Home", onSuccess = {
            mUpdateHomeList.value = it as MutableList<String>
        })
    }

    /**
     * Role checks use substring containment, so a role string that holds several memberships
     * passes when any allowed one appears in it. An empty role is refused before the screen is
     * matched, even for screens that have no role check.
     */
    fun navigateToFragment(screen: String, userRole: String) {
        if (userRole.isEmpty()) {
            mToastString.value = ErrorMessage.NOT_ENGINEER_ERROR
            return
        }
        when (screen) {
            "Software Update" -> {
                // Software Update and Software Update Trigger also admit PARTNER_TEAM; the
                // configure screens and Run Health Check admit only SERVICE_L2, ENGINEER_L1 and
                // ENGINEER_L2.
                if (!(userRole.contains(VehicleConstants.UserMembership.SERVICE_L2.member) || userRole.contains(
                        VehicleConstants.UserMembership.ENGINEER_L1.member) || userRole.contains(
                        VehicleConstants.UserMembership.ENGINEER_L2.member) || userRole.contains(
                        VehicleConstants.UserMembership.PARTNER_TEAM.member))
                ) {
                    mToastString.value = ErrorMessage.NOT_ENGINEER_ERROR
                    return
                }
                navigationRouter.goto(Destination.SoftwareUpdateFragment)
            }

            "Configure VIN" -> {
                if (!(userRole.contains(VehicleConstants.UserMembership.SERVICE_L2.member) || userRole.contains(
                        VehicleConstants.UserMembership.ENGINEER_L1.member) || userRole.contains(
                        VehicleConstants.UserMembership.ENGINEER_L2.member))
                ) {
                    mToastString.value = ErrorMessage.NOT_ENGINEER_ERROR
                    return
                }
                // The connection type picks the S1X VIN dialog for TCP and the default dialog
                // otherwise; onQrCodeScanned makes the same choice.
                if (Constant.TYPE_OF_SERVICE == Constant.ConnectionType.TCP) {
                    navigationRouter.goto(Destination.VinConfigurationDialogFragmentForS1X)
                } else {
                    navigationRouter.goto(Destination.VinConfigurationDialogFragment)
                }

            }

            "Configure Odometer" -> {
                if (!(userRole.contains(VehicleConstants.UserMembership.SERVICE_L2.member) || userRole.contains(
                        VehicleConstants.UserMembership.ENGINEER_L1.member) || userRole.contains(
                        VehicleConstants.UserMembership.ENGINEER_L2.member))
                ) {
                    mToastString.value = ErrorMessage.NOT_ENGINEER_ERROR
                    return
                }
                navigationRouter.goto(Destination.OdometerConfigDialogFragment)
            }

            "Configure Hyper Charger" -> {
                if (!(userRole.contains(VehicleConstants.UserMembership.SERVICE_L2.member) || userRole.contains(
                        VehicleConstants.UserMembership.ENGINEER_L1.member) || userRole.contains(
                        VehicleConstants.UserMembership.ENGINEER_L2.member))
                ) {
                    mToastString.value = ErrorMessage.NOT_ENGINEER_ERROR
                    return
                }
                navigationRouter.goto(Destination.HyperChangerConfigureDialogFragment)
            }

            "Software Update Trigger" -> {
                if (!(userRole.contains(VehicleConstants.UserMembership.SERVICE_L2.member) || userRole.contains(
                        VehicleConstants.UserMembership.ENGINEER_L1.member) || userRole.contains(
                        VehicleConstants.UserMembership.ENGINEER_L2.member) || userRole.contains(
                        VehicleConstants.UserMembership.PARTNER_TEAM.member))
                ) {
                    mToastString.value = ErrorMessage.NOT_ENGINEER_ERROR
                    return
                }
                navigationRouter.goto(Destination.SoftwareTriggerFragment)

            }
            "Read Vehicle Configs" -> {
                // The read and test screens that follow need only a non-empty role.
                navigationRouter.goto(Destination.ReadVehicleConfigsFragment)
            }
            "Read VCU Config Params" -> {
                navigationRouter.goto(Destination.VcuConfigParamsFragment)
            }
            "Read MCU Config Params" -> {
                navigationRouter.goto(Destination.McuConfigParamsFragment)
            }
            "Read BMS Config Params" -> {
                navigationRouter.goto(Destination.BmsConfigParamsFragment)
            }
            "Engineering Mode" -> {
                // Engineering Mode is the only screen limited to ENGINEER_L2 alone.
                if (userRole.contains(VehicleConstants.UserMembership.ENGINEER_L2.member)) {
                    navigationRouter.goto(Destination.EngineeringModeFragment)
                } else {
                    mToastString.value = ErrorMessage.NOT_ENGINEER_ERROR
                }

            }
            "Run Health Check" -> {
                if (!(userRole.contains(VehicleConstants.UserMembership.SERVICE_L2.member) || userRole.contains(
                        VehicleConstants.UserMembership.ENGINEER_L1.member) || userRole.contains(
                        VehicleConstants.UserMembership.ENGINEER_L2.member))
                ) {
                    mToastString.value = ErrorMessage.NOT_ENGINEER_ERROR
                    return
                }
                navigationRouter.goto(Destination.AdbCommandsFragment)
            }
            "ESCL Test" -> {
                navigationRouter.goto(Destination.EsclTestFragment)
            }
            "Track Som Details" -> {
                navigationRouter.goto(Destination.AdbVehicleDataFragment)
            }


            else -> AppLogger.d(TAG, "unknown option `${screen}` in update fragment")
        }
    }

    private fun loadUserRole() {
        // The fetched role string is stored as is; navigateToFragment does the membership checks
        // later.
        invoke(getUserRoleUseCase, Unit) {
            mUserRole.value = it
        }
    }

    fun goBack() {
        navigationRouter.backPressed()
    }

    /**
     * A null vin does nothing, so configJsonValue and errorConfigJsonData are not posted and an
     * observer waiting on them gets no signal.
     */
    fun getConfigJsons(base_sw_version : String , vin : String?){

        if (vin != null) {
            AppLogger.d(TAG,"base version : $base_sw_version, vin : $vin")
            invoke(
                getJsonConfigFilesUseCase,
                com.brasanix.mfg.diagnostic.domain.update.model.Models.configJsonRequest(base_sw_version, vin),
                onSuccess = {
                    vehicalType = it.vehicleType
                    _eligbleList.postValue(it.eligibleCotaJsonList)
                    AppLogger.d(TAG, "$vehicalType,  ${eligbleList.value}")
                    configJsonValue.postValue(true)
                    errorConfigJsonData.postValue("success")
                },
                onFailure = {
                    AppLogger.d(TAG, "Failure")
                    configJsonValue.postValue(true)
                    errorConfigJsonData.postValue("failure")
                }
            )
        }

    }

    fun onQrCodeScanned(details: VehicleQrCodeDetails) {
        // putSerializable requires VehicleQrCodeDetails to be Serializable; the details reach the
        // VIN dialog through this Bundle.
        val arguments = Bundle().apply {
            putSerializable("VEHICLE_QR_CODE_DETAILS", details)
        }

        // This mirrors the Configure VIN branch of navigateToFragment but sends the scanned
        // details as arguments.
        if (Constant.TYPE_OF_SERVICE == Constant.ConnectionType.TCP) {
            navigationRouter.goto(Destination.VinConfigurationDialogFragmentForS1X, arguments)
        } else {
            navigationRouter.goto(Destination.VinConfigurationDialogFragment, arguments)
        }
    }

}
