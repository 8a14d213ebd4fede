/*
 * Backs a connection screen: it holds user identity, network state and QR-scan results as
 * LiveData, and sends every navigation request through NavigationRouter. Most destinations are
 * chosen by Constant.TYPE_OF_SERVICE, with TCP leading to the S1X Plus variants. loadUserDetails
 * chains a session-id lookup into a logged-in-info lookup, whose result goes through setUserId and
 * setUserName; each of these both publishes the value and passes it to a use case. A scan starts
 * with launchQrCodeScan, and its result comes back through onQrCodeScanned, which turns it into an
 * event on scannedIpPort or scannedWifiHotspot.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.connection

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.brasanix.cidm.domain.usecase.CidmLoggedInInfoUseCase
import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.base.SingleLiveData
import com.brasanix.mfg.base.utils.NetWorkUtil
import com.brasanix.mfg.diagnostic.domain.Constant
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.GetSessionIdUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.SetUserIdUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.SetUserNameUseCase
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter
import com.brasanix.mfg.grpc.domain.config.usecases.FetchAllConfigFilesUseCase
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.scanner.barcodescanner.VehicleQrCodeDetails
import com.brasanix.mfg.scanner.fragments.QrCodeScanFragment

class ConnectionViewModel(
    private val navigationRouter: NavigationRouter,
    private val cidmLoggedInInfoUseCase: CidmLoggedInInfoUseCase,
    private val setUserNameUseCase: SetUserNameUseCase,
    private val setUserIdUseCase: SetUserIdUseCase,
    private val getSessionIdUseCase: GetSessionIdUseCase,
    private val fetchAllConfigFilesUseCase: FetchAllConfigFilesUseCase
) : BaseViewModel() {
    /**
     * This is a plain field rather than LiveData, so changing it notifies no observer; readers
     * must call the getter again to see a new value.
     */
    private var replacementName: String? = null

    fun getReplacementName(): String? {
        return replacementName
    }

    fun setReplacementName(replacementName: String?) {
        this.replacementName = replacementName
    }


    private val _wifiConnected = MutableLiveData(false)
    val wifiConnected: LiveData<Boolean> = _wifiConnected

    companion object {
        private val TAG: String = ConnectionViewModel::class.java.simpleName.toString()

    }

    private val _userId = MutableLiveData<String>()
    val userId: LiveData<String> = _userId

    private val _username = MutableLiveData<String>()
    val username: LiveData<String> = _username

    /**
     * These are exposed as MutableLiveData, so the view can write the IP and port straight into
     * them, unlike the private-backed fields above.
     */
    val ipAddress = MutableLiveData<String>()
    val portNo = MutableLiveData<String>()

    /**
     * The mutable SingleLiveData stays private and is exposed as read-only LiveData, so only
     * onQrCodeScanned can emit scan results.
     */
    private val _scannedIpPort = SingleLiveData<Pair<String, String>>()
    val scannedIpPort: LiveData<Pair<String, String>> = _scannedIpPort

    private val _scannedWifiHotspot = SingleLiveData<VehicleQrCodeDetails>()
    val scannedWifiHotspot: LiveData<VehicleQrCodeDetails> = _scannedWifiHotspot

    /**
     * This is typed MutableLiveData, so outside callers can also set it; getCurrentSsid is the
     * only writer inside this class.
     */
    val currentSsidData: MutableLiveData<String> = SingleLiveData()

    /**
     * This stays false until the first onNetworkChange call.
     */
    private val _networkAvailable = MutableLiveData(false)
    val networkAvailable: LiveData<Boolean> = _networkAvailable
    /**
     * The fetch result is only logged and no state is updated, so observers cannot tell when or
     * whether the config files arrived.
     */
    fun initConfigFiles() {
        invoke(fetchAllConfigFilesUseCase, Unit,
            onSuccess = {
                AppLogger.d(TAG, "fetching config files success \n" + it)
            },
            onError = {
                AppLogger.d(TAG, "fetching config files fail reason $it")
            }
        )
    }


    /**
     * Navigation
     */

    fun goToReplacementAutoTest() {
        val bundle = Bundle()
        // TCP service goes to the S1X Plus replacement screen; any other connection type goes to
        // the generic replacement-type screen.
        if (Constant.TYPE_OF_SERVICE == Constant.ConnectionType.TCP){
            navigationRouter.goto(Destination.ReplacementForS1XPlus, bundle)
        }
        else navigationRouter.goto(Destination.ReplacementTypeFragment, bundle)
    }

    fun goToReplacementFlowThroughEcos() {
        navigationRouter.goto(Destination.Phase2EcosVcuReplacementFragment)
    }

    fun goToCAppSetUp() {
        val bundle = Bundle()
        navigationRouter.goto(Destination.CAppSetupFragment, bundle)
    }
    fun goToProfileSetUp() {
        val bundle = Bundle()
        navigationRouter.goto(Destination.ProfileSetUp, bundle)
    }
    fun goToOtaTrigger() {
        val bundle = Bundle()
        navigationRouter.goto(Destination.OtaTriggerFragment, bundle)
    }

    fun goToReplacementAutoReport(){
        val bundle = Bundle()
        if (Constant.TYPE_OF_SERVICE == Constant.ConnectionType.TCP)
            navigationRouter.goto(Destination.UpdateVehicleConfigsForS1XFragment, bundle)
        else navigationRouter.goto(Destination.UpdateVehicleConfigsFragment, bundle)
    }
    fun goToOtaTriggerForMoveOS3() {
        val bundle = Bundle()
        navigationRouter.goto(Destination.OtaTriggerMoveOS3Fragment, bundle)
    }
    fun goToOtaTriggerForS1XPlusPhase2() {
        val bundle = Bundle()
        navigationRouter.goto(Destination.OtaTriggerForS1XPlus, bundle)
    }
    fun goToVersionValidationParams(){
        val bundle = Bundle()
        navigationRouter.goto(Destination.ValidateVersionParamsFragment, bundle)
    }
    fun goBackToAutoTest() {
        // This and onBackPressed do the same thing: both pop one step through the router.
        navigationRouter.backPressed()
    }

    fun onBackPressed() {
        navigationRouter.backPressed()
    }

    fun goToHome() {
        navigationRouter.startDestination(Destination.HomeFragment)
    }

    fun goToBcmFlash() {
        navigationRouter.goto(Destination.CenterStandSw)
    }

    fun goToBrakeByWireStatus() {
        navigationRouter.goto(Destination.BrakeByWireStatusFragment)
    }

    fun goToMotorReplacementTest(){
        val bundle = Bundle()
        // The TCP check runs before the generation check, so a Gen3 vehicle on TCP still goes to
        // the S1X Plus motor screen.
        if (Constant.TYPE_OF_SERVICE == Constant.ConnectionType.TCP)
            navigationRouter.goto(Destination.MotorReplacementS1XPlusFragment, bundle)
        else {
            if (Constant.isVehicleGen3()) {
                navigationRouter.goto(Destination.MotorReplacementFragmentGen3, bundle)
            } else {
                navigationRouter.goto(Destination.MotorReplacementFragment, bundle)
            }
        }
    }

    fun goToBatteryReplacement(){
        val bundle = Bundle()
        if (Constant.TYPE_OF_SERVICE == Constant.ConnectionType.TCP)
            navigationRouter.goto(Destination.BatteryReplacementForS1XPlusFragment, bundle)
        else navigationRouter.goto(Destination.BatteryReplacementFragment, bundle)
    }

    fun launchQrCodeScan(scanType: Int) {
        // QrCodeScanFragment builds the bundle, so the scan type reaches the scanner in the format
        // that fragment expects.
        val bundle = QrCodeScanFragment.getScanTypeBundle(scanType)
        navigationRouter.goto(Destination.QrCodeScanFragment, bundle)
    }

    fun onQrCodeScanned(qrCodeDetails: VehicleQrCodeDetails?) {
        // A null result and any scan type other than 1000 or 2000 are dropped without emitting
        // anything.
        if (qrCodeDetails != null) {
            // Scan type 1000: raw value is "<ip>_<port>"
            if (qrCodeDetails.scanType == 1000) {
                val scannedQrCode = qrCodeDetails.rawValue
                if (!scannedQrCode.isNullOrEmpty()) {
                    val qrCodeArray = scannedQrCode.split("_")
                    if (qrCodeArray.size == 2) {
                        _scannedIpPort.value = Pair(qrCodeArray[0], qrCodeArray[1])
                    }
                }
            } else if (qrCodeDetails.scanType == 2000) {
                // The whole details object is forwarded unparsed, so the observer reads the
                // hotspot fields itself.
                _scannedWifiHotspot.value = qrCodeDetails
            }
        }
    }


    /**
     * User data
     */

    fun setUserId(userid: String) {
        // setValue must run on the main thread. Here, the use-case result is ignored because
        // invoke gets no callbacks.
        _userId.value = userid
        AppLogger.i(TAG, "UserId $userid")
        invoke(setUserIdUseCase, userid)
    }

    fun setUserName(username: String) {
        AppLogger.i(TAG, "UserName $username")
        _username.value = username
        invoke(setUserNameUseCase, username)
    }

    fun getCurrentSsid() {
        // The SSID is read once per call, and postValue lets this be called from a background
        // thread.
        currentSsidData.postValue(NetWorkUtil.getCurrentSsid())
    }

    fun loadUserDetails() {
        // The user-info lookup runs only after the session id arrives. No onError is passed at
        // either level, so a failure leaves userId and username unchanged. On success the id is
        // set before the name.
        invoke(getSessionIdUseCase, Unit, onSuccess = { sessionId ->
            invoke(cidmLoggedInInfoUseCase, sessionId, onSuccess = { userInfo ->
                setUserId(userInfo.userid)
                setUserName(userInfo.username)
            })
        })
    }

    /**
     * Network state
     */
    fun onNetworkChange(networkAvailable: Boolean) {
        // postValue allows calls from a network-callback thread; if several posts happen before
        // the main thread runs, observers see only the last value.
        _networkAvailable.postValue(networkAvailable)
    }
}
