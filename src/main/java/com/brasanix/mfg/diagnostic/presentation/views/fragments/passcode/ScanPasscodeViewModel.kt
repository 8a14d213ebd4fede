package com.brasanix.mfg.diagnostic.presentation.views.fragments.passcode

import android.os.Bundle
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.brasanix.mfg.base.BaseViewModel
import com.brasanix.mfg.base.SingleLiveData
import com.brasanix.mfg.daignostic.analytics.EventParams
import com.brasanix.mfg.diagnostic.domain.analytics.usecases.AnalyticUseCase
import com.brasanix.mfg.diagnostic.domain.passcode.models.PasscodeRequestData
import com.brasanix.mfg.diagnostic.domain.passcode.usecases.GetPasscodeUseCase
import com.brasanix.mfg.diagnostic.domain.update.model.AdbKeyGrpcRequest
import com.brasanix.mfg.diagnostic.domain.update.usecase.GetAdbGrpcUseCase
import com.brasanix.mfg.diagnostic.domain.vehicle.VehicleConstants
import com.brasanix.mfg.diagnostic.domain.vehicle.usecase.ClearVehicleSessionUseCase
import com.brasanix.mfg.diagnostic.presentation.router.Destination
import com.brasanix.mfg.diagnostic.presentation.router.NavigationRouter
import com.brasanix.mfg.grpc.domain.vehicle.usecases.SaveVinNoUseCase
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.scanner.fragments.QrCodeScanFragment
import java.io.File

/**
 * VIN and passcode step that every vehicle flow passes through: the VIN (session cleared, VIN
 * saved, ADB/gRPC key files fetched), the passcode from the scooter's QR, and the way on to the
 * connection screens. Shared by the activity's fragments, so the VIN and S1X choices made here
 * are read by the later screens.
 */
class ScanPasscodeViewModel(
    private val navigationRouter: NavigationRouter,
    private val getPasscodeUseCase: GetPasscodeUseCase,
    private val getAdbGrpcUseCase: GetAdbGrpcUseCase,
    private val clearVehicleSessionUseCase: ClearVehicleSessionUseCase,
    private val saveVinNoUseCase: SaveVinNoUseCase,
    private val analyticUseCase: AnalyticUseCase
) : BaseViewModel() {

    companion object {
        private val TAG = ScanPasscodeViewModel::class.java.simpleName
        private const val PASSCODE_SCAN_TYPE = 4000
    }

    private val mShowLoader = MutableLiveData(false)
    val showLoader: LiveData<Boolean> get() = mShowLoader
    private val mApiSuccess = MutableLiveData(false)
    val apiSuccess: LiveData<Boolean> get() = mApiSuccess
    private val mPassCode = MutableLiveData<String>()
    val passCode: LiveData<String> get() = mPassCode
    private val mInvalidQr = SingleLiveData<Boolean>()
    val invalidQr: LiveData<Boolean> get() = mInvalidQr
    private val mGrpcadbApiResponse = SingleLiveData<Boolean>()
    val grpcadbApiResponse: LiveData<Boolean> get() = mGrpcadbApiResponse

    var vehicleVin: String = ""
    @JvmName("vehicleVinValue") fun getVehicleVin() = vehicleVin
    @JvmName("assignVehicleVin") fun setVehicleVin(vin: String) { vehicleVin = vin }

    var grpcConnectionLevel = VehicleConstants.GrpcConnectionLevel.L1
    @JvmName("grpcConnectionLevelValue") fun getGrpcConnectionLevel() = grpcConnectionLevel
    @JvmName("assignGrpcConnectionLevel") fun setGrpcConnectionLevel(level: VehicleConstants.GrpcConnectionLevel) { grpcConnectionLevel = level }

    var s1XPlusVcuType: VehicleConstants.VcuType? = null
    @JvmName("assignS1XPlusVcuType") fun setS1XPlusVcuType(type: VehicleConstants.VcuType?) { s1XPlusVcuType = type }

    private var vehicleS1X = false
    fun setVehicleS1X(s1X: Boolean) { vehicleS1X = s1X }
    fun isVehicleS1X() = vehicleS1X

    /** Home tiles send "ConnectionTest" and go on to ConnectionFragment; the other flows to VcuConnectionFragment. */
    private var connectionTest = false
    fun setConnectionTest(test: Boolean) { connectionTest = test }

    private var arguments: Bundle? = null
    fun setArguments(arguments: Bundle?) {
        this.arguments = arguments
        connectionTest = arguments?.containsKey("ConnectionTest") == true
    }

    fun clearVehicleSessionAndSaveVin(vin: String) {
        invoke(clearVehicleSessionUseCase, Unit, onSuccess = {
            invoke(saveVinNoUseCase, vin, onSuccess = { AppLogger.d(TAG, it) })
        }, onError = { AppLogger.d(TAG, "vehicle session not cleared: ${it.errorMessage}") })
    }

    /**
     * POST /v1/adb/grpc/keys for the VIN; the reply becomes the five key files in filesDir:
     * private.key and public.key as the DER bytes of the Base64 adb_vendor keys (read by AdbUtils),
     * grpcChain.crt, grpc.crt and grpc.key as the PEM text of grpc_vendor (read by GrpcManager).
     */
    fun getAdbGrpcKey(filesDir: File?, vin: String) {
        val publicKey = filesDir?.let { File(it, "public.key") }?.takeIf { it.exists() }
        val request = AdbKeyGrpcRequest(vin, publicKey?.let { Base64.encodeToString(it.readBytes(), Base64.NO_WRAP) } ?: "", listOf("adb", "grpc"))
        invoke(getAdbGrpcUseCase, request, onSuccess = { result ->
            val saved = filesDir != null && runCatching {
                val keys = result.data.data
                File(filesDir, "private.key").writeBytes(Base64.decode(keys.adb_vendor.`private`, Base64.DEFAULT))
                File(filesDir, "public.key").writeBytes(Base64.decode(keys.adb_vendor.`public`, Base64.DEFAULT))
                File(filesDir, "grpcChain.crt").writeText(keys.grpc_vendor.chain)
                File(filesDir, "grpc.crt").writeText(keys.grpc_vendor.cert)
                File(filesDir, "grpc.key").writeText(keys.grpc_vendor.`private`)
            }.onFailure { AppLogger.e(TAG, "key files not saved: $it") }.isSuccess
            mGrpcadbApiResponse.value = saved
        }, onError = {
            AppLogger.d(TAG, "adb grpc keys not received: ${it.errorMessage}")
            mGrpcadbApiResponse.value = false
        })
    }

    fun getPasscode(qrData: String) {
        mShowLoader.value = true
        invoke(getPasscodeUseCase, PasscodeRequestData(qrData.trim()), onSuccess = {
            mShowLoader.value = false
            mPassCode.value = it.passcode
            mApiSuccess.value = true
        }, onError = {
            AppLogger.d(TAG, "passcode not received: ${it.errorMessage}")
            mShowLoader.value = false
            mApiSuccess.value = false
            mInvalidQr.value = true
        })
    }

    fun scanPasscodeVinProceedClickEvent(vin: String?) =
        sendEvent("scan_passcode_vin_proceed_clicked", hashMapOf<String, Any>("vehicle_vin" to (vin ?: "")))

    fun scanPasscodeVinScanCodeClickEvent() = sendEvent("scan_passcode_vin_scan_code_clicked", hashMapOf())

    private fun sendEvent(name: String, params: HashMap<String, Any>) {
        invoke(analyticUseCase, EventParams().apply {
            eventName = name
            properties = params
        })
    }

    /**
     * Navigation
     */
    fun onBackPressed() {
        navigationRouter.backPressed()
    }

    fun onClickScanSkip() {
        navigateToConnectionFragment()
    }

    fun navigateToConnectionFragment() {
        navigationRouter.goto(if (connectionTest) Destination.ConnectionFragment else Destination.VcuConnectionFragment, arguments)
    }

    fun navigateToQrScannerFragment() {
        navigationRouter.goto(Destination.QrCodeScanFragment, QrCodeScanFragment.getScanTypeBundle(PASSCODE_SCAN_TYPE))
    }

    fun navigateToHotspotInstructionScreen() {
        navigationRouter.goto(Destination.HotspotInstructionsFragment)
    }

    fun navigateToS1XScooterSelectionFragment() {
        navigationRouter.goto(Destination.S1XScooterSelectionFragment)
    }

    fun navigateToSendWifiDetailsFragment() {
        navigationRouter.goto(Destination.SendWifiCredentialsFragment)
    }

    fun navigateToSendWifiDetailsOverTcpFragment() {
        navigationRouter.goto(Destination.SendWifiCredentialsOverTcpFragment)
    }

    fun navigateToPhase2EcosConnectionFragment() {
        navigationRouter.goto(Destination.Phase2EcosConnectionFragment)
    }
}
