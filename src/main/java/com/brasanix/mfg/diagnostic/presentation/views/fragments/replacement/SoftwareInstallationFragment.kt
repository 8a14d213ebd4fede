/*
 * Runs a firmware install on a connected vehicle over ADB and then hands off to the replacement
 * auto test. onBindView opens an AdbConnector to the gRPC host address, and onViewCreated
 * registers observers and asks the connector to look for the file chosen by
 * adbCommandsViewModel.adbActionType. The connector's listener pushes console output and status
 * codes into adbCommandsViewModel, and the observers read them back. When a command finishes, the
 * console text is parsed for the file name, and a found name goes to setUpdateType. The
 * selectedUpdateType observer calls triggerUpdate for any non-null type. Install markers, failure
 * status codes, or a refused or failed retry end the flow by destroying the connector and
 * navigating away.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.replacement

import android.os.Bundle
import android.view.View
import androidx.lifecycle.viewModelScope
import com.brasanix.dataparserengine.can.data.CanSignalSnapshot
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.adbmodule.AdbConnector
import com.brasanix.mfg.diagnostic.presentation.adbmodule.console.ConsoleBuffer
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.AdbConnectionListener
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.DeviceConnection
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentSoftwareInstallationBinding
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.adb.AdbCommandsViewModel
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.managers.GrpcManager
import com.brasanix.mfg.logging.AppLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * adbActionType, kept in the fragment-scoped adbCommandsViewModel, is the state every step
 * branches on: 100000 pairs with the 100-pin MCU file, 110000 with the 80-pin MCU file and 120000
 * with the BMS file.
 */
class SoftwareInstallationFragment : BaseFragment<FragmentSoftwareInstallationBinding>() {
    private var adbConnector: AdbConnector? = null
    private var consoleBuffer: ConsoleBuffer? = null
    private var deviceConnection: DeviceConnection? = null
    /**
     * Obtained with Koin's sharedViewModel, so it is scoped to the host activity and keeps
     * selectedFile, selectedUpdateType and testStatus beyond this fragment. adbCommandsViewModel
     * below is scoped to this fragment alone.
     */
    private val softwareInstallationViewModel: SoftwareInstallationViewModel by sharedViewModel()
    private val adbCommandsViewModel: AdbCommandsViewModel by viewModel()
    private val TAG = SoftwareInstallationFragment::class.java.simpleName
    private var adbStatusData: AdbCommandsViewModel.AdbStatus? = null
    /**
     * The retry dialog's yes button sets this to true, so the next failed search ends the flow
     * instead of asking again. It is reset to false when that happens.
     */
    var isRetry:Boolean = false

    override fun getDataBinding(): FragmentSoftwareInstallationBinding {
        return FragmentSoftwareInstallationBinding.inflate(layoutInflater)
    }


    override fun onBindView() {
        binding.apply {
            viewmodel = softwareInstallationViewModel
        }
        // Every later call on the connector goes through ?., so searches, updates and teardown
        // silently do nothing while it is null.
        adbConnect()
    }


    private fun adbConnect(){
         // With no attached activity the let is skipped and adbConnector stays null. The listener
         // passed in is a property set when the fragment is constructed, so it is already
         // initialised here.
         adbConnector = activity?.let {
             AdbConnector(it, GrpcManager.getIpAddress().toString(), AdbCommandsViewModel.PORT, adbConnectionListener)
         }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObserver()
        // Start by looking for the BMS file on the vehicle
        adbCommandsViewModel.adbActionType = 120000
        // onCommandStatus reads the same adbActionType to decide which file name to look for in
        // the parsed output, so the type has to be set before the search starts.
        findFileInScooter()
    }

    /**
     * Observes input changes from the ViewModels and handles UI and logic accordingly.
     */
    private fun initObserver() {
        // Each console update re-reads the whole text shown in adbBuffer, so markers from earlier
        // output are still matched on later updates.
        observe(viewLifecycleOwner, adbCommandsViewModel.adbData) {
            consoleBuffer = it
            it?.updateTextView(binding.adbBuffer)
            binding.statusLayout.fullScroll(View.FOCUS_DOWN)
            val bufferText = binding.adbBuffer.text.toString()
            // A final marker suppresses the start and progress log branches. COMPLETE is tested
            // before FAILURE, so text holding both is treated as completed. For example, text with
            // INSTANLLATION_START and FLASH_STATE_TRANSFER_COMPLETE takes the completed branch,
            // not the started one.
            val isFinalMarker = bufferText.contains("FLASH_STATE_TRANSFER_COMPLETE", true) ||
                    bufferText.contains("FLASH_STATE_TRANSFER_FAILURE", true)
            if (!isFinalMarker && binding.adbBuffer.text.toString().contains(
                    "INSTANLLATION_START",
                    true
                )
            ) {
                AppLogger.d(
                    TAG,
                    "Installation Started " + softwareInstallationViewModel.selectedFile + " " + softwareInstallationViewModel.selectedUpdateType.value?.type
                )
            } else if (!isFinalMarker && binding.adbBuffer.text.toString().contains(
                    "INSTANLLATION_INPROGRESS",
                    true
                )
            ) {
                AppLogger.d(
                    TAG,
                    "Installation In Progress " + softwareInstallationViewModel.selectedFile + " " + softwareInstallationViewModel.selectedUpdateType.value?.type
                )
            } else if (binding.adbBuffer.text.toString().contains(
                    "FLASH_STATE_TRANSFER_COMPLETE",
                    true
                )
            ) {
                AppLogger.d(
                    TAG,
                    "Installation Completed " + softwareInstallationViewModel.selectedFile + " " + softwareInstallationViewModel.selectedUpdateType.value?.type
                )
                consoleBuffer?.clearBuffer()
                // Both paths mark testStatus true before navigating. With any other adbActionType,
                // such as 0 after onDestroy, completion is only logged and the buffer cleared.
                when (adbCommandsViewModel.adbActionType) {
                    100000, 110000 -> {
                        softwareInstallationViewModel.testStatus = true
                        adbConnector?.onDestroy()
                        softwareInstallationViewModel.navigateToReplacementAutoTest()
                    }

                    120000 -> {
                        AppLogger.d(
                            TAG,
                            "installation done for bms file"
                        )
                        softwareInstallationViewModel.testStatus = true
                        adbConnector?.onDestroy()
                        softwareInstallationViewModel.navigateToReplacementAutoTest()
                    }
                }
            } else if (binding.adbBuffer.text.toString().contains(
                    "FLASH_STATE_TRANSFER_FAILURE",
                    true
                )
            ) {
                AppLogger.d(
                    TAG,
                    "Installation Failure " + softwareInstallationViewModel.selectedFile + " " + softwareInstallationViewModel.selectedUpdateType.value?.type
                )
                // Failure leaves testStatus untouched; it only tears down the connection and moves
                // on to the auto test.
                consoleBuffer?.clearBuffer()
                adbConnector?.onDestroy()
                softwareInstallationViewModel.navigateToReplacementAutoTest()
            }
        }
        // Status codes raised by the listener's callback arrive here after passing through
        // adbCommandsViewModel.
        observe(viewLifecycleOwner, adbCommandsViewModel.adbStatusData) {
            onAdbStatusData(it)
        }

        observe(viewLifecycleOwner, softwareInstallationViewModel.selectedUpdateType) {
            it?.let {
                AppLogger.d(TAG, "TRIGGER UPDATE " + it.type)
                // Starts the install with the file held in selectedFile and the fixed path
                // /vendor/etc/firmware. Nothing happens while adbConnector is null.
                adbConnector?.triggerUpdate(
                    it.type,
                    softwareInstallationViewModel.selectedFile,
                    false,
                    "/vendor/etc/firmware"
                )
            }
        }

    }


    /**
     * Handles ADB status changes.
     */
    private fun onAdbStatusData(adbStatusData: AdbCommandsViewModel.AdbStatus?) {
        this.adbStatusData = adbStatusData
        adbStatusData?.let {
            // Only 1000 changes the header, setting it to CONNECTED. The codes 2000, 3000, 5000,
            // 6000 and 7000 end the flow, and any other code is only logged.
            when (it.adbConStatus) {
                1000 -> {
                    AppLogger.i(
                        TAG,
                        "${it.adbConStatus} --> ${it.status}}"
                    )
                    binding.appHeader.setScooterStatus(VehicleStatus.CONNECTED)

                }

                2000,
                3000,
                5000,
                6000,
                7000 -> {
                    AppLogger.i(
                        TAG,
                        "${it.adbConStatus} --> ${it.status}}"
                    )
                    adbConnector?.onDestroy()
                    softwareInstallationViewModel.navigateToReplacementAutoTest()
                }

                else -> {
                    AppLogger.i(
                        TAG,
                        "${it.adbConStatus} --> ${it.status}}"
                    )
                }
            }

        }

    }

    /**
     * Listener for ADB connection events.
     */
    private val adbConnectionListener: AdbConnectionListener = object : AdbConnectionListener {
        override fun receivedData(
            devConn: DeviceConnection?,
            data: ByteArray?,
            offset: Int,
            length: Int
        ) {
            // Only logs. Interpolating the ByteArray prints its identity string, not its bytes.
            AppLogger.i(
                TAG,
                "Adb receivedData data-$data --> offset-$offset length-$length"
            )
        }

        override fun consoleUpdated(devConn: DeviceConnection?, console: ConsoleBuffer?) {
            // The buffer goes through adbCommandsViewModel.onAdbData and comes back through the
            // adbData observer, which renders it and scans for markers.
            adbCommandsViewModel.onAdbData(console)
        }

        override fun callback(devConn: DeviceConnection?, adbStatus: Int, status: String) {
            // Keeps the latest DeviceConnection and forwards the numeric status to the view model.
            // The adbStatusData observer then hands it to onAdbStatusData.
            deviceConnection = devConn
            adbCommandsViewModel.adbStatusData(adbStatus, status)
        }

        override fun onCommandStatus(status: String) {
            // Wrapped in runOnUiThread because it reads binding views. If the fragment has no
            // activity, the whole handler is skipped and this search result is not acted on.
            activity?.runOnUiThread {
                AppLogger.d(TAG,"adbBuffer data "+binding.adbBuffer.text)
                // parseRawData turns the console text and the command status into a list of
                // strings. find takes the first entry containing the expected file name, ignoring
                // case, and null means the file was not reported.
                val resultList = adbCommandsViewModel.parseRawData(binding.adbBuffer.text.toString(),status)
                AppLogger.d(
                    TAG,
                    "AdbActionType" + adbCommandsViewModel.adbActionType
                )
                when (adbCommandsViewModel.adbActionType) {
                    100000 -> {

                        val result = resultList
                            .find {
                                it.contains(
                                    "E2_MCU_100_APP_FOTA.bin",
                                    true
                                )
                            }
                        result?.let {
                            AppLogger.d(
                                TAG,
                                "Found 100 pin Mcu File now installation process starts"
                            )
                            softwareInstallationViewModel.setUpdateType("E2_MCU_100_APP_FOTA.bin")
                        } ?: run {
                            AppLogger.d(
                                TAG,
                                "Unable to find 100 pin Mcu file"
                            )
                            // On a first miss, retryFindFile shows a dialog. A miss after the user
                            // chose to retry resets the flag, closes the connector and moves on.
                            if(isRetry) {
                                isRetry = false
                                adbConnector?.onDestroy()
                                softwareInstallationViewModel.navigateToReplacementAutoTest()
                            } else {
                                retryFindFile("E2_MCU_100_APP_FOTA.bin")
                            }
                        }
                    }

                    110000 -> {
                        val result = resultList
                            .find {
                                it.contains(
                                    "E2_MCU_80_APP_FOTA.bin",
                                    true
                                )
                            }
                        result?.let {
                            AppLogger.d(
                                TAG,
                                "Found 80 pin Mcu File now installation process starts"
                            )
                            softwareInstallationViewModel.setUpdateType("E2_MCU_80_APP_FOTA.bin")
                        } ?: run {
                            AppLogger.d(
                                TAG,
                                "Unable to find 80 pin Mcu file"
                            )
                            if(isRetry) {
                                isRetry = false
                                adbConnector?.onDestroy()
                                softwareInstallationViewModel.navigateToReplacementAutoTest()
                            } else {
                                retryFindFile("E2_MCU_80_APP_FOTA.bin")
                            }
                        }
                    }

                    // The BMS branch follows the same pattern as the two MCU branches above:
                    // found, retry, then give up.
                    120000 -> {
                        val result = resultList
                            .find {
                                it.contains(
                                    "E2_BMS_APP_FOTA.bin",
                                    true
                                )
                            }
                        result?.let {
                            AppLogger.d(
                                TAG,
                                "Found BMS File now installation process starts"
                            )
                            softwareInstallationViewModel.setUpdateType("E2_BMS_APP_FOTA.bin")
                        } ?: run {
                            AppLogger.d(
                                TAG,
                                "Unable to find BMS file"
                            )
                            if(isRetry) {
                                isRetry = false
                                adbConnector?.onDestroy()
                                softwareInstallationViewModel.navigateToReplacementAutoTest()
                            } else {
                                retryFindFile("E2_BMS_APP_FOTA.bin")

                            }
                        }
                    }
                }
            }
        }
    }

    private fun findFileInScooter(){
        // Maps adbActionType to the file name to search for. Any other value, such as 0, starts no
        // search.
        when (adbCommandsViewModel.adbActionType) {
            100000 -> adbConnector?.findMcuBmsFileInVehicle(
                "E2_MCU_100_APP_FOTA.bin"
            )

            110000 -> adbConnector?.findMcuBmsFileInVehicle(
                "E2_MCU_80_APP_FOTA.bin"
            )

            120000 -> adbConnector?.findMcuBmsFileInVehicle(
                "E2_BMS_APP_FOTA.bin")
        }
    }

    private fun findMcuFile() {
        // The CAN value is stored as a Double, so it is cast and then truncated: 82.0 and 82.9
        // both become 82. A missing key gives null and takes the else branch. A non-null value of
        // another type makes the cast throw.
        val vehicleMcuVersion = (CanSignalSnapshot.sharedVarMap["mcu_software_version"]
                as Double?)?.toInt()
        AppLogger.d(TAG, "Vehicle McuVersion $vehicleMcuVersion")
        // 82 selects the 100-pin MCU file and 92 the 80-pin one. Each branch sets the matching
        // adbActionType first, so onCommandStatus checks for the same name.
        when (vehicleMcuVersion) {
            82 -> {
                AppLogger.d(TAG, "100 Pin McuFile")
                adbCommandsViewModel.adbActionType =
                    100000
                adbConnector?.findMcuBmsFileInVehicle("E2_MCU_100_APP_FOTA.bin")
            }

            92 -> {
                AppLogger.d(TAG, "80 Pin McuFile")
                adbCommandsViewModel.adbActionType =
                    110000
                adbConnector?.findMcuBmsFileInVehicle("E2_MCU_80_APP_FOTA.bin")
            }

            else -> {
                // Any other version waits 5000 ms and then leaves. The coroutine runs in the
                // shared view model's scope, so it is not cancelled when this fragment's view goes
                // away.
                softwareInstallationViewModel.viewModelScope.launch {
                    delay(5000)
                    adbConnector?.onDestroy()
                    softwareInstallationViewModel.navigateToReplacementAutoTest()
                }
            }
        }
    }

    override fun initDrawerCallaBack() {
    }

    override fun onNetworkAvailable() {

    }

    override fun onNetworkLost() {

    }

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {
        // Mirrors the gRPC vehicle state in the header. ADB status 1000 also sets the header to
        // CONNECTED from onAdbStatusData.
        binding.appHeader.setScooterStatus(vehicleStatus)
    }

    fun onBackPressed(){
        softwareInstallationViewModel.onBackPressed()
    }

    /**
     * Called after a first failed search. Yes sets isRetry and repeats findFileInScooter with the
     * unchanged adbActionType. No ends the flow for the two MCU file names.
     */
    fun retryFindFile(fileName:String){
        AppLogger.d(TAG,"FILENAME $fileName ActionType ${adbCommandsViewModel.adbActionType}" )
        alertDialog = context?.showAlertDialog(
            getString(R.string.str_retry_find_file)+fileName,
            { dialog, which ->
                isRetry = true
                findFileInScooter()
            },getString(R.string.yes),
            { dialog, which ->
                if(fileName == "E2_MCU_100_APP_FOTA.bin" ||
                    fileName == "E2_MCU_80_APP_FOTA.bin"){
                    adbConnector?.onDestroy()
                    softwareInstallationViewModel.navigateToReplacementAutoTest()}
            },getString(R.string.str_no)
        )
        alertDialog?.setMessage(context?.getString(R.string.str_retry_find_file))
        // Back presses and outside taps do not dismiss the dialog, so the user has to pick one of
        // its two buttons.
        alertDialog?.setCancelable(false)

    }

    override fun onDestroy() {
        AppLogger.d(TAG,"On Destroy")
        // Dismissing an open retry dialog here keeps it from outliving the fragment.
        alertDialog?.dismiss()
        alertDialog = null
        adbConnector?.onDestroy()
        // Resetting to 0 makes any late completion or command-status callback match none of the
        // action-type branches.
        adbCommandsViewModel.adbActionType = 0
        super.onDestroy()
    }



}
