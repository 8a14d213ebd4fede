/*
 * Drives a centre-stand BCM software flash on a connected scooter, from a security request in
 * onCreate to a hard reset at the end. Once security access is granted and the software version
 * checks out, the VIN is read from the vehicle, or scanned or typed in, then validated and written
 * back. When that write completes, an ADB connection is opened. ADB events then follow a chain
 * keyed by the action type held in AdbCommandsViewModel: 270000 clears CCM storage, 280000 sends
 * the bundled BCM file, and then the push is triggered while console FLASH_STATE lines drive the
 * loader and the reset dialog. The enteredSecuritySession and vinWritePermission flags on the
 * shared view model, together with installationComplete here, stop the VIN fetch, the VIN write
 * and the reset dialog from repeating when their LiveData fires again.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.bcmFlashing

import android.app.AlertDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.brasanix.dataparserengine.uds.UdsParserEngine
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.adbmodule.AdbConnector
import com.brasanix.mfg.diagnostic.presentation.adbmodule.console.ConsoleBuffer
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.AdbConnectionListener
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.DeviceConnection
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentCentreStandSwBinding
import com.brasanix.mfg.diagnostic.presentation.extension.isAnyCameraAvailable
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.extension.titleCase
import com.brasanix.mfg.diagnostic.presentation.utils.KeyboardUtils
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.adb.AdbCommandsViewModel
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.managers.GrpcManager
import com.brasanix.mfg.grpc.utils.StringUtils
import com.brasanix.mfg.grpc.viewmodels.VehicleSecurityViewModel
import com.brasanix.mfg.grpc.viewmodels.VehicleViewModel
import com.brasanix.mfg.logging.AppLogger
import com.brasanix.mfg.scanner.barcodescanner.VehicleQrCodeDetails
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CentreStandSwFragment : BaseFragment<FragmentCentreStandSwBinding>() {
    companion object {
        private val TAG = CentreStandSwFragment::class.java.simpleName
    }
    /**
     * Shared with the hosting activity, so enteredSecuritySession, vinWritePermission and
     * vehicleVin outlive a recreated view of this fragment.
     */
    private val viewModel: CentreStandSwViewModel by sharedViewModel()
    /**
     * Null until setUpAdbConnection runs after the VIN write completes; every call on it is
     * null-safe, so ADB steps do nothing before then.
     */
    private var adbConnector: AdbConnector? = null
    private val adbCommandsViewModel: AdbCommandsViewModel by viewModel()
    private val vehicleViewModel : VehicleViewModel by viewModel()
    private val securityViewModel: VehicleSecurityViewModel by viewModel()
    /**
     * Last status received from ADB; SendBcmFile and sendBcmFileToUpdate go ahead only when its
     * adbConStatus is 1000.
     */
    private var adbStatusData : AdbCommandsViewModel.AdbStatus? = null
    private var consoleBuffer: ConsoleBuffer? = null
    /**
     * Name the BCM file is given under /data/ola on the vehicle; the same name is passed to
     * triggerPush.
     */
    private var sigFileName= "bcm_file.bin"
    /**
     * Update name passed to triggerPush and shown, title-cased, in loader messages.
     */
    private var updateFileName= "BCM"
    private val mainViewModel: MainViewModel by viewModel()
    /**
     * Single slot shared by the error, info and reset dialogs; showErrorDialog checks it to decide
     * whether to build a new dialog.
     */
    private var errorDialog: AlertDialog? = null
    /**
     * Null when the fragment has no context, and launchQrCodeScan treats null the same as false.
     */
    private val isAnyCameraAvailable by lazy { context?.isAnyCameraAvailable() }
    private var processCompleted = false
    private var deviceConnection : DeviceConnection? = null
    private var writeVin : Boolean = false
    /**
     * Starts true and is cleared by rebootDialogBox, so the reset dialog is built only the first
     * time the console shows a completed transfer.
     */
    private var installationComplete  = true
    /**
     * Set from the scanned QR code in vinCodeReceiver just before that VIN is written to the
     * vehicle.
     */
    internal lateinit var vinNumber : String

    override fun getDataBinding(): FragmentCentreStandSwBinding {
        return FragmentCentreStandSwBinding.inflate(layoutInflater)
    }

    override fun onBindView() {
        binding.viewModel = viewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        AppLogger.d(TAG,"onCreate")
        super.onCreate(savedInstanceState)
        // Starts the security request before the view exists; its result arrives through
        // securityAccess, which initObservers observes.
        securityViewModel.sendExtendedRequest()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.d(TAG,"onViewCreate")

        initObservers()
        // The loader stays up until security access is granted, and that observer is what hides
        // it.
        showProgressBar()
    }

    /**
     * Routes each ADB connection status that adbConnectionListener.callback posts through the view
     * model. The status is stored even when null, so a later disconnect code makes the send steps
     * refuse to run and show the not-connected dialog. A 1000 event starts the chain, and action
     * type 270000 is recorded before clearCcmStorage so that onCommandStatus reads the next
     * command output as the CCM clear. Each 1000 event that arrives starts the clear again.
     */
    private fun onAdbStatusData(callbackAdbStatusData: AdbCommandsViewModel.AdbStatus?){
        AppLogger.i("ADB",callbackAdbStatusData?.status.toString())
        adbStatusData = callbackAdbStatusData
        callbackAdbStatusData?.let { adbStatus ->
            when(adbStatus.adbConStatus){
                // ADB connected
                1000 ->{
                    AppLogger.i("ADB",adbStatus.adbConStatus.toString()+" --> "+ adbStatus.status+"}")
                    showAppLoader(getResources().getString(R.string.str_clearing_ccm_storage))
                    AppLogger.d(TAG, "clear ccm started")
                    // clear CCM storage action
                    adbCommandsViewModel.setAdbActionType(270000)
                    adbConnector?.clearCcmStorage()
                }
                // network change / disconnection / connection failure events
                2000, 3000, 5000, 6000, 7000 ->{
                    Toast.makeText(context,"Adb Disconnected", Toast.LENGTH_LONG).show()
                    AppLogger.i(TAG,adbStatus.adbConStatus.toString()+" --> "+ adbStatus.status+"}")
                }

                else ->{
                    AppLogger.i(TAG,adbStatus.adbConStatus.toString()+" --> "+ adbStatus.status+"}")
                }

            }
        }
    }




    /**
     * Receives the scanner result broadcast registered by launchQrCodeScan and unregisters itself
     * at once, so each scan delivers a single result; onDestroy tolerates the receiver already
     * being gone.
     */
    private val vinCodeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            activity?.unregisterReceiver(this)
            intent?.let {
                val qrCodeDetails = it.getSerializableExtra("VEHICLE_QR_CODE_DETAILS")
                        as? VehicleQrCodeDetails
                val backpressed =it.getSerializableExtra("BACK_PRESSED")
                        as? String
                // A confirmed back press in the scanner brings back the scan-only dialog instead
                // of writing a VIN.
                if(backpressed.equals("BACK_PRESSED_CONFIRM")){
                        scanVinDialogBox()
                    }else{
                val vin = qrCodeDetails?.rawValue
                writeVin=true
                // With no QR details, vin is null and toString gives "null", which is four
                // characters, so writeVinToVehicle rejects it and reopens the manual entry dialog.
                vinNumber=vin.toString()
                // The write runs 500 ms later on the fragment's lifecycleScope, so it is cancelled
                // if the fragment is destroyed first.
                lifecycleScope.launch {
                    delay(500)
                    writeVinToVehicle(vinNumber)
                }
                AppLogger.d(TAG,"vin Value : "+ vinNumber)
                }
            }
        }
    }

    /**
     * Fallback for when the VIN cannot be read or fails validation. It cannot be cancelled, so the
     * user must either type a VIN or scan one. A typed value goes straight to writeVinToVehicle,
     * which reopens this dialog on any rejection, so typed entries repeat until one passes.
     */
    private fun scanVinDialogBoxUpdate() {
        val alert = AlertDialog.Builder(context)
        val edittext = EditText(context)
        alert.setTitle("Scan VIN or Enter manually")
        edittext.hint = "Enter Vehicle Identification Number"
        alert.setView(edittext)

        alert.setPositiveButton(
            "Proceed"
        ) { dialog, whichButton ->
            val youEditTextValue = edittext.text.toString()
            writeVinToVehicle(youEditTextValue)
            dialog?.dismiss()
        }

        alert.setNegativeButton(
            "Scan"
        ) { dialog, whichButton ->
            launchQrCodeScan()
            dialog?.dismiss()
        }

        alert.setCancelable(false)
        alert.show()
    }

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {

    }

    override fun onNetworkAvailable() {
    }

    override fun onNetworkLost() {
    }

    /**
     * Second step after the file transfer, reached from fileTransferStatus on an OKAY reply; it is
     * wrapped in runOnUiThread because it updates views and its caller is a listener callback. The
     * push is triggered only while ADB is connected and the action type is still 280000, and the
     * type then moves to 40000, so a repeated OKAY does not push twice.
     */
    private fun sendBcmFileToUpdate() {
        activity?.runOnUiThread {
            AppLogger.d(TAG,"installing started")
            if(adbStatusData?.adbConStatus == 1000) {
                // file was sent, now trigger the update
                if (adbCommandsViewModel.getAdbActionType()==280000) {
                    // Cleared before the push so that the FLASH_STATE lines matched in the adbData
                    // observer come from this push.
                    consoleBuffer?.clearBuffer()
                    showAppLoader(getString(R.string.triggering_ota_upgrade,
                        titleCase(updateFileName))
                    )
                    adbCommandsViewModel.setAdbActionType(40000)
                    adbConnector?.triggerPush(updateFileName,sigFileName, "/data/ola")
                }
            }else{
                binding.appHeader.setScooterStatus(VehicleStatus.DISCONNECTED)
                showInfoDialog(getString(R.string.str_adb_not_connected))
            }
        }
    }

    /**
     * Sends the bundled raw resource bcm_file over ADB to /data/ola under sigFileName, once the
     * CCM clear has succeeded. Action type 280000 is set first, and sendBcmFileToUpdate requires
     * it later. If ADB is not connected, the header shows disconnected and an info dialog calls
     * navigateToDownloadSoftware on OK.
     */
    private fun SendBcmFile() {
        var system_update = "BCM"
        AppLogger.d(TAG,"filename sending to vehicle:- $system_update")
        if(adbStatusData?.adbConStatus == 1000){
            showAppLoader(getString(R.string.file_transfer,titleCase(system_update),getString(R.string.str_software)))
            // send file action
            adbCommandsViewModel.setAdbActionType(280000)
            val bcmFilepath= resources.openRawResource(R.raw.bcm_file)
            adbConnector?.sendFileToVehicle(bcmFilepath, sigFileName,"/data/ola")
        }else{
            binding.appHeader.setScooterStatus(VehicleStatus.DISCONNECTED)
            showInfoDialog(getString(R.string.str_adb_not_connected))
        }
    }

    private fun showProgressBar(){
        binding.progressBar.show(false)
    }
    private fun hideProgressBar(){
        binding.progressBar.hide()
    }

    private fun initObservers() {
        observe(viewLifecycleOwner,securityViewModel.securityAccess){
            // The LiveData starts false: the flow goes on once access is granted.
            if (it != true) return@observe
            AppLogger.d(TAG, "writeVinToVehicle Security Accesss provided")
            hideProgressBar()
            Toast.makeText(
                context,
                getString(R.string.str_access_to_vehicle_control_unit_is_allowed),
                Toast.LENGTH_SHORT
            ).show()
            // Takes the first line of the reported software version and trims it: for "3.0.0\n..."
            // that gives "3.0.0" and the flow continues. A null version becomes a single space and
            // so fails the check.
            val vsw = GrpcManager.getSwVersion()?.split("\n")?.get(0)?.trim() ?: " "
            AppLogger.d("vehicle software", ": " + vsw)
            if(vsw!="3.0.0") {
                showErrorDialog(true, "Incompatible Scooter for Centre Stand Software Update")
            } else if(!viewModel.enteredSecuritySession) {
                AppLogger.d("call", "call")
                vehicleViewModel.initUdsListener()
                vehicleViewModel.fetchVinFromVehicle()
                viewModel.enteredSecuritySession = true
                viewModel.vinWritePermission = true
            }
        }
        observe(viewLifecycleOwner,vehicleViewModel.vinNumberData){
            AppLogger.d(TAG, "vin call")
            // The permission is used up by the first VIN result, so later emissions of
            // vinNumberData are ignored.
            if(viewModel.vinWritePermission) {
                viewModel.bcmFlashingStartEvent(it.toString())
                viewModel.vinWritePermission = false
                // A null or empty VIN, or seventeen zeros, counts as no VIN and sends the user to
                // manual entry.
                if(!it.isNullOrEmpty() && it.toString()!="00000000000000000"){
                    AppLogger.d(TAG,"successfully get the vehicle vin : "+it)
                    writeVinToVehicle(it.toString())
                }else {
                    Toast.makeText(context, "Unable to fetch vin", Toast.LENGTH_SHORT).show()
                    scanVinDialogBoxUpdate()
                }
            }
        }

        // Runs when the VIN write finishes. It provisions the VIN through GrpcManager if
        // writeVinToVehicle stored one, then after 500 ms detaches the UDS parser listener and
        // opens the ADB connection that starts the flashing chain.
        observe(viewLifecycleOwner,vehicleViewModel.onCompleteMultiWriteData){
            AppLogger.d(TAG,"vin completed status : "+it)
            Toast.makeText(context, "Vin Writing is Completed", Toast.LENGTH_SHORT).show()
            if (viewModel.vehicleVin.length > 0){
                GrpcManager.provisionVin(viewModel.vehicleVin)
            }

            lifecycleScope.launch {
                delay(500)
                UdsParserEngine.setUdsParserListener(null)
                setUpAdbConnection()
            }
        }

        observe(viewLifecycleOwner, adbCommandsViewModel.adbStatusData){
            onAdbStatusData(it)
        }

        // Shows transfer progress as a whole number; toInt drops any fraction, so 42.7 would show
        // as 42%.
        observe(viewLifecycleOwner, viewModel.uploadPercentage){
            if (it != null) {
                val percentage = it.toInt()
                Log.e("Observe Percentage", percentage.toString())
                showAppLoader(getString(
                    R.string.sending_file_chunks,
                    titleCase("BCM"),
                    titleCase("file"),
                    "$percentage%"
                ))
            }
        }

        // Each console update replaces consoleBuffer, copies its text into adbBuffer and then
        // matches FLASH_STATE markers against the whole buffer text, ignoring case. percent is
        // just the last six characters of that text, shown as-is in the in-progress message.
        observe(viewLifecycleOwner, adbCommandsViewModel.adbData){
            consoleBuffer = it
            it?.updateTextView(binding.adbBuffer)
            val percent=binding.adbBuffer.text.takeLast(6)
                AppLogger.d(
                    TAG,
                    "Percentage -> " + percent
                )
            AppLogger.d(
                TAG, "Adb buffer- " +
                        binding.adbBuffer.text?.toString()
            )

            // When the text holds several states, the first matching branch wins, so a completed
            // transfer, then a failed one, takes precedence over start and in-progress lines.
            when {
                    binding.adbBuffer.text.toString().contains("FLASH_STATE_TRANSFER_COMPLETE",true)-> {
                        hideProgressBar()
                        // The completed state stays in the buffer across updates, and
                        // installationComplete keeps it from opening a second reset dialog.
                        if (installationComplete){
                            rebootDialogBox()
                        }
                }
                binding.adbBuffer.text.toString().contains("FLASH_STATE_TRANSFER_FAILURE",true)-> {
                    showErrorDialog(true, "Upload BCM file failed")
                }
                    binding.adbBuffer.text.toString().contains("FLASH_STATE_TRANSFER_INPROGRESS",true)-> {
                        showAppLoader(getResources().getString(R.string.str_sw_install_in_progress,
                            percent))
                    }
                    binding.adbBuffer.text.toString().contains("FLASH_STATE_START",true)-> {
                        showAppLoader(getResources().getString(R.string.str_sw_install_start,
                            updateFileName))
                    }
            }
        }
        observe(viewLifecycleOwner,securityViewModel.securityError) {
            if (it == true) {
                // The error's OK button ends the flow through navigateToDownloadSoftware.
                showErrorDialog(true, getString(R.string.str_vcu_security_error))
            }
        }

        // Both view models drive the same loader, so whichever one posts last decides whether it
        // shows.
        observe(viewLifecycleOwner, vehicleViewModel.progress) {
            showOrHideProgress(it)
        }

        observe(viewLifecycleOwner, securityViewModel.progress) {
            showOrHideProgress(it)
        }

        observe(viewLifecycleOwner, vehicleViewModel.showError) {
            it?.let {
                // The emitted value is passed as show, so false dismisses a held dialog that is
                // currently showing.
                showErrorDialog(it, getString(R.string.connection_try_again))
            }
        }
        observe(viewLifecycleOwner, securityViewModel.vehicleTypeSetUpDoneData){
            // The LiveData starts false (and a failed reset posts false): only a done reset ends the flow.
            if (it != true) return@observe
            // The success event is recorded before navigating away.
            viewModel.bcmFlashingSuccessEvent()
            AppLogger.d(TAG,"reboot done successfully "+it.toString())
            viewModel.navigateToDownloadSoftware()
            Toast.makeText(
                context,
                getString(R.string.str_flashing_successfully_completed),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun hideKeyBoard() {
        activity?.
        let {
            KeyboardUtils.hideKeyboard(it)
        }
    }

    /**
     * Opens the reset prompt after a completed transfer. Its button calls initBmsHardReset, whose
     * outcome arrives through vehicleTypeSetUpDoneData. The dialog is kept in errorDialog, so
     * showErrorDialog sees it.
     */
    private fun rebootDialogBox(){
        installationComplete = false
        Log.i("dialogCheck:", "dialog2 crreated")
        errorDialog = context?.showAlertDialog(
            getString(R.string.str_type_hard_reset_request),
            { dialog, _ ->
                AppLogger.d(TAG,"errorDialog : "+errorDialog)
                errorDialog?.dismiss()
                securityViewModel.initBmsHardReset()
            }, getString(R.string.str_reset), null, null, false
        )
    }

    /**
     * Null or empty messages are ignored, so the loader keeps its previous text and visibility.
     */
    private fun showAppLoader(message: String?) {
        if (!message.isNullOrEmpty()) {
            showProgressBar()
            binding.progressBar.setMessage(message)
        }
    }

    /**
     * Replaces any held dialog; its OK button clears the slot and leaves through
     * navigateToDownloadSoftware.
     */
    private fun showInfoDialog(info: String, close: Boolean = false) {
        errorDialog?.dismiss()
        errorDialog = context?.showAlertDialog(
            info,
            {
                    dialog,_->
                dialog.dismiss()
                errorDialog = null
                viewModel.navigateToDownloadSoftware()
            }, getString(R.string.str_ok), null, null, false
        )
    }

    /**
     * Creates the connector with the vehicle IP from GrpcManager and the listener below, and
     * status events then flow through callback into onAdbStatusData. With no activity,
     * adbConnector is set to null and no ADB step runs.
     */
    internal fun setUpAdbConnection() {
        AppLogger.i(TAG, "initAdbConnection")
        adbConnector = activity?.let {
                AdbConnector(
                    it, ipAddress = GrpcManager.getIpAddress().toString(),adbPort = AdbCommandsViewModel.PORT,
                    adbConnectionListener = adbConnectionListener
                )
        }
    }

    private fun scanVinRetryDialog() {
        alertDialog = context?.showAlertDialog(
            getString(R.string.str_fail_to_get_the_vin),
            { _, _ ->
                alertDialog?.dismiss()
                launchQrCodeScan()
            }, getString(R.string.str_retry), { _, _ ->
                alertDialog?.dismiss()
                viewModel.navigateToDownloadSoftware()
            }, getString(R.string.exit_flow)
        )
        alertDialog?.setCancelable(false)
    }

    /**
     * Listener handed to AdbConnector. Paths here that touch views go through runOnUiThread, while
     * callback and consoleUpdated only pass data to the view models.
     */
    var adbConnectionListener: AdbConnectionListener = object : AdbConnectionListener {
        override fun callback(devConn: DeviceConnection?, adbStatus: Int, status: String) {
            super.callback(devConn, adbStatus, status)
            deviceConnection = devConn
            adbCommandsViewModel.adbStatusData(adbStatus, status)
            AppLogger.i(TAG,"callback "+status)
        }

        // Command output is read according to the current action type, and only 270000 (clear CCM)
        // is handled. The buffer text and status are parsed, and any entry containing "Success",
        // in any case, counts as a cleared store and moves on to SendBcmFile. An exception is
        // printed and the flow stops there with no dialog.
        override fun onCommandStatus(status: String) {
            super.onCommandStatus(status)
            AppLogger.i(TAG,"commandStatus "+status)
            activity?.runOnUiThread {
                try {
                    AppLogger.d(TAG,"DATA"+binding.adbBuffer.text)
                    when(adbCommandsViewModel.getAdbActionType()){

                        // clear CCM storage action
                        270000 ->{
                            val clearccmStatus = adbCommandsViewModel.parseRawData(binding.adbBuffer.text.toString(),status)
                                .firstOrNull {
                                    it.contains("Success",true)
                                }
                            AppLogger.d(TAG,"clear ccm status is "+clearccmStatus)
                            if(!clearccmStatus.isNullOrEmpty()){
                                AppLogger.d(TAG,"clear ccm completed")
                                SendBcmFile()
                            }else{
                                hideProgressBar()
                                showErrorDialog(true, getString(R.string.connection_try_again))
                                AppLogger.d(TAG,"fail to clear ccm")
                            }
                            }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Any status containing "OKAY" moves on to the push step; anything else hides the loader
        // and shows a retry error that ends the flow on OK.
        override fun fileTransferStatus(status: String) {
            super.fileTransferStatus(status)
            AppLogger.i(TAG,"transfer status "+status)
            if (status.contains("OKAY")){
                sendBcmFileToUpdate()
            } else {
                activity?.runOnUiThread {
                    hideProgressBar()
                    showErrorDialog(true, getString(R.string.connection_try_again))
                }
                AppLogger.d(TAG,"fail to send BCM file")
            }
        }
        override fun fileTransferPercentage(percentage: Int) {
            viewModel.onProgressUpdate(percentage)
            AppLogger.d(TAG,"percentage: "+percentage)
        }

        // Console changes are posted through adbData, which initObservers watches to match
        // FLASH_STATE lines.
        override fun consoleUpdated(devConn: DeviceConnection?, console: ConsoleBuffer?) {
            super.consoleUpdated(devConn, console)
            adbCommandsViewModel.onAdbData(console)
        }

    }

    /**
     * && binds tighter than ||, so a new dialog is built when show is true and no dialog is held,
     * or when the held dialog is not showing, whatever show is. Otherwise the held dialog is
     * dismissed and dropped, so a second error while one is visible closes it instead of stacking.
     * OK on a built dialog clears the slot and calls navigateToDownloadSoftware.
     */
    private fun showErrorDialog(show: Boolean, info: String) {
        if(show && errorDialog == null || (errorDialog?.isShowing==false)){
            errorDialog = context?.showAlertDialog(
                info,
                {
                        dialog,_->
                    dialog.dismiss()
                    errorDialog = null
                    viewModel.navigateToDownloadSoftware()
                }, getString(R.string.str_ok), null, null, false
            )
        }else {
            errorDialog?.dismiss()
            errorDialog = null
        }
    }
    /**
     * Shown after a confirmed back press from the scanner; its only button reopens the scanner.
     */
    private fun scanVinDialogBox(){
        context?.showAlertDialog(
            getString(R.string.str_scan_the_vin), { dialog, _ ->
                dialog?.dismiss()
                launchQrCodeScan()
                }, getString(R.string.str_scan), null, null, false)

    }

    /**
     * Validates and writes a VIN, which must be exactly 17 characters and pass
     * StringUtils.isValidVin. On success the VIN is stored on the shared view model for
     * provisioning later, securityViewModel.stopTesterPresent is called, and the write starts; its
     * completion comes back through onCompleteMultiWriteData. Every rejection, including a
     * RuntimeException from validation, reopens the manual entry dialog. For example, a
     * 16-character entry is rejected at the length check without validation being called.
     */
    internal fun writeVinToVehicle(vinId : String) {
        AppLogger.d("Testing","vin : "+ vinId)
        if(vinId.length > 0 ) {
            if(vinId.length == 17) {
                try {
                    // A null context gives null here, which counts as invalid.
                    val validateValue = context?.let { StringUtils.isValidVin(it, vinId) }
                    if (validateValue == true) {
                        viewModel.vehicleVin = vinId
                        securityViewModel.stopTesterPresent()
                        vehicleViewModel.writeVinToVehicle(vinId)
                    } else {
                        Toast.makeText(context, "Invalid Scooter Vin", Toast.LENGTH_SHORT).show()
                        scanVinDialogBoxUpdate()
                    }
                } catch (e : RuntimeException){
                    scanVinDialogBoxUpdate()
                }
            } else {
                Toast.makeText(context, "Invalid Scooter Vin", Toast.LENGTH_SHORT).show()
                scanVinDialogBoxUpdate()
            }
        } else {
            Toast.makeText(context, "Invalid Scooter Vin", Toast.LENGTH_SHORT).show()
            scanVinDialogBoxUpdate()
        }
    }

    /**
     * Registers vinCodeReceiver for the scanner's result action as not exported, so only this
     * app's broadcasts reach it, then asks MainViewModel to open the scanner. Without a camera,
     * only a toast is shown and no dialog is reopened.
     */
    private fun launchQrCodeScan() {
        if (isAnyCameraAvailable == true) {
            val filter = IntentFilter("com.brasanix.mfg.scanner.fragments.ACTION_QR_CODE")
            activity?.registerReceiver(vinCodeReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            mainViewModel.launchQrCodeScan(3000)
        } else {
            Toast.makeText(context, getString(R.string.str_back_camera_not_available), Toast.LENGTH_SHORT).show()
        }
    }

    private fun showOrHideProgress(status : Boolean?) {
        // Null counts as hide.
        if(status == true){
            showProgressBar()
        } else {
            hideProgressBar()
        }
    }

    override fun initDrawerCallaBack() {

    }

    override fun onDestroy() {
        // The receiver outlives the view while the scanner is open, so it is released here.
        try {
            activity?.unregisterReceiver(vinCodeReceiver)
        } catch (e: IllegalArgumentException) {
            // Not registered, or already removed after a delivered result.
        }
        super.onDestroy()
    }
}
