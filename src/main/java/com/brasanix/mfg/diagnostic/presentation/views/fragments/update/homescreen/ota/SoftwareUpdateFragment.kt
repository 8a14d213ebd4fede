/*
 * Drives firmware updates to a vehicle over an ADB connection, for a single user-chosen module or
 * for every downloaded file in a fixed order. Each step sets the integer viewModel.adbActionType
 * before it issues an ADB command or file transfer. The connector callbacks, the
 * fileUploadComplete and triggerUpdate observers, and the console-text observer then read that
 * code to choose the next step. A raw module goes through file upload, signature upload, signature
 * check, in-vehicle decryption and then the install trigger. The SOM module runs the same chain
 * twice, once for its command script and once for its update archive, before it triggers the
 * install. The outcome is read from markers in the accumulated console text, which also drive
 * retries and, in all-files mode, the move to the next file through fileIndex.
 */
package com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.ota

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.brasanix.dataparserengine.can.data.CanSignalSnapshot
import com.brasanix.mfg.base.listeners.DrawerCallback
import com.brasanix.mfg.base.listeners.GrpcCallback
import com.brasanix.mfg.diagnostic.presentation.R
import com.brasanix.mfg.diagnostic.presentation.adbmodule.AdbConnector
import com.brasanix.mfg.diagnostic.presentation.adbmodule.console.ConsoleBuffer
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.AdbConnectionListener
import com.brasanix.mfg.diagnostic.presentation.adbmodule.devconn.DeviceConnection
import com.brasanix.mfg.diagnostic.presentation.core.BaseFragment
import com.brasanix.mfg.diagnostic.presentation.databinding.FragmentSoftwareUpdateBinding
import com.brasanix.mfg.diagnostic.presentation.databinding.ItemRadioButtonBinding
import com.brasanix.mfg.diagnostic.presentation.extension.showAlertDialog
import com.brasanix.mfg.diagnostic.presentation.extension.titleCase
import com.brasanix.mfg.diagnostic.presentation.extension.hide
import com.brasanix.mfg.diagnostic.presentation.extension.show
import com.brasanix.mfg.diagnostic.presentation.extension.observe
import com.brasanix.mfg.diagnostic.presentation.utils.PresentationConstants
import com.brasanix.mfg.diagnostic.presentation.views.activities.MainViewModel
import com.brasanix.mfg.diagnostic.presentation.views.fragments.update.homescreen.adb.AdbCommandsViewModel
import com.brasanix.mfg.grpc.domain.download.models.SoftwareUpdateItem
import com.brasanix.mfg.grpc.domain.vehicle.models.VehicleStatus
import com.brasanix.mfg.grpc.managers.GrpcManager
import com.brasanix.mfg.grpc.utils.FileUtils
import com.brasanix.mfg.logging.AppLogger
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * State for one update session lives in this fragment's fields and in the view model. Only one ADB
 * step is in flight at a time, because every callback branches on the single adbActionType value.
 */
class SoftwareUpdateFragment : BaseFragment<FragmentSoftwareUpdateBinding>() {
    /**
     * Compared with count, which sendAllFilesForUpdate resets to 1 for each file. Tracing a file
     * that keeps failing: count 1, 2 and 3 each pass the `<=` test and trigger a retry, which
     * leaves count at 4. The fourth failure marks the file failed, so each file gets three
     * retries.
     */
    private val MAX_RETRY_COUNT = 3

    internal val mainViewModel: MainViewModel by sharedViewModel()
    internal val viewModel: SoftwareUpdateViewModel by viewModel()
    private val adbViewModel: AdbCommandsViewModel by viewModel()

    private var adbConnector: AdbConnector? = null
    private var adbStatusData: AdbCommandsViewModel.AdbStatus? = null
    private var consoleBuffer: ConsoleBuffer? = null
    private var deviceConnection: DeviceConnection? = null
    private var drawerCallback: DrawerCallback? = null
    private var errorDialog: AlertDialog? = null

    /**
     * Stays false until the user confirms the turn-on-display prompt, and is never reset
     * afterwards. Once it is true, MCU files are sent without asking again.
     */
    var onHMI: Boolean = false

    /**
     * Receives events from AdbConnector. Methods that touch the UI or view-model state that drives
     * dialogs wrap their work in runOnUiThread, so the connector may call them from another
     * thread.
     */
    private val adbConnectionListener = object : AdbConnectionListener {
        override fun receivedData(devConn: DeviceConnection?, data: ByteArray?, offset: Int, length: Int) {
            AppLogger.i(TAG, "Adb receivedData data-$data --> offset-$offset length-$length")
        }

        override fun consoleUpdated(devConn: DeviceConnection?, console: ConsoleBuffer?) {
            adbViewModel.onAdbData(console)
        }

        // Keeps the latest DeviceConnection so that onNetworkLost can test whether it has closed.
        override fun callback(devConn: DeviceConnection?, adbStatus: Int, status: String) {
            deviceConnection = devConn
            adbViewModel.adbStatusData(adbStatus, status)
        }

        override fun fileTransferPercentage(percentage: Int) {
            viewModel.onProgressUpdate(percentage)
        }

        // Matching ignores case, and "OKAY" is tested first, so a status that contains both words
        // counts as success. Any other status is ignored.
        override fun fileTransferStatus(status: String) {
            activity?.runOnUiThread {
                when {
                    status.contains("OKAY", true) -> {
                        viewModel.setFileTransferComplete()
                    }

                    status.contains("FAIL", true) -> {
                        viewModel.setFileTransferFail()
                    }
                }
            }
        }

        // The branch taken belongs to whichever command was issued last, because each step method
        // overwrites adbActionType just before it calls the connector. Codes that have no branch
        // here, such as 40000 during install, fall through without acting.
        override fun onCommandStatus(status: String) {
            activity?.runOnUiThread {
                // the action type tells which vehicle command produced this output
                when (viewModel.adbActionType) {
                    // 15000 is set by sigFileCRCCheckInVehicle. The signature check counts as
                    // passed only if "Verified OK" appears anywhere in the console text shown so
                    // far.
                    15000 -> {
                        val indexOfPrefix =
                            binding.textStatus.text.toString().indexOf("Verified OK")
                        if (indexOfPrefix != -1) {
                            decryptRawFileInVehicle()
                        } else {
                            updateFailed()
                        }
                    }

                    // 50000 is set by checkSslFileExists. If no parsed console line mentions
                    // "openssl", the binary is pushed first, and its completion (20000) later
                    // rejoins the same branching as the found case.
                    50000 -> {
                        val fileName = adbViewModel.parseRawData(binding.textStatus.text.toString(), status).find { it.contains("openssl", ignoreCase = true) }
                        AppLogger.i(TAG, "FIND_SSL_FILE---> $fileName")
                        if (fileName.isNullOrEmpty()) {
                            sendSslFileToVehicle()
                        } else {
                            if (viewModel.allSelectedFileBool) {
                                // Resets to -1 because sendAllFilesForUpdate increments before
                                // indexing, so the walk starts at filesList[0].
                                fileIndex = -1
                                sendAllFilesForUpdate()
                            } else {
                                startFileTransfer()
                            }
                        }
                    }

                    // 180000 is the SOM command-script signature check. On success, decryption of
                    // that script starts.
                    180000 -> {
                        val indexOfPrefix =
                            binding.textStatus.text.toString().indexOf("Verified OK")
                        if (indexOfPrefix != -1) {
                            decryptSomCommandFileInVehicle()
                        } else {
                            updateFailed()
                        }
                    }

                    // 190000 is the SOM archive signature check. somUpdateSigFileCRCCheckInVehicle
                    // clears the console first, so a "Verified OK" left over from the 180000 check
                    // cannot satisfy this one.
                    190000 -> {
                        val indexOfPrefix =
                            binding.textStatus.text.toString().indexOf("Verified OK")
                        if (indexOfPrefix != -1) {
                            decryptSomUpdateFileInVehicle()
                        } else {
                            updateFailed()
                        }
                    }

                    // 200000 and 220000 mark the end of decryption. startSoftwareUpdate leads to
                    // the triggerUpdate observer, which branches on these same two codes to start
                    // the install.
                    200000 -> {
                        AppLogger.d("crc_check", "Raw File Decryption Completed")
                        viewModel.startSoftwareUpdate()
                    }
                    210000 -> {
                        AppLogger.d("crc_check", "Som Command File Decryption Completed")
                        // After the command script is decrypted, the SOM chain goes on to upload
                        // the update archive (90000).
                        sendSomUpdateFile()
                    }
                    220000 -> {
                        AppLogger.d("crc_check", "Som Update File Decryption Completed")
                        viewModel.startSoftwareUpdate()
                    }
                }
            }
        }
    }

    /**
     * Called when a signature check lacks "Verified OK". In single mode it offers a retry that
     * restarts from the openssl check (retryFromStart = true). In all-files mode it records the
     * module as "failed" and moves on to the next file.
     */
    private fun updateFailed() {
        AppLogger.d("crc_check", "Verification Failure")
        viewModel.updating = false
        hideProgressBar()
        if (!viewModel.allSelectedFileBool) {
            val message = getString(R.string.str_file_verification_failed)
            softwareUpdateFailDialog(message, true)
        } else {
            val allSoftwareUpdateMap = CanSignalSnapshot.allSoftwareUpdateMap
            allSoftwareUpdateMap[viewModel.selectedUpdateType?.type] = "failed"
            Toast.makeText(
                context,
                "${viewModel.selectedUpdateType?.type} failed ",
                Toast.LENGTH_SHORT
            ).show()
            sendAllFilesForUpdate()
        }
    }

    /**
     * Chooses the upload chain for the selected type. SOM starts with the command script, and any
     * other type sends its raw file. An MCU file waits behind the turn-on-display prompt until
     * onHMI is true, and that prompt calls back into this method.
     */
    fun startFileTransfer() {
        if ( "SOM" == viewModel.selectedUpdateType?.type){
            sendSomCommandFile()
        }else if (viewModel.selectedUpdateType?.type ?: null == "MCU"){
            if (onHMI) {
                AppLogger.d("onHMI true", "here")
                sendRawFileToVehicle()
            } else {
                AppLogger.d("onHMI false", "here")
                showScreenOnDialog()
            }
        }else{
            sendRawFileToVehicle()
        }
    }

    /**
     * Shown when the version comparison allows an upload. Confirming sets shouldReadCanCommand to
     * false, so vehicle-state updates can no longer bring the selection buttons back during the
     * update. It then starts the single-file flow.
     */
    private fun showFileSelectConfirmation() {
        errorDialog?.dismiss()
        errorDialog = context?.showAlertDialog(
            message = getString(R.string.str_ota_file_confirm, viewModel.filename),
            positiveButtonAction = { dialog, _ ->
                shouldReadCanCommand = false
                binding.btnChooseAllFile.hide()
                binding.btnChooseFile.hide()
                binding.rebootScooter.hide()
                initUploadFlow()
                dialog.dismiss()
                errorDialog = null
            },
            positiveButtonText = getString(R.string.str_ok),
            negativeButtonAction = { dialog, _ ->
                dialog.dismiss()
                errorDialog = null
            },
            negativeButtonText = getString(R.string.str_cancel)
        )
    }

    /**
     * Confirming sets all-files mode through sendAllFileUploadFLow. The file walk itself only
     * begins after the openssl check reports back (50000 or 20000).
     */
    private fun showAllSoftwareUpdateDialog() {
        errorDialog?.dismiss()
        errorDialog = context?.showAlertDialog(
            message = getString(R.string.str_ota_allfiles_confirmation),
            positiveButtonAction = { dialog, _ ->
                shouldReadCanCommand = false
                binding.btnChooseAllFile.hide()
                binding.btnChooseFile.hide()
                binding.rebootScooter.hide()
                sendAllFileUploadFLow()
                dialog.dismiss()
                errorDialog = null
            },
            positiveButtonText = getString(R.string.str_ok),
            negativeButtonAction = { dialog, _ ->
                dialog.dismiss()
                errorDialog = null
            },
            negativeButtonText = getString(R.string.str_cancel)
        )
    }

    var count= 1
    /**
     * Advances fileIndex by one and starts the chain that fits the next file's name. An entry that
     * fits no branch is skipped by calling this method again. The method is re-entered after every
     * file ends, whether by success, failure or an exhausted retry budget. Once the list is
     * exhausted it shows the collected results.
     */
    private fun sendAllFilesForUpdate() {
        consoleBuffer?.clearBuffer()
        // The retry budget and the all-files flag are reset for each file, so a failed module does
        // not use up the retries of the next one.
        count=1
        flag = false
        viewModel.allSelectedFileBool = true
        fileIndex++
        if (fileIndex < filesList.size) {
            viewModel.selectedFileTypeToUpload = filesList.get(fileIndex).name
            flag = false
            viewModel.allSelectedFileBool = true
            AppLogger.d(TAG, "filename:- ${viewModel.selectedFileTypeToUpload}")
            val fileenc = "ota_command.sh.enc"
            val fileenc2 = "update.zip.enc"
            // Only the SOM command file name starts the SOM chain, and that chain transfers both
            // files itself. The update file entry is skipped.
            if ((viewModel.selectedFileTypeToUpload).contains(fileenc, false) &&
                !(viewModel.selectedFileTypeToUpload).contains(fileenc2, false)
            ) {
                viewModel.selectedUpdateType?.type = "SOM"
                viewModel.setSwUpdateType(SoftwareUpdateItem("SOM", 6), filesList.get(fileIndex))
                Toast.makeText(context, "SOM Started", Toast.LENGTH_SHORT).show()
                sendSomCommandFile()
            } else if (viewModel.selectedFileTypeToUpload.contains("BCM", false)) {
                viewModel.selectedUpdateType?.type = "BCM"
                viewModel.setSwUpdateType(SoftwareUpdateItem("BCM", 2), filesList.get(fileIndex))
                Toast.makeText(context, "BCM Started", Toast.LENGTH_SHORT).show()
                sendRawFileToVehicle()
            } else if (viewModel.selectedFileTypeToUpload.contains("BMS", false)) {
                viewModel.selectedUpdateType?.type = "BMS"
                viewModel.setSwUpdateType(SoftwareUpdateItem("BMS", 3), filesList.get(fileIndex))
                Toast.makeText(context, "BMS Started", Toast.LENGTH_SHORT).show()
                sendRawFileToVehicle()
            } else if (viewModel.selectedFileTypeToUpload.contains("MCU_100",false)
                && CanSignalSnapshot.fileVersionMap["mcu"]=="100"){
                if (!onHMI) {
                    // Here fileIndex is left on the MCU entry. The prompt's OK handler decrements
                    // it, so the next call returns to the same file with onHMI set.
                    showScreenOnDialog()
                }else {
                    viewModel.selectedUpdateType?.type = "MCU"
                    viewModel.setSwUpdateType(SoftwareUpdateItem("MCU", 5), filesList.get(fileIndex))
                    Toast.makeText(context, "MCU 100 Started", Toast.LENGTH_SHORT).show()
                    sendRawFileToVehicle()
                }
            }else if( viewModel.selectedFileTypeToUpload.contains("MCU_80",false)
                && CanSignalSnapshot.fileVersionMap["mcu"]=="80"){
                if (!onHMI) {
                    showScreenOnDialog()
                }else {
                    viewModel.selectedUpdateType?.type = "MCU"
                    viewModel.setSwUpdateType(SoftwareUpdateItem("MCU", 5), filesList.get(fileIndex))
                    Toast.makeText(context, "MCU 80 Started", Toast.LENGTH_SHORT).show()
                    sendRawFileToVehicle()
                }
            }else if (viewModel.selectedFileTypeToUpload.contains("BLE",false)){
                viewModel.selectedUpdateType?.type = "BLE"
                viewModel.setSwUpdateType(SoftwareUpdateItem("BLE", 4), filesList.get(fileIndex))
                Toast.makeText(context, "BLE Started", Toast.LENGTH_SHORT).show()
                sendRawFileToVehicle()
            }
            else  {
                // Recursion skips the entry, including update.zip.enc, which the SOM chain sends
                // itself. Each skipped entry adds one stack frame, and compareVersions below still
                // runs as each frame returns.
                sendAllFilesForUpdate()
            }
            viewModel.compareVersions()
        } else {
            // Builds one line per module from allSoftwareUpdateMap, joining key and value with
            // nothing between them. For example, BCM updated and BLE failed gives "
            // BCMUpdated\nBLEfailed\n" (the leading space is the initial value).
            var updateSummary = " "
            for ((key, value) in CanSignalSnapshot.allSoftwareUpdateMap) {
                updateSummary += "$key$value\n"
            }
            AppLogger.d(TAG, updateSummary)
            showAllUpdateFinishDialog(updateSummary)
        }
    }

    /**
     * Single-file entry point. It clears all-files mode and starts with the openssl presence
     * check, which every upload chain passes through first.
     */
    private fun initUploadFlow() {
        AppLogger.d(TAG, "${viewModel.selectedUpdateType?.type}")
        viewModel.allSelectedFileBool = false
        checkSslFileExists()
    }

    private fun sendAllFileUploadFLow() {
        viewModel.allSelectedFileBool = true
        checkSslFileExists()
    }

    var allFlag = true
    var shouldReadCanCommand = true
    /**
     * Lists the update files from the app cache in flashing order. The two SOM files come first,
     * and only when both are present. Then come files whose names contain BCM, BMS, MCU_100,
     * MCU_80 and BLE, in that order. For example, BLE_a.enc, BCM_b.enc and BCM_b.enc.sig give
     * [BCM_b.enc, BLE_a.enc]. If the directory is missing, listFiles returns null and the result
     * is empty.
     */
    private fun getFiles(): List<File> {
        val filepull = File(context?.cacheDir, "software_update/mcu_files")
        val listOfFilesInDir: Array<File>? = filepull.listFiles()
        val resFilesList = ArrayList<File>()
        val somFile1 = listOfFilesInDir?.find {
            it.name.equals("ota_command.sh.enc", ignoreCase = true)
        }

        val somFile2 = listOfFilesInDir?.find {
            it.name.equals("update.zip.enc", ignoreCase = true)
        }

        if(somFile1!=null && somFile2!=null){
            resFilesList.add(somFile1)
            resFilesList.add(somFile2)
        }

        val sequenceOfFlashing = arrayListOf("BCM", "BMS", "MCU_100", "MCU_80", "BLE")
        for( currSeq in sequenceOfFlashing ){
            listOfFilesInDir?.forEach {
                if(it.name.contains(currSeq)){
                    // Signature files are left out because each chain derives and uploads the
                    // matching signature itself. Any name that contains "sig" is dropped.
                    if(!it.name.contains("sig")){
                        resFilesList.add(it)
                    }
                }
            }
        }
        return resFilesList
    }

    /**
     * The checked id equals the child index, because loadFilesList assigns id = index. When the
     * selection is cleared the id is -1, getChildAt returns null, and nothing is recorded.
     */
    private val radioGroupListener = RadioGroup.OnCheckedChangeListener { group, position ->
        val radioButton = group.getChildAt(position) as? RadioButton
        if (radioButton != null && radioButton.isChecked && context != null) {
            viewModel.setSelectedFileId(position)
        }
    }
    /**
     * Position in filesList during all-files mode. It starts at -1 because sendAllFilesForUpdate
     * increments it before use.
     */
    var fileIndex = -1
    /**
     * Computed once, on first access, so files that reach the cache directory afterwards are not
     * seen during this fragment's lifetime.
     */
    private val filesList: List<File> by lazy { getFiles() }

    override fun getDataBinding(): FragmentSoftwareUpdateBinding {
        return FragmentSoftwareUpdateBinding.inflate(layoutInflater)
    }

    /**
     * Observers are registered before the ADB connection is created, so the first status callbacks
     * from the connector already have a consumer.
     */
    override fun onBindView() {
        binding.viewModel = viewModel
        viewModel.getDownloadedFilesList()
        binding.appHeader.binding.txtScooterLive.hide()
        binding.progressBar.setTransBackground()
        binding.progressBar.hide()
        setShowGrpcDialog(false)
        initListeners()
        initObservers()
        initAdbConnection()
        viewModel.loadSwUpdateTypes()
    }

    private fun initAdbConnection() {
        // Without an activity, no connector is created. Every later adbConnector call is then a
        // no-op through the safe calls.
        adbConnector = activity?.let {
            AdbConnector(it, GrpcManager.ipAddress.toString(), AdbCommandsViewModel.PORT, adbConnectionListener)
        }
    }

    private fun initListeners() {
        // Validates the selection and then only asks for a version comparison. The upload starts
        // from the fileUploadVersion observer after the user confirms.
        binding.btnChooseFile.setOnClickListener {
            viewModel.allSelectedFileBool = false
            when {
                viewModel.selectedUpdateType == null -> Toast.makeText(
                    context, getString(R.string.str_select_software_update_type), Toast.LENGTH_LONG
                ).show()
                viewModel.selectedFile == null -> Toast.makeText(
                    context, getString(
                        R.string.str_update_not_available, viewModel.selectedUpdateType?.type?.titleCase()
                    ), 1
                ).show()
                else -> {

                    AppLogger.d(TAG, "${viewModel.selectedFile}")
                    viewModel.compareVersions()
                }
            }
        }

        binding.btnChooseAllFile.setOnClickListener {
            showAllSoftwareUpdateDialog()
        }

        binding.rebootScooter.setOnClickListener {
            showRebootDialog()
        }

        binding.radioGroup.setOnCheckedChangeListener(radioGroupListener)
        binding.appHeader.setGrpcListener(connectCallback)
    }

    /**
     * The output of df starts with a "Filesystem" header. The console observer matches that header
     * to run checkVehicleSize. The mkdir creates the vehicle-side directory that every upload
     * targets.
     */
    private fun checkFileSizeAvailability() {
        adbConnector?.executeAdbCommand(" df -H /data && mkdir /data/ola/cached_files")
    }

    /**
     * Acts only while shouldReadCanCommand is true, which stops vehicle-state updates from
     * changing the buttons once an upload has been confirmed.
     */
    private fun showButtonAndHideError() {
        if(shouldReadCanCommand){
            binding.btnChooseFile.show()
            binding.btnChooseAllFile.show()
            binding.tvScooterError.hide()
        }
    }

    /**
     * Hides every action button and shows a reason text chosen by the kind of invalid vehicle
     * state (SOC, park mode or both).
     */
    private fun hideButtonAndShowError(wrongOnes: SoftwareUpdateViewModel.WrongOnes) {
        if(shouldReadCanCommand){
            binding.btnChooseFile.hide()
            binding.btnChooseAllFile.hide()
            binding.rebootScooter.hide()
            binding.tvScooterError.show()
            binding.tvScooterError.text = when (wrongOnes) {
                is SoftwareUpdateViewModel.WrongOnes.Valid -> {
                    showButtonAndHideError()
                    ""
                }

                is SoftwareUpdateViewModel.WrongOnes.WrongBoth -> {
                    getString(R.string.soc_and_park_mode_both_invalid)

                }

                is SoftwareUpdateViewModel.WrongOnes.WrongParkMode -> {
                    getString(R.string.park_mode_invalid)
                }

                is SoftwareUpdateViewModel.WrongOnes.WrongSoc -> {
                    getString(R.string.soc_invalid)
                }
            }
        }
    }

    private fun initObservers() {
        // A null value is ignored. Valid restores the buttons, and any other WrongOnes hides them
        // and shows the reason.
        viewLifecycleOwner.observe(viewModel.vehicleInvalid) { wrongOnes ->
            wrongOnes?.let {
                if (it is SoftwareUpdateViewModel.WrongOnes.Valid) {
                    showButtonAndHideError()
                } else {
                    hideButtonAndShowError(it)
                }
            }
        }

        // Fires only for the two decryption-complete codes. Any other action code leaves the
        // trigger unanswered.
        viewLifecycleOwner.observe(viewModel.triggerUpdate) { trigger ->
            if (trigger == true) {
                when (viewModel.adbActionType) {
                    200000 -> {
                        triggerAdbOtaUpgrade()
                    }
                    220000 -> {
                        triggerSomUpdate()
                    }
                }
            }
        }

        // Each finished transfer starts the next transfer or check: raw file to its signature file
        // (10000 to 14000) and on to the check (15000). SOM script to its signature (80000 to
        // 160000) and on to the check (180000). SOM archive to its signature (90000 to 170000) and
        // on to the check (190000).
        viewLifecycleOwner.observe(viewModel.fileUploadComplete) { uploadStatus ->
            if (uploadStatus == true) {
                // next step of the upload chain, chosen by the finished transfer
                when (viewModel.adbActionType) {
                    10000 -> {
                        sendRawSigFileToVehicle()
                    }

                    80000 -> {
                        sendSomCommandSigFile()
                    }

                    90000 -> {
                        sendSomUpdateSigFile()
                    }

                    14000 -> {
                        sigFileCRCCheckInVehicle()
                    }

                    // 20000 means the openssl binary has finished uploading, so the flow continues
                    // as it would have if the binary had already been found.
                    20000 -> {
                        if (viewModel.allSelectedFileBool) {
                            flag=false
                            fileIndex = -1
                            sendAllFilesForUpdate()
                        } else {
                            startFileTransfer()
                        }
                    }

                    160000 -> {
                        somCommandSigFileCRCCheckInVehicle()
                    }

                    170000 -> {
                        somUpdateSigFileCRCCheckInVehicle()
                    }
                }
            } else {
                // A false or null value is treated as a transfer failure. The screen is closed by
                // showInfoDialog's OK button.
                viewModel.updating = false
                hideProgressBar()
                val message = resources.getString(R.string.str_file_transfer_fail)
                showInfoDialog(message, true)
            }
        }

        viewLifecycleOwner.observe(viewModel.progress) { showProgress ->
            if (showProgress == true) {
                showProgressBar()
            } else {
                hideProgressBar()
            }
        }

        viewLifecycleOwner.observe(viewModel.uploadPercentage) {
            it?.let {
                // The reported percentage is truncated to an integer before it is put in the
                // loader text.
                val percent = it.toInt()
                showAppLoader(
                    resources.getString(
                        R.string.sending_file_chunks, viewModel.selectedUpdateType?.type?.titleCase() ?: "", viewModel.fileNameOfUploading?.titleCase(), "$percent%"
                    )
                )
            }
        }

        // Runs on every console update. It stores the buffer so other steps can clear it, mirrors
        // the text into textStatus and scrolls to the bottom. All later tests read the mirrored
        // text.
        viewLifecycleOwner.observe(adbViewModel.adbData) {
            consoleBuffer = it
            it?.updateTextView(binding.textStatus)
            AppLogger.i(TAG, "Adb buffer- ${binding.textStatus.text?.toString()}")
            binding.statusLayout.fullScroll(View.FOCUS_DOWN)
            // The branches are tested in order against the accumulated console text, and the first
            // marker found wins. A completion or failure marker is therefore acted on before any
            // "Success" or "FAIL" text that is also present, and the start and in-progress markers
            // only count while none of them is. Markers are matched literally, ignoring case.
            val isFinalMarker = listOf("FLASH_STATE_TRANSFER_COMPLETE", "FLASH_STATE_TRANSFER_FAILURE",
                "ErrorCode::kDownloadTransferError", "need_reboot").any { binding.textStatus.text.toString().contains(it, true) }
            // In single mode the start and in-progress markers only show an informational dialog.
            // In all-files mode they do nothing.
            if (!isFinalMarker && binding.textStatus.text.toString().contains("INSTANLLATION_START", true)) {
                if (!viewModel.allSelectedFileBool) {
                    val message = resources.getString(
                        R.string.str_sw_install_start, viewModel.selectedUpdateType?.type?.titleCase()
                    )
                    showInfoDialog(message, true)
                }
            } else if (!isFinalMarker && binding.textStatus.text.toString().contains("INSTANLLATION_INPROGRESS", true)) {
                if (!viewModel.allSelectedFileBool) {
                    val message = resources.getString(
                        R.string.str_sw_install_in_progress, viewModel.selectedUpdateType?.type?.titleCase()
                    )
                    showInfoDialog(message, true)
                }
            } else if (binding.textStatus.text.toString().contains("FLASH_STATE_TRANSFER_COMPLETE", true)) {
                viewModel.updating = false
                hideProgressBar()
                viewModel.appendFileNameAndVersion()
                viewModel.onUpdateSuccess()
                sendUpdatesToCloud()
                if (!viewModel.allSelectedFileBool) {
                    val message = resources.getString(
                        R.string.str_sw_install_completed, viewModel.selectedUpdateType?.type?.titleCase()
                    )
                    showInfoDialog(message, true)
                } else {
                    CanSignalSnapshot.allSoftwareUpdateMap[viewModel.selectedUpdateType?.type] = "Updated"
                    Toast.makeText(context, viewModel.selectedUpdateType?.type, Toast.LENGTH_SHORT).show()
                    sendAllFilesForUpdate()
                }
            } else if (binding.textStatus.text.toString().contains("FLASH_STATE_TRANSFER_FAILURE", true) ||
                binding.textStatus.text.toString().contains("ErrorCode::kDownloadTransferError", true)
            ) {
                viewModel.updating = false
                // Console output is added to the flash log before retrying, so earlier attempts
                // are kept.
                saveFlashLogs()
                hideProgressBar()
                if (viewModel.allSelectedFileBool) {
                    // The retry reuses the files already decrypted in the vehicle.
                    // triggerUpdate(true, true) bypasses the action-code guard.
                    if (count<= MAX_RETRY_COUNT) {
                        count++
                        softwareUpdateFail()
                    } else {
                        CanSignalSnapshot.allSoftwareUpdateMap[viewModel.selectedUpdateType?.type] = "failed"
                        Toast.makeText(
                            context,
                            "${viewModel.selectedUpdateType?.type} failed ",
                            Toast.LENGTH_SHORT
                        ).show()
                        sendAllFilesForUpdate()
                    }
                } else {
                    val message = getString(R.string.str_software_update_fail)
                    softwareUpdateFailDialog(message, false)
                }
            } else if (binding.textStatus.text.toString().contains("need_reboot", true)) {
                viewModel.updating = false
                hideProgressBar()
                viewModel.appendFileNameAndVersion()
                viewModel.onUpdateSuccess()
                if (!viewModel.allSelectedFileBool) {
                    val message = resources.getString(
                        R.string.str_need_reboot, viewModel.selectedUpdateType?.type?.titleCase()
                    )
                    showInfoDialog(message, true)
                } else {
                    CanSignalSnapshot.allSoftwareUpdateMap[viewModel.selectedUpdateType?.type] = "Updated"
                    Toast.makeText(
                        context,
                        viewModel.selectedUpdateType?.type,
                        Toast.LENGTH_SHORT
                    ).show()
                    sendAllFilesForUpdate()
                }
            } else if (binding.textStatus.text.toString().contains("Success", true)) {
                viewModel.updating = false
                allFlag = true
                hideProgressBar()
                viewModel.onUpdateSuccess()
                allFlag = false
                if (!viewModel.allSelectedFileBool) {
                    val message = resources.getString(
                        R.string.completed_successfully, viewModel.selectedUpdateType?.type?.titleCase()
                    )
                    showInfoDialog(message, true)
                }
            } else if (binding.textStatus.text.toString().contains("FAIL", true) ||
                binding.textStatus.text.toString().contains("return status from UDS Service NOT known, Closing the application", true) ||
                binding.textStatus.text.toString().contains("return status is Busy, Closing the application", true)) {
                viewModel.updating = false
                saveFlashLogs()
                hideProgressBar()
                if (!viewModel.allSelectedFileBool) {
                    val message = getString(R.string.str_software_update_fail)
                    softwareUpdateFailDialog(message, false)
                } else if (viewModel.allSelectedFileBool) {
                    if(binding.textStatus.text.toString().contains("return status from UDS Service NOT known, Closing the application",true)
                            || binding.textStatus.text.toString().contains("return status is Busy, Closing the application", true)){
                            if (count<= MAX_RETRY_COUNT) {
                                count++
                                softwareUpdateFail()
                            } else {
                                CanSignalSnapshot.allSoftwareUpdateMap[viewModel.selectedUpdateType?.type] = "failed"
                                Toast.makeText(
                                    context,
                                    "${viewModel.selectedUpdateType?.type} failed ",
                                    Toast.LENGTH_SHORT
                                ).show()
                                sendAllFilesForUpdate()
                            }
                    }
                }
            } else if (binding.textStatus.text.toString().contains("Filesystem", true)) {
                // The size check runs on Dispatchers.Default instead of the main thread.
                lifecycleScope.launch(Dispatchers.Default) {
                    AppLogger.d("Reboot","here")
                    checkVehicleSize()
                }
            }
        }

        viewLifecycleOwner.observe(adbViewModel.adbStatusData) {
            onAdbStatusData(it)
        }

        viewLifecycleOwner.observe(viewModel.swUpdateTypes) { list ->
            list?.let {
                loadFilesList(list)
            }
        }

        viewLifecycleOwner.observe(viewModel.fileUploadVersion) { versionInfo ->
            if (versionInfo == true) {
                showFileSelectConfirmation()
            } else {
                fileAlreadyThereDialog()
            }
        }
    }

    /**
     * Clears the console so the failure marker that caused this call cannot match again, then
     * re-triggers the install as a retry with delay.
     */
    private fun softwareUpdateFail() {
        consoleBuffer?.clearBuffer()
        triggerUpdate(true, true)
    }

    /**
     * Status 1000 is the only value that counts as connected, here and in every step method below.
     */
    private fun triggerSomUpdate(isRetry: Boolean = false) {
        // 1000: adb connected
        if (adbStatusData?.adbConStatus == 1000) {
            // Without isRetry, the trigger goes ahead only once the SOM archive is decrypted
            // (220000). Switching to 40000 then stops a later connection callback from triggering
            // the install a second time.
            if (isRetry || viewModel.adbActionType == 220000) {
                if (isRetry) {
                    consoleBuffer?.clearBuffer()
                }
                showAppLoader(resources.getString(R.string.triggering_ota_upgrade, viewModel.selectedUpdateType?.type?.titleCase()))
                binding.statusLayout.show()
                viewModel.adbActionType = 40000
                adbConnector?.triggerSomUpdate()
            }
        } else {
            binding.appHeader.setScooterStatus(VehicleStatus.DISCONNECTED)
            showInfoDialog(getString(R.string.str_adb_not_connected))
        }
    }

    /**
     * Decrypts the uploaded raw file to its name minus the last extension. For example,
     * BMS_x.bin.enc becomes BMS_x.bin, which is the name triggerAdbOtaUpgrade later passes.
     */
    private fun decryptRawFileInVehicle() {
        if (adbStatusData?.adbConStatus == 1000) {
            viewModel.selectedFile?.let { file ->
                binding.statusLayout.show()
                viewModel.adbActionType = 200000
                adbConnector?.decryptFileInVehicle(file.name, file.nameWithoutExtension)
            }
        } else {
            binding.appHeader.setScooterStatus(VehicleStatus.DISCONNECTED)
            showInfoDialog(getString(R.string.str_adb_not_connected))
        }
    }

    private fun decryptSomCommandFileInVehicle() {
        if (adbStatusData?.adbConStatus == 1000) {
            binding.statusLayout.show()
            viewModel.adbActionType = 210000
            adbConnector?.decryptFileInVehicle("ota_command.sh.enc", "ota_command.sh")
        } else {
            binding.appHeader.setScooterStatus(VehicleStatus.DISCONNECTED)
            showInfoDialog(getString(R.string.str_adb_not_connected))
        }
    }

    private fun decryptSomUpdateFileInVehicle() {
        if (adbStatusData?.adbConStatus == 1000) {
            binding.statusLayout.show()
            viewModel.adbActionType = 220000
            adbConnector?.decryptFileInVehicle("update.zip.enc", "update.zip")
        } else {
            binding.appHeader.setScooterStatus(VehicleStatus.DISCONNECTED)
            showInfoDialog(getString(R.string.str_adb_not_connected))
        }
    }

    /**
     * Needs both the selected file and its signature file. If either is null, nothing is sent and
     * the flow stops without a message.
     */
    private fun sigFileCRCCheckInVehicle() {
        if (adbStatusData?.adbConStatus == 1000) {
            viewModel.selectedFile?.let { file ->
                viewModel.selectedSigFile?.let { sigFile ->
                    binding.statusLayout.show()
                    viewModel.adbActionType = 15000
                    adbConnector?.sigFileCRCCheckInVehicle(file.name, sigFile.name)
                }
            }
        } else {
            binding.appHeader.setScooterStatus(VehicleStatus.DISCONNECTED)
            showInfoDialog(getString(R.string.str_adb_not_connected))
        }
    }

    private fun somCommandSigFileCRCCheckInVehicle() {
        if (adbStatusData?.adbConStatus == 1000) {
            viewModel.adbActionType = 180000
            adbConnector?.sigFileCRCCheckInVehicle("ota_command.sh.enc", "ota_command.sh.enc.sig")
        } else {
            binding.appHeader.setScooterStatus(VehicleStatus.DISCONNECTED)
            showInfoDialog(getString(R.string.str_adb_not_connected))
        }
    }

    private fun somUpdateSigFileCRCCheckInVehicle() {
        if (adbStatusData?.adbConStatus == 1000) {
            viewModel.adbActionType = 190000
            // The console is cleared here so the earlier command-script verification text cannot
            // pass this archive check.
            consoleBuffer?.clearBuffer()
            adbConnector?.sigFileCRCCheckInVehicle("update.zip.enc", "update.zip.enc.sig")
        } else {
            binding.appHeader.setScooterStatus(VehicleStatus.DISCONNECTED)
            showInfoDialog(getString(R.string.str_adb_not_connected))
        }
    }

    /**
     * Pushes the openssl binary bundled in the app assets to the vehicle. Completion comes back
     * through fileUploadComplete with code 20000.
     */
    private fun sendSslFileToVehicle() {
        if (adbStatusData?.adbConStatus == 1000) {
            hideSelectionLayout()
            val fileName = getString(R.string.str_support_file)
            showAppLoader(getString(R.string.file_transfer, viewModel.selectedUpdateType?.type?.titleCase() ?: "", fileName))
            viewModel.updating = true
            viewModel.adbActionType = 20000
            viewModel.fileNameOfUploading = fileName
            adbConnector?.sendFileToVehicle(
                fileInputStream = resources.assets.open("openssl"), fileName = "openssl", path = "/data/ola/cached_files"
            )
        } else {
            binding.appHeader.setScooterStatus(VehicleStatus.DISCONNECTED)
            showInfoDialog(getString(R.string.str_adb_not_connected))
        }
    }

    /**
     * First step of every flow. The console is cleared so that the 50000 branch only parses this
     * command's output.
     */
    private fun checkSslFileExists() {
        if (adbStatusData?.adbConStatus == 1000) {
            hideSelectionLayout()
            val fileName = getString(R.string.str_software)
            showAppLoader(getString(R.string.file_transfer, viewModel.selectedUpdateType?.type?.titleCase() ?: "", fileName))
            viewModel.updating = true
            viewModel.adbActionType = 50000
            consoleBuffer?.clearBuffer()
            adbConnector?.findFileInVehicle("openssl")
        } else {
            binding.appHeader.setScooterStatus(VehicleStatus.DISCONNECTED)
            showInfoDialog(getString(R.string.str_adb_not_connected))
        }
    }

    /**
     * Starts the raw chain (10000). If getFileInputStream returns null, no transfer starts and the
     * loader stays visible.
     */
    private fun sendRawFileToVehicle() {
        AppLogger.d(TAG, "filename sending to vehicle:- " + viewModel.selectedFileTypeToUpload)
        if (adbStatusData?.adbConStatus == 1000) {
            hideSelectionLayout()
            val fileName = getString(R.string.str_software)
            showAppLoader(getString(R.string.file_transfer, viewModel.selectedUpdateType?.type?.titleCase(), fileName))
            viewModel.updating = true
            viewModel.adbActionType = 10000
            viewModel.fileNameOfUploading = fileName
            viewModel.getFileInputStream()?.let {
                adbConnector?.sendFileToVehicle(
                    fileInputStream = it, fileName = viewModel.filename, path = "/data/ola/cached_files"
                )
            }
        } else {
            binding.appHeader.setScooterStatus(VehicleStatus.DISCONNECTED)
            showInfoDialog(getString(R.string.str_adb_not_connected))
        }
    }

    private fun sendRawSigFileToVehicle() {
        AppLogger.d(TAG, "filename sending to vehicle:- " + viewModel.selectedFileTypeToUpload)
        if (adbStatusData?.adbConStatus == 1000) {
            hideSelectionLayout()
            val fileName = getString(R.string.str_software_verification_file)
            showAppLoader(getString(R.string.file_transfer, viewModel.selectedUpdateType?.type?.titleCase(), fileName))
            viewModel.updating = true
            viewModel.adbActionType = 14000
            viewModel.fileNameOfUploading = fileName
            viewModel.getSigFileInputStream()?.let {
                adbConnector?.sendFileToVehicle(
                    fileInputStream = it, fileName = viewModel.sigFilename, path = "/data/ola/cached_files"
                )
            }
        } else {
            binding.appHeader.setScooterStatus(VehicleStatus.DISCONNECTED)
            showInfoDialog(getString(R.string.str_adb_not_connected))
        }
    }

    /**
     * First SOM transfer (80000). It reads the stream the view model holds for the command script.
     */
    private fun sendSomCommandFile() {
        if (adbStatusData?.adbConStatus == 1000) {
            hideSelectionLayout()
            val fileName = getString(R.string.str_ota_file)
            showAppLoader(getString(R.string.file_transfer, viewModel.selectedUpdateType?.type?.titleCase(), fileName))
            viewModel.updating = true
            viewModel.adbActionType = 80000
            viewModel.fileNameOfUploading = fileName
            viewModel.somCommandSshStream?.let {
                adbConnector?.sendFileToVehicle(
                    fileInputStream = it, fileName = "ota_command.sh.enc", "/data/ola/cached_files"
                )
            }
        } else {
            binding.appHeader.setScooterStatus(VehicleStatus.DISCONNECTED)
            showInfoDialog(getString(R.string.str_adb_not_connected))
        }
    }

    private fun sendSomCommandSigFile() {
        if (adbStatusData?.adbConStatus == 1000) {
            hideSelectionLayout()
            val fileName = getString(R.string.str_ota_verification_file)
            showAppLoader(getString(R.string.file_transfer, viewModel.selectedUpdateType?.type?.titleCase(), fileName))
            viewModel.updating = true
            viewModel.adbActionType = 160000
            viewModel.fileNameOfUploading = fileName
            viewModel.somCommandSshSigStream?.let {
                adbConnector?.sendFileToVehicle(
                    fileInputStream = it, fileName = "ota_command.sh.enc.sig", "/data/ola/cached_files"
                )
            }
        } else {
            binding.appHeader.setScooterStatus(VehicleStatus.DISCONNECTED)
            showInfoDialog(getString(R.string.str_adb_not_connected))
        }
    }

    /**
     * Reached only after the command script is verified and decrypted (210000), so the archive
     * follows the script.
     */
    private fun sendSomUpdateFile() {
        if (adbStatusData?.adbConStatus == 1000) {
            hideSelectionLayout()
            val fileName = getString(R.string.str_zip_file)
            showAppLoader(getString(R.string.file_transfer, viewModel.selectedUpdateType?.type?.titleCase(), fileName))
            viewModel.updating = true
            viewModel.adbActionType = 90000
            viewModel.fileNameOfUploading = fileName
            viewModel.somUpdateStream?.let {
                adbConnector?.sendFileToVehicle(
                    fileInputStream = it, fileName = "update.zip.enc", path = "/data/ola/cached_files"
                )
            }
        } else {
            binding.appHeader.setScooterStatus(VehicleStatus.DISCONNECTED)
            showInfoDialog(getString(R.string.str_adb_not_connected))
        }
    }

    private fun sendSomUpdateSigFile() {
        if (adbStatusData?.adbConStatus == 1000) {
            hideSelectionLayout()
            val fileName = getString(R.string.str_zip_verification_file)
            showAppLoader(getString(R.string.file_transfer, viewModel.selectedUpdateType?.type?.titleCase(), fileName))
            viewModel.updating = true
            viewModel.adbActionType = 170000
            viewModel.fileNameOfUploading = fileName
            viewModel.somUpdateSigStream?.let {
                adbConnector?.sendFileToVehicle(
                    fileInputStream = it, fileName = "update.zip.enc.sig", path = "/data/ola/cached_files"
                )
            }
        } else {
            binding.appHeader.setScooterStatus(VehicleStatus.DISCONNECTED)
            showInfoDialog(getString(R.string.str_adb_not_connected))
        }
    }

    /**
     * Without isRetry, the install is triggered only from the decryption-done state (200000). This
     * is why the triggerUpdate() call made on each ADB connect leaves other stages untouched.
     * isDelay is passed straight to the connector.
     */
    private fun triggerAdbOtaUpgrade(isRetry: Boolean = false, isDelay: Boolean = false) {
        if (adbStatusData?.adbConStatus == 1000) {
            if (isRetry || viewModel.adbActionType == 200000) {
                if (isRetry) {
                    consoleBuffer?.clearBuffer()
                }
                showAppLoader(resources.getString(R.string.triggering_ota_upgrade, viewModel.selectedUpdateType?.type?.titleCase()))
                binding.statusLayout.show()
                // Switching to 40000 before the call means later command-status callbacks match no
                // branch, and a reconnect does not trigger a second install.
                viewModel.adbActionType = 40000
                viewModel.selectedFile?.let {
                    viewModel.selectedUpdateType?.type?.let { type ->
                        adbConnector?.triggerUpdate(
                            type, file = it.nameWithoutExtension, isDelay, "/data/ola/cached_files"
                        )
                    }
                }
            }
        } else {
            binding.appHeader.setScooterStatus(VehicleStatus.DISCONNECTED)

            showInfoDialog(getString(R.string.str_adb_not_connected))
        }
    }

    /**
     * Deletes the vehicle cache before stopping the connector's process. Both steps are skipped
     * when ADB is not connected.
     */
    private fun stopRunningProcess() {
        if (adbStatusData?.adbConStatus == 1000) {
            deleteCacheDirectory()
            adbConnector?.stopRunningProcess();
        }
    }

    /**
     * Stores the latest status, which every step method checks before it issues a command.
     */
    private fun onAdbStatusData(adbStatusData: AdbCommandsViewModel.AdbStatus?) {
        this.adbStatusData = adbStatusData
        adbStatusData?.let {
            when {
                it.adbConStatus == 1000 -> {
                    AppLogger.i(TAG, "${it.adbConStatus} --> ${it.status}}")
                    binding.appHeader.setScooterStatus(VehicleStatus.CONNECTED)
                    checkFileSizeAvailability()
                    // On each connect this asks for a size check and calls triggerUpdate without
                    // retry. That call only has an effect if the flow is sitting at the
                    // decryption-done code.
                    triggerUpdate()
                }
                // These statuses are treated as a disconnect and shown to the user. Any other code
                // only hides the loader and is logged.
                it.adbConStatus == 2000
                        || it.adbConStatus == 3000
                        || it.adbConStatus == 5000
                        || it.adbConStatus == 6000
                        || it.adbConStatus == 7000 -> {
                    viewModel.hideMainLoader()
                    AppLogger.i(TAG, "${it.adbConStatus} --> ${it.status}}")
                    binding.appHeader.setScooterStatus(VehicleStatus.DISCONNECTED)
                    showInfoDialog(it.status)
                }
                else -> {
                    viewModel.hideMainLoader()
                    AppLogger.i(TAG, "${it.adbConStatus} --> ${it.status}}")
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loader shown here is hidden in the non-connected branches of onAdbStatusData.
        activity?.runOnUiThread { viewModel.displayMainLoader() }
    }

    /**
     * Dispatches by the selected type. Only "SOM" uses the SOM trigger, and every other type,
     * including null, goes to the generic upgrade.
     */
    private fun triggerUpdate(isRetry: Boolean = false, isDelay: Boolean = false) {
        when (viewModel.selectedUpdateType?.type) {
            "SOM" -> {
                triggerSomUpdate(isRetry)
            }

            else -> {
                triggerAdbOtaUpgrade(isRetry, isDelay)
            }
        }
    }

    /**
     * Adds one radio button per update type. The section title is shown only when there is more
     * than one choice.
     */
    private fun loadFilesList(softwareUpdateFilesList: List<SoftwareUpdateItem>) {
        if (softwareUpdateFilesList.size > 1) {
            binding.selectionTitle.show()
        } else {
            binding.selectionTitle.hide()
        }

        softwareUpdateFilesList.forEachIndexed { index, file ->
            val binding: ItemRadioButtonBinding = ItemRadioButtonBinding.inflate(LayoutInflater.from(context))
            (binding.root as? RadioButton)?.let {
                it.text = file.type
                // The id equals the list index, which radioGroupListener relies on to map the
                // checked id back to a position.
                it.id = index
                this.binding.radioGroup.addView(it)
                // Set after addView so the group's listener sees it. A single choice is selected
                // automatically and recorded through setSelectedFileId.
                it.isChecked = softwareUpdateFilesList.size == 1
            }
        }
    }

    private fun hideSelectionLayout() {
        binding.selectionTitle.hide()
        binding.radioGroup.hide()
        binding.btnChooseFile.hide()
    }

    /**
     * Replaces any open dialog. OK leaves the screen and deletes the vehicle cache only when the
     * upload has failed or close is true. Otherwise the handler only clears the reference.
     */
    private fun showInfoDialog(info: String, close: Boolean = false) {
        errorDialog?.dismiss()
        errorDialog = context?.showAlertDialog(
            message = info,
            positiveButtonAction = { dialog, _ ->
                if (viewModel.fileUploadComplete.value == false || close) {
                    deleteCacheDirectory()
                    viewModel.onBackPressed()
                    dialog.dismiss()
                }
                errorDialog = null
            },
            positiveButtonText = getString(R.string.str_ok)
        )
    }

    /**
     * Ends all-files mode. OK clears the updating flag so back navigation no longer asks for
     * confirmation, then deletes the cache and leaves.
     */
    private fun showAllUpdateFinishDialog(info: String, close: Boolean = false) {
        errorDialog?.dismiss()
        errorDialog = context?.showAlertDialog(
            message = info,
            positiveButtonAction = { dialog, _ ->
                viewModel.updating = false
                deleteCacheDirectory()
                viewModel.onBackPressed()
                dialog.dismiss()
                errorDialog = null

            },
            positiveButtonText = getString(R.string.str_ok)
        )
    }

    /**
     * Confirming deletes the cache, sends a fixed command through the connector, and leaves after
     * rebootDisconnect inside a lifecycle-bound coroutine.
     */
    private fun showRebootDialog() {
        errorDialog?.dismiss()
        errorDialog = context?.showAlertDialog(
            message = getString(R.string.reboot_the_vehicle),
            positiveButtonAction = { dialog, _ ->
                deleteCacheDirectory()
                adbConnector?.executeAdbCommand(" cansend vcan0 6BC#0E")
                lifecycleScope.launch {
                    rebootDisconnect()
                    viewModel.onBackPressed()
                }
                dialog.dismiss()
                errorDialog = null
            },
            positiveButtonText = getString(R.string.str_ok),
            negativeButtonAction = { dialog, _ ->
                dialog.dismiss()
                errorDialog = null
            },
            negativeButtonText = getString(R.string.str_no)
        )
    }

    private fun fileAlreadyThereDialog() {
        errorDialog?.dismiss()
        errorDialog = context?.showAlertDialog(
            message = getString(R.string.file_Already_Present),
            positiveButtonAction = { dialog, _ ->
                dialog.dismiss()
                errorDialog = null
            },
            positiveButtonText = getString(R.string.str_ok),
            negativeButtonAction = { dialog, _ ->
                dialog.dismiss()
                errorDialog = null
            }
        )
    }

    /**
     * Closes the screen and deletes the vehicle cache. Its only caller is internal, not this
     * class.
     */
    internal fun vehicalSizeDialog() {
        errorDialog?.dismiss()
        errorDialog = context?.showAlertDialog(
            message = getString(R.string.vehicle_size_invalid),
            positiveButtonAction = { dialog, _ ->
                deleteCacheDirectory()
                viewModel.onBackPressed()
                dialog.dismiss()
                errorDialog = null
            },
            positiveButtonText = getString(R.string.str_ok)
        )
    }

    /**
     * A null or empty message leaves the progress bar unchanged.
     */
    private fun showAppLoader(message: String?) {
        message?.let {
            if (it.isNotEmpty()) {
                showProgressBar()
                binding.progressBar.setMessage(it)
            }
        }
    }

    private fun showProgressBar() {
        binding.progressBar.show()
    }

    private fun hideProgressBar() {
        binding.progressBar.hide()
    }

    override fun onNetworkAvailable() {

    }

    /**
     * Reports a disconnect only when the stored ADB connection has already closed. Otherwise a
     * network loss is ignored.
     */
    override fun onNetworkLost() {
        deviceConnection?.let {
            if (it.isClosed) {
                binding.appHeader.setScooterStatus(VehicleStatus.DISCONNECTED)
                showInfoDialog(resources.getString(R.string.str_adb_not_connected))
            }
        }
    }

    override fun onGrpcServerStateChange(vehicleStatus: VehicleStatus) {

    }

    override fun initDrawerCallaBack() {
        // The cast throws if the host activity does not implement DrawerCallback.
        drawerCallback = activity as DrawerCallback
        binding.appHeader.setDrawerCallback(drawerCallback)
    }

    /**
     * Offers a retry until viewModel.isReachedMaxRetry is true, and then only shows the max-retry
     * info. Yes increments updateRetry and either restarts the whole upload (retryFromStart) or
     * re-triggers the install as a retry with delay. No stops the vehicle process and leaves.
     */
    private fun softwareUpdateFailDialog(message: String, retryFromStart: Boolean) {
        errorDialog?.dismiss()
        if (!viewModel.isReachedMaxRetry()) {
            errorDialog = context?.showAlertDialog(
                message = message,
                positiveButtonAction = { dialog, _ ->
                    consoleBuffer?.clearBuffer()
                    viewModel.updateRetry++
                    if (retryFromStart) {
                        initUploadFlow()
                    } else {
                        triggerUpdate(true, true)
                    }
                    dialog.dismiss()
                    errorDialog = null
                },
                positiveButtonText = getString(R.string.yes),
                negativeButtonAction = { dialog, _ ->
                    stopRunningProcess()
                    viewModel.onBackPressed()
                    dialog.dismiss()
                    errorDialog = null
                },
                negativeButtonText = getString(R.string.str_no),
                isCancelable = false
            )
        } else {
            val info = resources.getString(R.string.str_update_max_retry_info)
            showInfoDialog(info, true)
        }
    }

    /**
     * Adds this console output to the shared flash log and saves it. firstTimeFlash is passed as
     * true only for the first save that has a context.
     */
    private fun saveFlashLogs() {
        PresentationConstants.softwareFlashLog += consoleBuffer?.bufferData
        context?.let {
            PresentationConstants.softwareFlashLog?.let { res ->
                FileUtils.saveLogFileData(it, res, firstTimeFlash = PresentationConstants.firstTimeFlash)
            }
            PresentationConstants.firstTimeFlash = false
        }
    }

    /**
     * OK decrements fileIndex so that sendAllFilesForUpdate returns to the same MCU entry. It then
     * sets onHMI and resumes the matching flow.
     */
    private fun showScreenOnDialog() {
        errorDialog?.dismiss()
        errorDialog = context?.showAlertDialog(
            message = getString(R.string.turn_on_the_display),
            positiveButtonAction = { dialog, _ ->
                fileIndex--
                onHMI = true
                if (viewModel.allSelectedFileBool) {
                    sendAllFilesForUpdate()
                } else {
                    startFileTransfer()
                }
                dialog.dismiss()
                errorDialog = null
            },
            positiveButtonText = getString(R.string.str_ok)
        )
    }

    private var flag = true
    private fun goBackConfirmationDialog() {
        errorDialog?.dismiss()
        errorDialog = context?.showAlertDialog(
            message = getString(R.string.str_ota_go_back_confirm),
            positiveButtonAction = { dialog, _ ->
                stopRunningProcess()
                viewModel.onBackPressed()
                dialog.dismiss()
                errorDialog = null
            },
            positiveButtonText = getString(R.string.yes),
            negativeButtonAction = { dialog, _ ->
                dialog.dismiss()
                errorDialog = null
            },
            negativeButtonText = getString(R.string.str_no),
            isCancelable = false)
    }

    /**
     * Returns false, and asks for confirmation instead, while a transfer or install is in
     * progress. Otherwise it lets the caller navigate back.
     */
    fun onBackPressed(): Boolean {
        var back = true;
        if (viewModel.updating) {
            goBackConfirmationDialog()
            back = false;
        }
        return back;
    }

    /**
     * Stores a record built from the file name, a yyyy.MM.dd date and the epoch milliseconds as a
     * string, through the view model's Room method. Nothing happens without a context.
     */
    fun sendUpdatesToCloud() {
        val dateFormat = SimpleDateFormat("yyyy.MM.dd")
        val date = dateFormat.format(Date())
        val time = System.currentTimeMillis()

        context?.let{ it ->
            viewModel.sendSoftwareUpdateDetailsToRoomDB(viewModel.filename,date,time.toString(),it)
        }
    }

    private fun deleteCacheDirectory() {
        // Removes the whole vehicle-side cache directory, so any partly uploaded or decrypted
        // files from this session are deleted.
        adbConnector?.executeAdbCommandWithoutDelay(" rm -rf /data/ola/cached_files")
    }

    override fun onDestroyView() {
        // The vehicle cleanup must run while the connector is still alive, so it comes before
        // adbConnector.onDestroy. updateRetry is reset so the next visit starts with a full retry
        // budget.
        stopRunningProcess()
        errorDialog = null
        drawerCallback = null
        consoleBuffer = null
        deviceConnection = null
        viewModel.updateRetry = 0
        binding.appHeader.onDestroy()
        adbConnector?.onDestroy()
        super.onDestroyView()
    }

    /**
     * When the header asks to reconnect, the old connector is destroyed and a new one is built
     * with the current address.
     */
    private val connectCallback = object : GrpcCallback {
        override fun connect() {
            adbConnector?.onDestroy()
            initAdbConnection()
        }
    }

    companion object {
        val TAG: String = SoftwareUpdateFragment::class.java.simpleName.toString()
    }
}
