/*
 * Takes a camera photo through the injected picker and keeps it as a Base64 string, reflects
 * vehicle connection changes in the header, and logs four firmware file versions. onViewCreated
 * registers the picker and the upload button handler, then starts the version logging. The picker
 * reports results back through onResult because the fragment registers itself as the callback.
 * Both gRPC and TCP status changes go to the header and start or stop the HomeViewModel countdown.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.validationversion

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.lifecycle.viewModelScope

import com.brasanix.filepicker.customStartActivityResult.StartActivityForResultEnum
import com.brasanix.filepicker.customStartActivityResult.contract.StartActivityCustomOnResult
import com.brasanix.filepicker.imageAndFilePicker.contract.ImageAndFilePickerContract
import com.brasanix.filepicker.imageAndFilePicker.toBase64String
import com.brasanix.dataparserengine.can.data.CanSignalSnapshot
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentVersionValidationParamsBinding
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.views.fragments.home.HomeViewModel
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.managers.GrpcManager
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.presentationv3.extension.askCameraAndStoragePermissions
import com.brasanix.presentationv3.extension.requiredPermissionsGranted

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class VersionValidationParamsFragment : BaseFragment<FragmentVersionValidationParamsBinding>(),
    StartActivityCustomOnResult {
    companion object {
        private val TAG = VersionValidationParamsFragment::class.java.simpleName
    }

    private val imageAndFilePicker: ImageAndFilePickerContract by inject()
    /**
     * Scoped to this fragment, while viewModel below comes from sharedViewModel and is scoped to
     * the hosting activity.
     */
    private val homeViewModel: HomeViewModel by viewModel()
    private val viewModel: VersionValidationParamsViewModel by sharedViewModel()

    var drawerCallback: DrawerCallback? = null
    /**
     * Holds Base64-encoded image content, not a URI. It stays null until a camera capture
     * succeeds, and each later capture overwrites it.
     */
    private var imageUri: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
        initObserver()
        versionValidation()
    }

    override fun getDataBinding() =FragmentVersionValidationParamsBinding.inflate(layoutInflater)

    override fun onBindView() {
        binding.viewModel=viewModel
    }

    private fun versionValidation() {
        // Runs in the shared ViewModel's scope, so it is tied to that ViewModel and not to this
        // fragment's view.
        viewModel.viewModelScope.launch {
            // The reads happen one second after the view is created. A key missing from
            // fileVersionMap at that moment gives null, which the log prints as "null".
            delay(1000)
            //BCM
            var bcmFileVersion = CanSignalSnapshot.fileVersionMap["bcm-test2"]

            //BMS
            var bmsFileVersion = CanSignalSnapshot.fileVersionMap["bms-test2"]

            //BLE
            var bleFileVersion = CanSignalSnapshot.fileVersionMap["ble-test2"]

            //MCU
            var mcuFileVersion = CanSignalSnapshot.fileVersionMap["mcu-test2-80pin"]
            AppLogger.d(TAG,"ble : $bleFileVersion,mcu:$mcuFileVersion,bms:$bmsFileVersion,bcm:$bcmFileVersion")
        }
    }

    private fun initListener() {
        // Passing this as the callback is what routes camera results into onResult.
        imageAndFilePicker.registerResultRegistry(
            this,
            lifecycle,
            requireActivity().activityResultRegistry
        )
        binding.uploadButton.setOnClickListener {
            // Without the permissions, a tap only requests them; the user must tap again to open
            // the camera.
            if (requiredPermissionsGranted()) {
                imageAndFilePicker.openCamera()
            } else {
                askCameraAndStoragePermissions()
            }
        }
    }

    private fun initObserver() {
    }

    override fun initDrawerCallaBack() {
        // The cast throws if the host activity does not implement DrawerCallback.
        drawerCallback = activity as DrawerCallback
        binding.appHeader.drawerCallback = drawerCallback
    }


    /**
     * The dialog cannot be dismissed by back or outside taps, only by OK, which also clears
     * alertDialog.
     */
    private fun failedCaptureImageDialog() {
        alertDialog = context?.showAlertDialog(
            getString(R.string.failed_to_capture_image),
            { dialog, _ ->
                dialog.dismiss()
                alertDialog = null
            },
            getString(R.string.ok)
        )
        alertDialog?.setCancelable(false)
    }

    override fun onNetworkAvailable() {

    }

    override fun onNetworkLost() {
    }

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
        // Logs the status held in GrpcManager, which may differ from the vehicleStatus argument.
        AppLogger.d(TAG, "vehicleStatus ---- {${GrpcManager.vehicleStatus.value}}")
        binding.appHeader.setScooterStatus(vehicleStatus)
        // Any status other than DISCONNECTED starts the countdown.
        if (vehicleStatus == VehicleStatus.DISCONNECTED) homeViewModel.stopCountDownTimer()
        else homeViewModel.startCountDownTimer()
    }

    /**
     * TCP status changes get the same handling as gRPC ones.
     */
    override fun onTcpServerStateChange(vehicleStatus: VehicleStatus) {
        AppLogger.d(TAG, "vehicleStatus ---- {${GrpcManager.vehicleStatus.value}}")
        binding.appHeader.setScooterStatus(vehicleStatus)
        if (vehicleStatus == VehicleStatus.DISCONNECTED) homeViewModel.stopCountDownTimer()
        else homeViewModel.startCountDownTimer()
    }

    override fun onResult(resultECode: StartActivityForResultEnum, result: ActivityResult) {
        // Only a RESULT_OK camera capture without compression is kept; other request codes and
        // cancelled results change nothing.
        if (result.resultCode == Activity.RESULT_OK) {
            when (resultECode) {
                StartActivityForResultEnum.CAMERA_WITHOUT_COMPRESSION -> {
                    val fileUri: Uri = Uri.fromFile(imageAndFilePicker.getCameraImageFile())
                    // Reads the picker's camera file through the content resolver and encodes its
                    // bytes as Base64.
                    imageUri = fileUri.toBase64String(requireActivity().contentResolver)
                }
                else -> {
                    //No operation
                }
            }
        } else {
            //No operation
        }
    }
}
